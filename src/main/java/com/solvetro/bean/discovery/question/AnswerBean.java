/*
 * Holds one answer as a list item: its text, one preview picture, the time it was added, its
 * author, and like and comment counts. Only the like flag and the like count can be changed after
 * the object is built.
 */
package com.solvetro.bean.discovery.question;

import com.solvetro.bean.discovery.DiscoveryUserBean;

/**
 * 回答列表项
 */
public class AnswerBean {

    private long id;
    private String content;
    private String previewPicUrl;
    /**
     * The time is kept as a String here, while the note and question beans use a Long.
     */
    private String addTime;
    private long commentNum;
    private DiscoveryUserBean user;
    private int isLike;
    private long likeNum;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPreviewPicUrl() {
        return previewPicUrl;
    }

    public String getAddTime() {
        return addTime;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public DiscoveryUserBean getUser() {
        return user;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * Update likeNum together with this flag so the two stay in step.
     */
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }
}
