/*
 * Holds one category entry of the same-city home page: a name, a picture and a String type.
 */
package com.solvetro.bean.home;

/**
 * 同城首页 分类模块
 */
public class HomePageCityClassifysBean {

    private String name;
    private String picUrl;
    private String type;

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getType() {
        return type;
    }
}
