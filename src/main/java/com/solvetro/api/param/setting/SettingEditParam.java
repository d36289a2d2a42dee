/*
 * Holds the five notification switches for editing push settings, each with a plain getter and
 * setter.
 */
package com.solvetro.api.param.setting;

import com.solvetro.base.BaseParam;

/**
 * The five notification switches, named as setting/pushSetting returns them. 0 means on, 1 off.
 */
public class SettingEditParam extends BaseParam {

    /**
     * The fields are primitive ints, so a new instance starts with every switch at 0, which means
     * on. A caller who changes one switch must set the other four as well, or they read as on.
     */
    private int atFlg;
    private int commentFlg;
    private int chatFlg;
    private int attentionPublishFlg;
    private int sysFlg;

    public int getAtFlg() {
        return atFlg;
    }

    /**
     * The setters take any int; nothing limits values to 0 or 1.
     */
    public void setAtFlg(int atFlg) {
        this.atFlg = atFlg;
    }

    public int getCommentFlg() {
        return commentFlg;
    }

    public void setCommentFlg(int commentFlg) {
        this.commentFlg = commentFlg;
    }

    public int getChatFlg() {
        return chatFlg;
    }

    public void setChatFlg(int chatFlg) {
        this.chatFlg = chatFlg;
    }

    public int getAttentionPublishFlg() {
        return attentionPublishFlg;
    }

    public void setAttentionPublishFlg(int attentionPublishFlg) {
        this.attentionPublishFlg = attentionPublishFlg;
    }

    public int getSysFlg() {
        return sysFlg;
    }

    public void setSysFlg(int sysFlg) {
        this.sysFlg = sysFlg;
    }
}
