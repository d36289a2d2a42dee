/*
 * Wraps one UserBean; no method here sets it, so getUser may return null.
 */
package com.solvetro.api.result.auth;

import com.solvetro.bean.auth.UserBean;

/**
 * 登录 / 注册返回的用户
 */
public class UserInfoResult {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }
}
