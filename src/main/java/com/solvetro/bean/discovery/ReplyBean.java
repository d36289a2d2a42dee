/*
 * Holds one reply: its text, the replying user, the list of users attached to it and its comment
 * labels, with toString giving a JSON view of all four through Gson.
 */
package com.solvetro.bean.discovery;

import com.google.gson.Gson;

import java.util.List;

public class ReplyBean {

    private String content;
    private ReplyUserBean user;
    private List<ReplyUserBean> commentUsers;
    private List<CommentLabelsBean> commentLabels;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ReplyUserBean getUser() {
        return user;
    }

    public void setUser(ReplyUserBean user) {
        this.user = user;
    }

    public List<ReplyUserBean> getCommentUsers() {
        return commentUsers;
    }

    public void setCommentUsers(List<ReplyUserBean> commentUsers) {
        this.commentUsers = commentUsers;
    }


    public List<CommentLabelsBean> getCommentLabels() {
        return commentLabels;
    }

    public void setCommentLabels(List<CommentLabelsBean> commentLabels) {
        this.commentLabels = commentLabels;
    }

    @Override
    public String toString() {
        // The nested user and both lists are serialized recursively, and Gson leaves out null
        // fields under its default settings.
        return new Gson().toJson(this);
    }
}
