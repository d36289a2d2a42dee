/*
 * Gathers a seller's business verification details: images, company data and contact channels. All
 * eight fields are Strings stored without checks, so this class does no format check of the phone
 * number or email.
 */
package com.solvetro.api.param.mine;

import com.solvetro.base.BaseParam;

/**
 * 商家认证 user/sellerAuth
 */
public class CertificationParam extends BaseParam {

    /**
     * Pic_urls is one String, so the caller packs several image links into it.
     */
    private String pic_urls;
    private String company_name;
    private String company_address;
    private String regist_code;
    private String contact_name;
    /**
     * The contact fields are independent, and setting one neither requires nor clears the others.
     */
    private String contact_mobile;
    private String contact_email;
    private String contact_wechat;

    public void setPic_urls(String pic_urls) {
        this.pic_urls = pic_urls;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public void setRegist_code(String regist_code) {
        this.regist_code = regist_code;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public void setContact_mobile(String contact_mobile) {
        this.contact_mobile = contact_mobile;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public void setContact_wechat(String contact_wechat) {
        this.contact_wechat = contact_wechat;
    }
}
