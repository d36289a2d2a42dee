/*
 * Holds the list of chat entries for one conversation list, exposed through a plain getter and
 * setter.
 */
package com.solvetro.bean.message;

import java.util.List;

/**
 * 一：描述:会话列表
 *
 */
public class ChatBean {

    /**
     * Stays null until set, so callers must check before iterating.
     */
    private List<ChatListBean> chatUsers;

    public List<ChatListBean> getChatUsers() {
        return chatUsers;
    }

    public void setChatUsers(List<ChatListBean> chatUsers) {
        this.chatUsers = chatUsers;
    }

}
