/*
 * Wraps one QuestionDetailBean; getQuestion returns it, or null if it was never filled.
 */
package com.solvetro.api.result.discovery.question;

import com.solvetro.bean.discovery.question.QuestionDetailBean;

public class QuestionDetailResult {

    private QuestionDetailBean question;

    public QuestionDetailBean getQuestion() {
        return question;
    }
}
