/*
 * Push payload read through getters; content is the only field that can be replaced.
 */
package com.solvetro.bean;

/**
 * 个推透传消息；type 为内容类型，thirdId 为内容 id（私信为对方 token，网页为链接）
 */
public class GeTuiBean {

    /**
     * Integer, not int, so a missing type stays null and unboxing it would throw.
     */
    private Integer type;
    private String title;
    private String content;
    private String thirdId;

    public Integer getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThirdId() {
        return thirdId;
    }
}
