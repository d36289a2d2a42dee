/*
 * Pairs one batch of QuestionRecommendDetailBean questions with an int haveMore flag; an unset
 * flag reads 0, the no-more value.
 */
package com.solvetro.bean.home;

import java.util.List;

public class QuestionRecommendBean {
	/**
	 * 问题列表
	 */
	private List<QuestionRecommendDetailBean> questions;

	/**
	 * 是否有更多 1 有 0 没有
	 */
	private int haveMore;


	public List<QuestionRecommendDetailBean> getQuestions() {
		return questions;
	}


	public void setQuestions(List<QuestionRecommendDetailBean> questions) {
		this.questions = questions;
	}


	public int getHaveMore() {
		return haveMore;
	}


	public void setHaveMore(int haveMore) {
		this.haveMore = haveMore;
	}

}
