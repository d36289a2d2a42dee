/*
 * Declares the two login actions a login screen offers: quick login by verification code and
 * normal login by account and password.
 */
package com.solvetro.activity.login;

/**
 * 登录方式：验证码快捷登录和账号密码登录
 */
public interface ILogin {

    void doQuickLogin();

    void doNormalLogin();
}
