/*
 * Holds one topic tag for the home page: its name and picture.
 */
package com.solvetro.bean.home;

/**
 * 首页话题标签
 */
public class HomePageTopicDetailBean {

    private String name;
    private String picUrl;

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
