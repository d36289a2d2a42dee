/*
 * Holds a list of TopicListDetailBean tags and a lastUpdateTime, both plain stored values.
 */
package com.solvetro.bean.home;

import java.util.List;

public class TopicListBean {

	/**
	 * 话题标签
	 */
	private List<TopicListDetailBean> tags;

	/**
	 * Boxed Long, so it is null until set; unboxing it to long without a null check throws
	 * NullPointerException.
	 */
	private Long lastUpdateTime;


	public List<TopicListDetailBean> getTags() {
		return tags;
	}


	public void setTags(List<TopicListDetailBean> tags) {
		this.tags = tags;
	}


	public Long getLastUpdateTime() {
		return lastUpdateTime;
	}


	public void setLastUpdateTime(Long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

}
