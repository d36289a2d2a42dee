/*
 * Login user record: accesstoken, visittoken and portrait can be replaced later, while id, city
 * and sellerState are read-only.
 */
package com.solvetro.bean.auth;

/**
 * 登录用户；accesstoken 为登录凭证，visittoken 为对外展示的 id
 */
public class UserBean {

    /**
     * Long, so an absent id stays null; unboxing it would throw.
     */
    private Long id;
    private String accesstoken;
    private String visittoken;
    private String portrait;
    private String city;
    /**
     * A primitive int, so it reads 0 when never assigned.
     */
    private int sellerState;

    public Long getId() {
        return id;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getVisittoken() {
        return visittoken;
    }

    public void setVisittoken(String visittoken) {
        this.visittoken = visittoken;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getCity() {
        return city;
    }

    public int getSellerState() {
        return sellerState;
    }
}
