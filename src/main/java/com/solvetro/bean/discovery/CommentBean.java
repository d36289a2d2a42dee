/*
 * Top-level comment with its author, the users mentioned in it and its replies, all read-only.
 * user and both lists have no initial value, so they stay null unless assigned; check before
 * iterating.
 */
package com.solvetro.bean.discovery;

import java.util.List;

/**
 * 一级评论，secondComments 为其回复
 */
public class CommentBean {

    private long id;
    private String content;
    private String addTime;
    private CommentsUserBean user;
    private List<ReplyUserBean> commentUsers; // 评论中 @ 的用户
    private List<ReplyBean> secondComments;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    public CommentsUserBean getUser() {
        return user;
    }

    public List<ReplyUserBean> getCommentUsers() {
        return commentUsers;
    }

    public List<ReplyBean> getSecondComments() {
        return secondComments;
    }
}
