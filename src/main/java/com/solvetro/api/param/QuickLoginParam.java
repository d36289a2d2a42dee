/*
 * Write-only holder for account, country_code and vcode: each setter stores its string as given,
 * null and empty included, with no check or trimming.
 */
package com.solvetro.api.param;

import com.solvetro.base.BaseParam;

/**
 * 验证码快捷登录 auth/quickLogin
 */
public class QuickLoginParam extends BaseParam {

    private String account;
    private String country_code;
    private String vcode;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
