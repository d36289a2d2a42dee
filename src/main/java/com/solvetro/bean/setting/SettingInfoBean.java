/*
 * Holds the profile shown on the settings page: picture, name, introduction, contact details,
 * city, university, and the ids of three linked accounts.
 */
package com.solvetro.bean.setting;

/**
 * 设置页的用户资料；qqId、wxId、sinaId 为空表示未绑定
 */
public class SettingInfoBean {

    private String portrait;
    private String userName;
    private String introduction;
    private String email;
    private String mobile;
    private String city;
    private String university;
    /**
     * These three ids are null or empty when that account is not linked. Check both cases before
     * showing an account as bound.
     */
    private String qqId;
    private String wxId;
    private String sinaId;

    public String getPortrait() {
        return portrait;
    }

    public String getUserName() {
        return userName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCity() {
        return city;
    }

    public String getUniversity() {
        return university;
    }

    public String getQqId() {
        return qqId;
    }

    public String getWxId() {
        return wxId;
    }

    public String getSinaId() {
        return sinaId;
    }
}
