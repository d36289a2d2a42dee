/*
 * Holds one email string set through its only setter; the value is not format-checked.
 */
package com.solvetro.api.param.setting;

import com.solvetro.base.BaseParam;

/**
 * 修改邮箱 setting/emailEdit
 */
public class EditEmailParam extends BaseParam {

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
