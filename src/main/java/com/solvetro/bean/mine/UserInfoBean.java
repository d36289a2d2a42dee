/*
 * Holds a user's profile as flat fields: identity, relation to the viewer, activity counts, and
 * seller and block state. Counts are primitive longs that read as 0 when absent, while isSelf,
 * sellerState and isBlacked are boxed Integers that stay null when absent. Every accessor only
 * reads or writes its field, with no validation or derived value.
 */
package com.solvetro.bean.mine;

/**
 * 描述：用户信息
 */

public class UserInfoBean {

    private String userName;
    private String introduction;
    private String portrait;
    private String inviteCode;          //用户邀请码

    //是否关注 0:未关注  1:互相关注 2:关注
    private int    isAttention;
    /**
     * A String, although its documented values are digits, so compare it with "0" or "1" rather
     * than with numbers.
     */
    private String grade;               //会员等级 0:普通用户  1:VIP用户

    //关注数量   被关注数量
    private long attentionNum, fansNum;

    //赞/收藏数量,笔记数量,同城数量
    private long likeAndCollectionNum, noteNum, cityNum;

    //二手市场数量,问题数量
    private long secondHandNum, questionNum;

    private String  shareUrl;
    private String  areaCode;

    /**
     * 消息数量
     */
    private long messageNum;
    /**
     * 自己访问自己  表示自己
     */
    private Integer isSelf;
    /**
     * 卖家状态
     */
    private Integer sellerState;
    /**
     * 是否被拉黑 0：没有拉黑 1：已拉黑
     */
    private Integer isBlacked;
    /**
     * 用户对外展示ID
     */
    private String visittoken;
    /**
     * 卖家申请被拒绝的原因
     */
    private String refuseReason;

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getVisittoken() {
        return visittoken;
    }

    public void setVisittoken(String visittoken) {
        this.visittoken = visittoken;
    }

    /**
     * Returns null when the value was never set, which is neither of the documented 0 and 1
     * states.
     */
    public Integer getIsBlacked() {
        return isBlacked;
    }

    public void setIsBlacked(Integer isBlacked) {
        this.isBlacked = isBlacked;
    }

    /**
     * Boxed like isSelf and isBlacked, so callers must handle null before unboxing.
     */
    public Integer getSellerState() {
        return sellerState;
    }

    public void setSellerState(Integer sellerState) {
        this.sellerState = sellerState;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * A primitive int, so an unset value reads as 0, which the field's own comment gives as not
     * followed.
     */
    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public long getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(long attentionNum) {
        this.attentionNum = attentionNum;
    }

    public long getFansNum() {
        return fansNum;
    }

    public void setFansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    public long getLikeAndCollectionNum() {
        return likeAndCollectionNum;
    }

    public void setLikeAndCollectionNum(long likeAndCollectionNum) {
        this.likeAndCollectionNum = likeAndCollectionNum;
    }

    public long getNoteNum() {
        return noteNum;
    }

    public void setNoteNum(long noteNum) {
        this.noteNum = noteNum;
    }

    public long getCityNum() {
        return cityNum;
    }

    public void setCityNum(long cityNum) {
        this.cityNum = cityNum;
    }

    public long getSecondHandNum() {
        return secondHandNum;
    }

    public void setSecondHandNum(long secondHandNum) {
        this.secondHandNum = secondHandNum;
    }

    public long getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(long questionNum) {
        this.questionNum = questionNum;
    }

    public long getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(long messageNum) {
        this.messageNum = messageNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Null when absent, so unboxing the result before a null check throws NullPointerException.
     */
    public Integer getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(Integer isSelf) {
        this.isSelf = isSelf;
    }
}
