package com.solvetro.bean.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 二：描述:完整的聊天记录
 *
 */

public class ChatDetailBean {

    private ChatDetailChatUserBean chatUser;
    private ChatDetailMyUserBean myUser;
    /**
     * Boxed Integer, so a missing haveMore stays null rather than 0.
     */
    private Integer haveMore;
    private List<ChatDetailInfoBean> chats;

    public ChatDetailChatUserBean getChatUser() {
        return chatUser;
    }

    public void setChatUser(ChatDetailChatUserBean chatUser) {
        this.chatUser = chatUser;
    }

    public ChatDetailMyUserBean getMyUser() {
        return myUser;
    }

    public void setMyUser(ChatDetailMyUserBean myUser) {
        this.myUser = myUser;
    }

    /**
     * Returns a reversed copy of the stored list, so every call gives the same order and the stored
     * list is left as it is; chats must be set, since the copy throws on null.
     */
    public List<ChatDetailInfoBean> getChats() {
        List<ChatDetailInfoBean> reversed = new ArrayList<>(chats);
        Collections.reverse(reversed);
        return reversed;
    }

    public void setChats(List<ChatDetailInfoBean> chats) {
        this.chats = chats;
    }

    public Integer getHaveMore() {
        return haveMore;
    }

    public void setHaveMore(Integer haveMore) {
        this.haveMore = haveMore;
    }

}
