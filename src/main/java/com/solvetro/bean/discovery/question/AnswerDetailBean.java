/*
 * Holds one answer's data in plain mutable fields: text in two forms, an id, a timestamp kept as a
 * string, attached labels and users, an author, and counts plus flags for likes, collections and
 * comments. Getters and setters pass values straight through, and toString renders the whole bean
 * as JSON. Nothing is computed or checked, so each getter returns what was last set, or null or 0
 * if never set.
 */
package com.solvetro.bean.discovery.question;

import com.google.gson.Gson;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.DiscoveryUserBean;
import com.solvetro.bean.discovery.ReplyUserBean;

import java.util.List;

public class AnswerDetailBean {

	private String content;
	private String realContent;
	/**
	 * Primitive long, so an id that was never set reads as 0 rather than null.
	 */
	private long id;
	private String addTime;
	private List<DiscoveryLabelBean> labels;
	private List<ReplyUserBean> users;
	private DiscoveryUserBean user;
	private long likeNum;
	private long collectionNum;
	/**
	 * 是否喜欢
	 */
	private int isLike;
	/**
	 * 是否收藏
	 */
	private long isCollection;
	private long commentNum;


	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes to it show through this
	 * bean.
	 */
	public List<DiscoveryLabelBean> getLabels() {
		return labels;
	}

	public void setLabels(List<DiscoveryLabelBean> labels) {
		this.labels = labels;
	}

	public List<ReplyUserBean> getUsers() {
		return users;
	}

	public void setUsers(List<ReplyUserBean> users) {
		this.users = users;
	}

	public DiscoveryUserBean getUser() {
		return user;
	}

	public void setUser(DiscoveryUserBean user) {
		this.user = user;
	}

	public long getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(long likeNum) {
		this.likeNum = likeNum;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public long getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(long commentNum) {
		this.commentNum = commentNum;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public long getCollectionNum() {
		return collectionNum;
	}

	public void setCollectionNum(long collectionNum) {
		this.collectionNum = collectionNum;
	}

	public long getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(long isCollection) {
		this.isCollection = isCollection;
	}


	public String getRealContent() {
		return realContent;
	}


	public void setRealContent(String realContent) {
		this.realContent = realContent;
	}


	/**
	 * Builds a new Gson instance on each call and serializes every field by reflection, nesting
	 * labels, users and user. Under Gson's default settings null fields are left out, so a fresh
	 * bean prints only its numeric zeros.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

}
