/*
 * Holds the top picture of a list page, keyed by an int content type.
 */
package com.solvetro.bean.home;

/**
 * 各列表页顶部图片：type 为内容类型
 */
public class SubclassTitleImageDetailBean {

    private int type;
    private String picUrl;

    public int getType() {
        return type;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
