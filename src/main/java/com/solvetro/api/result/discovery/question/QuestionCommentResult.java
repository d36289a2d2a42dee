/*
 * Unpaged comment list with no haveMore flag or total; getComments returns the held list or null.
 */
package com.solvetro.api.result.discovery.question;

import com.solvetro.bean.discovery.CommentBean;

import java.util.List;

public class QuestionCommentResult {

    private List<CommentBean> comments;

    public List<CommentBean> getComments() {
        return comments;
    }
}
