/*
 * Plain holder for one invite_code string with getter and setter; null until set.
 */
package com.solvetro.api.param.common;

import com.solvetro.base.BaseParam;

public class InviteCodeParam extends BaseParam {

    private String invite_code;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }
}
