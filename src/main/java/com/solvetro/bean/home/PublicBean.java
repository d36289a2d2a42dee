/*
 * Groups seven category lists of PublicDetailBean posts with one haveMore flag that covers the
 * whole response. Every list has the same element type, so a caller tells categories apart only by
 * the getter it calls. Any list may be null when it is not set, and nothing here merges, counts or
 * checks them.
 */
package com.solvetro.bean.home;

import java.util.List;

public class PublicBean {

	/**
	 * 服务帖
	 */
	private List<PublicDetailBean> services;
	/**
	 * 活动帖
	 */
	private List<PublicDetailBean> activitys;
	/**
	 * 找工作
	 */
	private List<PublicDetailBean> jobs;
	/**
	 * 闲置交易
	 */
	private List<PublicDetailBean> businesss;
	/**
	 * 出租房
	 */
	private List<PublicDetailBean> houserents;
	/**
	 * 求租房
	 */
	private List<PublicDetailBean> houseneeds;
	/**
	 * 公园
	 */
	private List<PublicDetailBean> parks;
	/**
	 * 0 没有更多     1 有更多
	 */
	private int haveMore;
	
	public List<PublicDetailBean> getServices() {
		return services;
	}
	public void setServices(List<PublicDetailBean> services) {
		this.services = services;
	}
	public List<PublicDetailBean> getActivitys() {
		return activitys;
	}
	public void setActivitys(List<PublicDetailBean> activitys) {
		this.activitys = activitys;
	}
	public List<PublicDetailBean> getJobs() {
		return jobs;
	}
	public void setJobs(List<PublicDetailBean> jobs) {
		this.jobs = jobs;
	}
	public List<PublicDetailBean> getBusinesss() {
		return businesss;
	}
	public void setBusinesss(List<PublicDetailBean> businesss) {
		this.businesss = businesss;
	}
	public List<PublicDetailBean> getHouserents() {
		return houserents;
	}
	public void setHouserents(List<PublicDetailBean> houserents) {
		this.houserents = houserents;
	}
	public List<PublicDetailBean> getHouseneeds() {
		return houseneeds;
	}
	public void setHouseneeds(List<PublicDetailBean> houseneeds) {
		this.houseneeds = houseneeds;
	}
	public List<PublicDetailBean> getParks() {
		return parks;
	}
	public void setParks(List<PublicDetailBean> parks) {
		this.parks = parks;
	}
	/**
	 * One int covers all seven lists rather than one per category, so it cannot tell which list
	 * has further entries. When unset it reads 0, which means no more.
	 */
	public int getHaveMore() {
		return haveMore;
	}
	public void setHaveMore(int haveMore) {
		this.haveMore = haveMore;
	}
	
	
}
