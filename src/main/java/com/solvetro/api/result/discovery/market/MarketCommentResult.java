/*
 * Comments with a separate total. Unlike NoteCommentResult it has no haveMore flag, and total
 * reads 0 when it is absent.
 */
package com.solvetro.api.result.discovery.market;

import com.solvetro.bean.discovery.CommentBean;

import java.util.List;

public class MarketCommentResult {

    private List<CommentBean> comments;
    private long total; // 评论总数

    public List<CommentBean> getComments() {
        return comments;
    }

    public long getTotal() {
        return total;
    }
}
