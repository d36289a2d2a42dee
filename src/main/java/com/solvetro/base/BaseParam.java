/*
 * Each new param object reads the saved token when it is constructed, so a later login or logout
 * affects only objects built afterwards.
 */
package com.solvetro.base;

import android.text.TextUtils;

import com.solvetro.utils.PreferenceUtil;

/**
 * 所有请求的公共参数：登录令牌 accesstoken（未登录时不发送）和签名 sign。
 * 子类的字段名就是发给服务器的参数名；签名规则见 CommonUtils.getMapParams。
 */
public class BaseParam {

    private String accesstoken;
    private String sign;

    public BaseParam() {
        String token = PreferenceUtil.getString("at", null);
        // An empty saved token becomes null.
        accesstoken = TextUtils.isEmpty(token) ? null : token;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
