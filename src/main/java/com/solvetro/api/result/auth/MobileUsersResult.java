/*
 * Wraps the friend list; getUsers returns the stored list itself, not a copy, or null if it is
 * unset.
 */
package com.solvetro.api.result.auth;

import com.solvetro.bean.auth.MobileFriendBean;

import java.util.List;

/**
 * 通讯录好友
 */
public class MobileUsersResult {

    private List<MobileFriendBean> users;

    public List<MobileFriendBean> getUsers() {
        return users;
    }
}
