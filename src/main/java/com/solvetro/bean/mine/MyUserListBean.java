/*
 * Holds one user in a following or follower list: their token, name, picture and introduction,
 * plus the follow flag.
 */
package com.solvetro.bean.mine;

/**
 * 关注/粉丝列表中的用户；isAttention 为 1 表示已关注
 */
public class MyUserListBean {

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
     * The only setter here. It lets the list show a follow or unfollow in place without reloading.
     */
    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
}
