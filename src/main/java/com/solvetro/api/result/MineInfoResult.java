/*
 * Wraps one UserInfoBean; getUser returns null until the field is filled.
 */
package com.solvetro.api.result;

import com.solvetro.bean.mine.UserInfoBean;

public class MineInfoResult {

    private UserInfoBean user;

    public UserInfoBean getUser() {
        return user;
    }
}
