/*
 * Holds a boxed goods_id and four strings for posting a comment; comment_id is a String here,
 * while the city and answer comment params hold it as a Long.
 */
package com.solvetro.api.param.discovery.market;

import com.solvetro.base.BaseParam;

/**
 * 闲置发表评论 market/publishComment
 */
public class SendCommentParam extends BaseParam {

    private Long goods_id;
    private String comment_id;
    private String content;
    private String labels;
    private String quote_users;

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * Camel-case setter for the snake-case comment_id field.
     */
    public void setCommentId(String commentId) {
        comment_id = commentId;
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
