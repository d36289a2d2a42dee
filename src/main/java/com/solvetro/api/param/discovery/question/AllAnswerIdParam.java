/*
 * Adds a boxed sort_type, null until set, to what BaseQuestionParam holds.
 */
package com.solvetro.api.param.discovery.question;

/**
 * 问题的全部回答 id question/allAnswerId
 */
public class AllAnswerIdParam extends BaseQuestionParam {

    private Integer sort_type;

    public void setSort_type(int sort_type) {
        this.sort_type = sort_type;
    }
}
