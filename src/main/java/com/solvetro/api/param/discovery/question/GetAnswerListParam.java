/*
 * Adds a page number and a sort code to the inherited question id for the answer list.
 */
package com.solvetro.api.param.discovery.question;

/**
 * 回答列表 question/answerLists
 */
public class GetAnswerListParam extends BaseQuestionParam {

    /**
     * Both fields stay null until set, and their int setters cannot put them back to null.
     */
    private Integer page;
    private Integer sort_type;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSort_type(int sort_type) {
        this.sort_type = sort_type;
    }
}
