/*
 * Groups four single SysMessageBean slots (like, sys, com and at) with a list of ChatListBean
 * entries, each behind a plain getter and setter. Every field starts null, and each setter stores
 * the reference it receives as is.
 */
package com.solvetro.api.result.message;

import com.solvetro.bean.message.ChatListBean;
import com.solvetro.bean.message.SysMessageBean;

import java.util.List;

public class ChatUsersResult {

	private SysMessageBean        likeMessage;

	private SysMessageBean        sysMessage;

	private SysMessageBean        comMessage;

	private SysMessageBean        atMessage;

	/**
	 * Kept apart from the four message slots; getChatUsers returns null, not an empty list, when
	 * nothing was set, so callers must check before iterating.
	 */
	private List<ChatListBean>    chatUsers;

	public SysMessageBean getLikeMessage() {
		return likeMessage;
	}

	public void setLikeMessage(SysMessageBean likeMessage) {
		this.likeMessage = likeMessage;
	}

	public SysMessageBean getSysMessage() {
		return sysMessage;
	}

	public void setSysMessage(SysMessageBean sysMessage) {
		this.sysMessage = sysMessage;
	}

	public SysMessageBean getComMessage() {
		return comMessage;
	}

	public void setComMessage(SysMessageBean comMessage) {
		this.comMessage = comMessage;
	}

	public SysMessageBean getAtMessage() {
		return atMessage;
	}

	public void setAtMessage(SysMessageBean atMessage) {
		this.atMessage = atMessage;
	}

	public List<ChatListBean> getChatUsers() {
		return chatUsers;
	}

	public void setChatUsers(List<ChatListBean> chatUsers) {
		this.chatUsers = chatUsers;
	}
}
