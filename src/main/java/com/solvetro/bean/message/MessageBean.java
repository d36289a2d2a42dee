/*
 * Holds one unread chat count, read and written as a plain int.
 */
package com.solvetro.bean.message;

/**
 * 描述：未读消息模型
 */
public class MessageBean {

    /**
     * 未读聊天
     */
    private int chatNum;

    /**
     * Returns 0 when no value was ever set.
     */
    public int getChatNum() {
        return chatNum;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }
}
