/*
 * Holds one banner of the same-city home page: its picture with height and width, and the id of
 * the linked content. Here type is a String, while the home-page BannerBean uses an int.
 */
package com.solvetro.bean.home;

/**
 * 同城首页 banner 模块
 */
public class HomePageCityBannerBean {

    private String picUrl;
    private int high;
    private int wide;
    private String type;
    private String content; // 关联内容 id

    public String getPicUrl() {
        return picUrl;
    }

    public int getHigh() {
        return high;
    }

    public int getWide() {
        return wide;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
