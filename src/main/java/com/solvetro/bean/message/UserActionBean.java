/*
 * Models one like or collection record: when it happened, optional content, and who acted, as a
 * nested user object and as flat user fields.
 */
package com.solvetro.bean.message;

import com.solvetro.bean.discovery.CommentsUserBean;

/**
 * 描述：赞和收藏数据
 */
public class UserActionBean {

    /**
     * "addTime" : 1505028339000,
     * "userContent" : ""
     */

    private long addTime;
    /**
     * Stays null until set, since no default is assigned.
     */
    private String userContent;

    /**
     * The nested user and the flat visittoken, portrait and userName fields below are stored
     * independently, and no method copies one into the other.
     */
    private CommentsUserBean user;

    /**
     * 用户对外展示Id
     */
    private String visittoken;

    /**
     * 头像地址
     */
    private String portrait;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 是否关注
     */
    private Integer isAttention;

    /**
     * The value is a long so that millisecond timestamps such as the documented sample fit without
     * overflow.
     */
    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getUserContent() {
        return userContent;
    }

    public void setUserContent(String userContent) {
        this.userContent = userContent;
    }

    public CommentsUserBean getUser() {
        return user;
    }

    public void setUser(CommentsUserBean user) {
        this.user = user;
    }

    public String getVisittoken() {
        return visittoken;
    }

    public void setVisittoken(String visittoken) {
        this.visittoken = visittoken;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Integer rather than int, so null here means the value was never set, which differs from any
     * numeric state.
     */
    public Integer getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(Integer isAttention) {
        this.isAttention = isAttention;
    }
}
