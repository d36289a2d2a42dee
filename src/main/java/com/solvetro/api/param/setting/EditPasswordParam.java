/*
 * Carries the old and new password for a password change. The setters store their strings as
 * given, so callers must pass values that are already encrypted, and the getters return them
 * unchanged.
 */
package com.solvetro.api.param.setting;

import com.solvetro.base.BaseParam;

/**
 * Both passwords travel encrypted, as CommonUtils.encrypt returns them.
 */
public class EditPasswordParam extends BaseParam {

    private String old_password;
    private String password;

    public String getOld_password() {
        return old_password;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
