/*
 * Holds a single CommentBean despite the plural field name comments; getComments returns it or
 * null.
 */
package com.solvetro.api.result.common;

import com.solvetro.bean.discovery.CommentBean;

/**
 * 发表评论后返回的这条评论
 */
public class PublishCommentResult {

    private CommentBean comments;

    public CommentBean getComments() {
        return comments;
    }
}
