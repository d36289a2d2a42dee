/*
 * Bundles account, country_code, vcode and password behind plain getters and setters with no
 * validation, so each getter returns exactly what was last set, or null if never set.
 */
package com.solvetro.api.param.auth;

import com.solvetro.base.BaseParam;

/**
 * The new password travels encrypted, as CommonUtils.encrypt returns it.
 */
public class ForgetPasswordParam extends BaseParam {

    private String account;
    private String country_code;
    private String vcode;
    private String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stores the string unchanged; no encryption happens in this setter.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
