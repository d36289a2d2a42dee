/*
 * Carries an answer's content, labels and quoted users on top of the inherited question id.
 */
package com.solvetro.api.param.discovery.question;

/**
 * 回答问题 question/publishAnswer
 */
public class PublishAnswerParam extends BaseQuestionParam {

    private String content;
    /**
     * Labels and quoted users are each a single String, so the caller packs any several values
     * into it.
     */
    private String labels;
    private String quote_users;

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
