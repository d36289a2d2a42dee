/*
 * Holds one question's data in plain mutable fields: a title, text in two forms, labels, users, an
 * author, an isSelf flag, a timestamp string, and counts and flags for likes, comments,
 * collections and answers. Accessors pass values straight through with no validation, and toString
 * renders the bean as JSON. Numeric fields that are never set read as 0, and object and list
 * fields read as null.
 */
package com.solvetro.bean.discovery.question;

import com.google.gson.Gson;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.DiscoveryUserBean;
import com.solvetro.bean.discovery.ReplyUserBean;

import java.util.List;

public class QuestionDetailBean {

	private long id;
	private String title;
	private String content;
	private String realContent;
	private List<DiscoveryLabelBean> labels;
	private List<ReplyUserBean> users;
	private DiscoveryUserBean user;
	/**
	 * Int flag set from outside; nothing here derives it from user or compares ids.
	 */
	private int isSelf;
	private long likeNum;
	private String addTime;
	/**
	 * 是否喜欢   1 喜欢   0 不喜欢
	 */
	private int isLike;
	private long commentNum;
	/**
	 * Separate from isCollection below: setting one never changes the other, and both are
	 * independent longs.
	 */
	private long collection;
	private long answerCount;
	private long isCollection;


	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getRealContent() {
		return realContent;
	}

	public void setRealContent(String realContent) {
		this.realContent = realContent;
	}

	public int getIsSelf() {
		return isSelf;
	}

	public void setIsSelf(int isSelf) {
		this.isSelf = isSelf;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<DiscoveryLabelBean> getLabels() {
		return labels;
	}

	public void setLabels(List<DiscoveryLabelBean> labels) {
		this.labels = labels;
	}

	/**
	 * Returns the same list reference that was set, so edits by the caller alter this bean's
	 * contents.
	 */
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

	public long getCollection() {
		return collection;
	}

	public void setCollection(long collection) {
		this.collection = collection;
	}

	public long getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(long isCollection) {
		this.isCollection = isCollection;
	}


	public long getAnswerCount() {
		return answerCount;
	}


	public void setAnswerCount(long answerCount) {
		this.answerCount = answerCount;
	}


	/**
	 * Creates a fresh Gson per call and reflects over all fields, including the nested label and
	 * user beans. With Gson defaults, null fields such as an unset title are omitted from the
	 * JSON.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

}
