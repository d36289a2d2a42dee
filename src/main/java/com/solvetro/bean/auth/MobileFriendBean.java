/*
 * Contact friend with read-only visittoken, userName and portrait. followed starts false on each
 * new object and changes only through setFollowed.
 */
package com.solvetro.bean.auth;

/**
 * 手机通讯录中的好友；followed 只在本地使用
 */
public class MobileFriendBean {

    private String visittoken;
    private String userName;
    private String portrait;
    private boolean followed;

    public String getVisittoken() {
        return visittoken;
    }

    public String getUserName() {
        return userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
