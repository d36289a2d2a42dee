/*
 * Holds comment text, labels, quote_users and optional Long ids for posting a comment on several
 * content kinds, on top of what LikeParam holds. Unlike the other comment params, its id setters
 * take boxed Long, so passing null clears an id.
 */
package com.solvetro.api.param.discovery.question;

import com.solvetro.api.param.LikeParam;

/**
 * 发表评论 <kind>/publishComment
 */
public class BasePublishCommentParam extends LikeParam {

    private Long note_id;
    private Long goods_id;
    private Long answer_id;
    private Long otherservice_id;
    private Long comment_id;
    private String content;
    private String labels;
    private String quote_users;

    public void setNote_id(Long note_id) {
        this.note_id = note_id;
    }

    public void setGoods_id(Long goods_id) {
        this.goods_id = goods_id;
    }

    public void setAnswer_id(Long answer_id) {
        this.answer_id = answer_id;
    }

    public void setOtherservice_id(Long otherservice_id) {
        this.otherservice_id = otherservice_id;
    }

    /**
     * Stores nothing here; it forwards to setHouseneed_id inherited from LikeParam, so the value
     * lives in the parent's state.
     */
    public void setHouseNeedId(Long houseNeedId) {
        setHouseneed_id(houseNeedId);
    }

    public void setComment_id(Long comment_id) {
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
