/*
 * Holds one home-page recommendation slot: a title, a picture, an int type, and the related
 * content for that type.
 */
package com.solvetro.bean.home;

/**
 * 首页推荐位
 */
public class HomeRecommendBean {

    private String title;
    private String picUrl;
    private int type;
    private String relativeContent;

    public String getTitle() {
        return title;
    }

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
