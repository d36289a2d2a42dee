package com.solvetro.bean.message;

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
     * Reverses the stored list in place on every call, so a second call restores the first order;
     * chats must be set, since Collections.reverse throws on null.
     */
    public List<ChatDetailInfoBean> getChats() {
        Collections.reverse(chats);
        return chats;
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
