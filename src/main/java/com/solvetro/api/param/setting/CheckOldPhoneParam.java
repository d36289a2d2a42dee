/*
 * Carries the mobile number, country code and code for checking the current phone. The getters
 * return exactly what the setters stored, and each field stays null until it is set.
 */
package com.solvetro.api.param.setting;

import com.solvetro.base.BaseParam;

public class CheckOldPhoneParam extends BaseParam {

    private String mobile;
    private String country_code;
    private String code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
