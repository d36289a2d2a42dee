/*
 * Request parameters for posting a question: five strings stored through setters, with no checks.
 */
package com.solvetro.api.param.publish;

import com.solvetro.base.BaseParam;

/**
 * 提问 publish/question
 */
public class QuestionPublishParam extends BaseParam {

    /**
     * Unlike the other publish params, this one declares no id, location or image fields.
     */
    private String title;
    private String classify_name;
    private String content;
    private String quote_users;
    private String labels;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setQuote_users(String quote_users) {
        this.quote_users = quote_users;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }
}
