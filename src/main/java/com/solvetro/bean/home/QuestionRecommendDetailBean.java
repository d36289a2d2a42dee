/*
 * Holds one recommended question as just its id and title.
 */
package com.solvetro.bean.home;

/**
 * 推荐问题
 */
public class QuestionRecommendDetailBean {

    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
