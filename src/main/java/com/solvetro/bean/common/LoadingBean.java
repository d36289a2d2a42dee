/*
 * Read-only launch ad settings. canIgnore and time are primitive ints, so when never assigned they
 * read 0, which by the rule above makes the page skippable with a zero time.
 */
package com.solvetro.bean.common;

/**
 * 开屏广告页；canIgnore 为 0 时可跳过，time 为展示秒数，type 和 relativeContent 决定点击后打开的内容
 */
public class LoadingBean {

    private String picUrl;
    private int type;
    private String relativeContent;
    private int canIgnore;
    private int time;

    public String getPicUrl() {
        return picUrl;
    }

    public int getType() {
        return type;
    }

    public String getRelativeContent() {
        return relativeContent;
    }

    public int getCanIgnore() {
        return canIgnore;
    }

    public int getTime() {
        return time;
    }
}
