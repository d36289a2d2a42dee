/*
 * Pairs one batch of HomePageAttentionDetailBean entries with an int flag for further results;
 * paging decisions belong to callers.
 */
package com.solvetro.bean.home;

import java.util.List;

public class HomePageAttentionBean {

	/**
	 * 帖子列表
	 */
	private List<HomePageAttentionDetailBean> datas;

	/**
	 * 是否有更多 1 有  0 没有
	 */
	private int haveMore;


	public List<HomePageAttentionDetailBean> getDatas() {
		return datas;
	}


	public void setDatas(List<HomePageAttentionDetailBean> datas) {
		this.datas = datas;
	}


	/**
	 * Reads 0 when never set, which means no more under the field's 1/0 convention.
	 */
	public int getHaveMore() {
		return haveMore;
	}


	public void setHaveMore(int haveMore) {
		this.haveMore = haveMore;
	}


}
