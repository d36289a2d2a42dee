/*
 * Carries only the page number for the recommended-question list, and it stays null until setPage
 * is called.
 */
package com.solvetro.api.param.home;

import com.solvetro.base.BaseParam;

/**
 * 推荐问题 question/recommendList
 */
public class QuestionRecommendParam extends BaseParam {

    private Integer page;

    public void setPage(int page) {
        this.page = page;
    }
}
