/*
 * Read-only user card: visittoken identifies the user, while portrait, userName and introduction
 * supply what is displayed.
 */
package com.solvetro.bean.common;

/**
 * 推荐的用户
 */
public class NearbyRecommendBean {

    private String visittoken;
    private String portrait;
    private String userName;
    private String introduction;

    public String getVisittoken() {
        return visittoken;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getUserName() {
        return userName;
    }

    public String getIntroduction() {
        return introduction;
    }
}
