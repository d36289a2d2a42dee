/*
 * Holds third_id, type, mobile, country_code and vcode for one request; type is boxed, so it stays
 * null until setType stores an int.
 */
package com.solvetro.api.param.auth;

import com.solvetro.base.BaseParam;

/**
 * 第三方账号绑定手机 auth/thirdBind
 */
public class ThirdBindParam extends BaseParam {

    private String third_id;
    private Integer type;
    private String mobile;
    private String country_code;
    private String vcode;

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    /**
     * The int is autoboxed; once set, this setter cannot clear type back to null.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
