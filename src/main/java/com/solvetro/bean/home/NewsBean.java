/*
 * Holds one message shown at the top of the home page: its title, its content and an int type.
 */
package com.solvetro.bean.home;

/**
 * 首页顶端消息
 */
public class NewsBean {

    private String title;
    private String content;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
