/*
 * Holds one received comment: its id, its text, the time it was added, and its author. answerId is
 * set only for comments on answers.
 */
package com.solvetro.bean.message;

import com.solvetro.bean.discovery.CommentsUserBean;

/**
 * 收到的评论；问答的评论带 answerId
 */
public class ReceiveCommentInfoBean {

    private Long commentId;
    /**
     * This is a boxed Long, so it is null for comments on content that has no answer.
     */
    private Long answerId;
    private String content;
    /**
     * This is a primitive long, so a missing time reads as 0.
     */
    private long addTime;
    private CommentsUserBean user;

    public Long getCommentId() {
        return commentId;
    }

    public Long getAnswerId() {
        return answerId;
    }

    public String getContent() {
        return content;
    }

    public long getAddTime() {
        return addTime;
    }

    public CommentsUserBean getUser() {
        return user;
    }
}
