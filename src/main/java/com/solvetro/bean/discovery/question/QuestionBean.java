/*
 * Holds one question as a list item, with the same shape as a note except for the city. It has
 * text, tag, preview pictures with height and width, publish time, author, and like and comment
 * counts. Like a note, only isLike and likeNum can be updated in place after the user taps like.
 */
package com.solvetro.bean.discovery.question;

import com.solvetro.bean.discovery.DiscoveryUserBean;

/**
 * 问答列表项
 */
public class QuestionBean {

    private long id;
    private String title;
    private String content;
    private String tag;
    private String previewPicUrl;
    private String previewPicUrls; // 逗号分隔
    private int high;
    private int wide;
    /**
     * A boxed Long that is null when the time is missing. Check it before unboxing.
     */
    private Long publishTime;
    private int isLike;
    private long likeNum;
    private long commentNum;
    private DiscoveryUserBean user;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    public String getPreviewPicUrl() {
        return previewPicUrl;
    }

    public String getPreviewPicUrls() {
        return previewPicUrls;
    }

    public int getHigh() {
        return high;
    }

    public int getWide() {
        return wide;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * This setter does not change likeNum. Call both setters when toggling a like so the shown
     * count stays right.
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

    public long getCommentNum() {
        return commentNum;
    }

    public DiscoveryUserBean getUser() {
        return user;
    }
}
