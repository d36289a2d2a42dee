/*
 * Holds a merchant's certification details: company name, address and registration code, contact
 * details, proof pictures, and the review state. The reason for a refusal is filled only when the
 * review has failed.
 */
package com.solvetro.bean.mine;

/**
 * 商家认证资料；state 0 审核中，1 已通过，2 未通过（refuseReason 为原因）；picUrls 以逗号分隔
 */
public class CertificationBean {

    private String companyName;
    private String companyAddress;
    private String registCode;
    private String contactName;
    private String contactMobile;
    private String contactEmail;
    private String contactWechat;
    /**
     * This one string holds several picture addresses separated by commas. Split it before showing
     * the pictures.
     */
    private String picUrls;
    /**
     * This is a primitive int, so a missing state reads as 0, the same value as "under review".
     */
    private int state;
    private String refuseReason;

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getRegistCode() {
        return registCode;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactWechat() {
        return contactWechat;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public int getState() {
        return state;
    }

    public String getRefuseReason() {
        return refuseReason;
    }
}
