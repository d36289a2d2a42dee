/*
 * Adds a list of QuestionBean to what HaveMoreResult carries; the list has a getter but no setter
 * in this class.
 */
package com.solvetro.api.result.discovery.question;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.discovery.question.QuestionBean;

import java.util.List;

public class QuestionListResult extends HaveMoreResult {

    private List<QuestionBean> questions;

    public List<QuestionBean> getQuestions() {
        return questions;
    }
}
