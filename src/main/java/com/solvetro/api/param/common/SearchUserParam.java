/*
 * Holds one user_name string, set without checks and with no getter.
 */
package com.solvetro.api.param.common;

import com.solvetro.base.BaseParam;

/**
 * 搜索用户 common/searchUser
 */
public class SearchUserParam extends BaseParam {

    private String user_name;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
