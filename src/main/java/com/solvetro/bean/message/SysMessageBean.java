/*
 * Holds a summary of one kind of message for the message page: the latest text, an unread flag,
 * and the time.
 */
package com.solvetro.bean.message;

/**
 * 消息页的一类消息摘要；haveNew 为 1 表示有未读
 */
public class SysMessageBean {

    private String message;
    private int haveNew;
    /**
     * A boxed Long, so it is null when this kind of message has no entries yet.
     */
    private Long addTime;

    public String getMessage() {
        return message;
    }

    public int getHaveNew() {
        return haveNew;
    }

    public Long getAddTime() {
        return addTime;
    }
}
