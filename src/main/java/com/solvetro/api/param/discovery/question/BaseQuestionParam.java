/*
 * Holds the question id that GetAnswerListParam, PublishAnswerParam and GetQuestionDetailParam
 * inherit.
 */
package com.solvetro.api.param.discovery.question;

import com.solvetro.base.BaseParam;

/**
 * 问题 id：question/questionLike、question/questionCollection
 */
public class BaseQuestionParam extends BaseParam {

    private Long question_id;

    public void setQuestion_id(long question_id) {
        this.question_id = question_id;
    }
}
