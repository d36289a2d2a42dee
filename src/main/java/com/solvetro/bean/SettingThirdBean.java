/*
 * Holds only the openid, read through getOpenid with no setter.
 */
package com.solvetro.bean;

/**
 * QQ 授权返回的数据
 */
public class SettingThirdBean {

    private String openid;

    public String getOpenid() {
        return openid;
    }
}
