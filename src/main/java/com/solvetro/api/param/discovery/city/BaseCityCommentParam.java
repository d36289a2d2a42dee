/*
 * Adds answer_id and page to the inherited city id fields; both stay null until set.
 */
package com.solvetro.api.param.discovery.city;

/**
 * 同城评论列表 <kind>/comments
 */
public class BaseCityCommentParam extends BaseCityParam {

    private Long answer_id;
    private Integer page;

    public void setAnswerId(long answerId) {
        answer_id = answerId;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
