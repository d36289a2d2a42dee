/*
 * Holds the new user name; the camel-case setter fills the snake_case field user_name unchanged.
 */
package com.solvetro.api.param.setting;

import com.solvetro.base.BaseParam;

/**
 * 修改昵称 setting/nameEdit
 */
public class EditNameParam extends BaseParam {

    private String user_name;

    public void setUserName(String userName) {
        user_name = userName;
    }
}
