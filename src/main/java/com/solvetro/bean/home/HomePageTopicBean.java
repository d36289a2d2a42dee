/*
 * Wraps one list of HomePageTopicDetailBean tags with a plain getter and setter and no other
 * behaviour.
 */
package com.solvetro.bean.home;

import java.util.List;

public class HomePageTopicBean {

	/**
	 * 话题标签
	 */
	private List<HomePageTopicDetailBean> tags;


	public List<HomePageTopicDetailBean> getTags() {
		return tags;
	}


	public void setTags(List<HomePageTopicDetailBean> tags) {
		this.tags = tags;
	}

}
