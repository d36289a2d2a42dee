/*
 * Holds login credentials and can be rebuilt from an Android Parcel: writeToParcel writes account,
 * country_code, email and password in that order, and the Parcel constructor reads them back in
 * the same order.
 */
package com.solvetro.api.param.auth;

import android.os.Parcel;

import com.solvetro.base.BaseParam;

/**
 * 账号密码登录 auth/login、auth/emailLogin。RegisterParam 继承它，先写入这里的字段。
 */
public class LoginParam extends BaseParam {

    private String account;
    private String country_code;
    private String email;
    private String password;

    public LoginParam() {
    }

    /**
     * Reads must mirror writeToParcel field for field; swapping two lines would silently put, for
     * example, the email into country_code.
     */
    protected LoginParam(Parcel in) {
        this.account = in.readString();
        this.country_code = in.readString();
        this.email = in.readString();
        this.password = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.country_code);
        dest.writeString(this.email);
        dest.writeString(this.password);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
