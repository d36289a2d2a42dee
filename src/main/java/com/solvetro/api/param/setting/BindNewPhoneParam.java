/*
 * Holds the code, mobile number and country code sent to bind a new phone. It has setters only,
 * and the values are stored unchecked.
 */
package com.solvetro.api.param.setting;

import com.solvetro.base.BaseParam;

/**
 * 绑定新手机 setting/newMobileBind
 */
public class BindNewPhoneParam extends BaseParam {

    private String code;
    private String mobile;
    private String country_code;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }
}
