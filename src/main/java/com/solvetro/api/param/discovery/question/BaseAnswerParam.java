/*
 * Holds one boxed answer_id, null until setAnswer_id is called; subclasses set it only through
 * that setter.
 */
package com.solvetro.api.param.discovery.question;

import com.solvetro.base.BaseParam;

/**
 * 回答 id：question/answerLike、question/answerCollection
 */
public class BaseAnswerParam extends BaseParam {

    private Long answer_id;

    public void setAnswer_id(long answer_id) {
        this.answer_id = answer_id;
    }
}
