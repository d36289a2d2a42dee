/*
 * Holds one chat message: its id, the token of the sender, the content type, the content, and the
 * send time. Every field is boxed, so any of them can be null.
 */
package com.solvetro.bean.message;

/**
 * 一条聊天记录；type 为 0 时 content 为文字，大于 0 时 content 为图片地址
 */
public class ChatDetailInfoBean {

    private Long id;
    private String fromToken;
    /**
     * Because this is a boxed Integer, the 0 or greater-than-0 check throws a NullPointerException
     * if the value is null.
     */
    private Integer type;
    private String content;
    private Long sendTime;

    public Long getId() {
        return id;
    }

    public String getFromToken() {
        return fromToken;
    }

    public Integer getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Long getSendTime() {
        return sendTime;
    }
}
