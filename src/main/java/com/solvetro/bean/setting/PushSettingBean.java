/*
 * Holds the user's push settings as five int flags, one for each kind of notice: mentions,
 * comments, chat, posts from followed users, and system messages.
 */
package com.solvetro.bean.setting;

/**
 * 推送设置；各开关 1 为开启
 */
public class PushSettingBean {

    /**
     * These are primitive ints, so a missing flag reads as 0, which means off.
     */
    private int atFlg;
    private int commentFlg;
    private int chatFlg;
    private int attentionPublishFlg;
    private int sysFlg;

    public int getAtFlg() {
        return atFlg;
    }

    public int getCommentFlg() {
        return commentFlg;
    }

    public int getChatFlg() {
        return chatFlg;
    }

    public int getAttentionPublishFlg() {
        return attentionPublishFlg;
    }

    public int getSysFlg() {
        return sysFlg;
    }
}
