/*
 * Holds one home-page carousel slide: the picture to show, plus a type and a related value that is
 * read according to that type.
 */
package com.solvetro.bean.home;

/**
 * 首页轮播图：type 为内容类型，relativeContent 为关联内容（id 或网址）
 */
public class BannerBean {

    private String picUrl;
    private int type;
    private String relativeContent;

    public String getPicUrl() {
        return picUrl;
    }

    public int getType() {
        return type;
    }

    public String getRelativeContent() {
        return relativeContent;
    }
}
