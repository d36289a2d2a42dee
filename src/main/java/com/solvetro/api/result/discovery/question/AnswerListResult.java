/*
 * Paged list of AnswerBean items with the inherited haveMore flag; getAnswers returns the held
 * list itself, or null.
 */
package com.solvetro.api.result.discovery.question;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.discovery.question.AnswerBean;

import java.util.List;

public class AnswerListResult extends HaveMoreResult {

    private List<AnswerBean> answers;

    public List<AnswerBean> getAnswers() {
        return answers;
    }
}
