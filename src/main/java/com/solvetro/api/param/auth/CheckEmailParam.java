/*
 * Holds one email string, stored as given without any format check.
 */
package com.solvetro.api.param.auth;

import com.solvetro.base.BaseParam;

/**
 * 邮箱校验 auth/checkEmail
 */
public class CheckEmailParam extends BaseParam {

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
