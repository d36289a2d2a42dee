package com.solvetro.api.result.mine;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.mine.MyUserListBean;

import java.util.List;

/**
 * Extends HaveMoreResult with a users list of MyUserListBean, null until setUsers stores the
 * reference passed in.
 */
public class MyUserListResult extends HaveMoreResult{

	private List<MyUserListBean> users;

	public List<MyUserListBean> getUsers() {
		return users;
	}

	public void setUsers(List<MyUserListBean> users) {
		this.users = users;
	}
}
