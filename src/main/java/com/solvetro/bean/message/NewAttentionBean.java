/*
 * Holds one new follower: their token, name, picture and introduction, plus whether the current
 * user follows them back.
 */
package com.solvetro.bean.message;

/**
 * 新的关注者；isAttention 为 1 表示已回关
 */
public class NewAttentionBean {

    private String visittoken;
    private String userName;
    private String portrait;
    private String introduction;
    private int isAttention;

    public String getVisittoken() {
        return visittoken;
    }

    public String getUserName() {
        return userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIsAttention() {
        return isAttention;
    }

    /**
     * The only setter here. It lets the list switch the follow-back state in place after the user
     * follows or unfollows.
     */
    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
}
