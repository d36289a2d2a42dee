/*
 * Holds one featured entry of the same-city home page: its name, picture, view count, and the id
 * of the linked content. Its type is a String.
 */
package com.solvetro.bean.home;

/**
 * 同城首页 精选模块
 */
public class HomePageCityChoicesBean {

    private String name;
    private String picUrl;
    private int lookNum;
    private String type;
    private String content; // 关联内容 id

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getLookNum() {
        return lookNum;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
