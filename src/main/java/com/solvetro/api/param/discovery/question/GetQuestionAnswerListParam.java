/*
 * Adds a page number to the answer id inherited from BaseAnswerParam.
 */
package com.solvetro.api.param.discovery.question;

/**
 * 回答的评论列表 question/comments
 */
public class GetQuestionAnswerListParam extends BaseAnswerParam {

    private Integer page;

    public void setPage(int page) {
        this.page = page;
    }
}
