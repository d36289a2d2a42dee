/*
 * Holds one conversation row: the other user's token, name and picture, plus the last message, its
 * time and the unread count.
 */
package com.solvetro.bean.message;

/**
 * 会话列表中的一项
 */
public class ChatListBean {

    private String visittoken;
    private String userName;
    private String portrait;
    private String lastContent;
    private Long lastSendTime;
    /**
     * A boxed Integer, so a missing count is null and not 0. Check for null before showing a
     * badge.
     */
    private Integer unReadNumber;

    public String getVisittoken() {
        return visittoken;
    }

    public String getUserName() {
        return userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getLastContent() {
        return lastContent;
    }

    public Long getLastSendTime() {
        return lastSendTime;
    }

    public Integer getUnReadNumber() {
        return unReadNumber;
    }
}
