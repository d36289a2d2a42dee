/*
 * Adds comment text, labels, quote_users and an optional comment_id to the inherited city id
 * fields; comment_id stays null until setComment_id is called, and the three strings are stored as
 * given.
 */
package com.solvetro.api.param.discovery.city;

/**
 * 同城发表评论 <kind>/publishComment
 */
public class PublishCommentParam extends BaseCityParam {

    private Long comment_id;
    private String content;
    private String labels;
    private String quote_users;

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setQuote_users(String quote_users) {
        this.quote_users = quote_users;
    }
}
