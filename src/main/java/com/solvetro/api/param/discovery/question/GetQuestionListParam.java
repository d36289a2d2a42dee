/*
 * Holds the filters for the question list request, and every field stays null until its setter is
 * called.
 */
package com.solvetro.api.param.discovery.question;

import com.solvetro.base.BaseParam;

/**
 * 问答列表 question/list
 */
public class GetQuestionListParam extends BaseParam {

    /**
     * Page is a String here, unlike the Integer page of the other list params, so callers pass
     * text such as "2".
     */
    private String page;
    private String city;
    private String classify_name;
    private String date_long;
    /**
     * Coordinates are boxed Doubles set from primitive doubles, so once set they cannot be cleared
     * back to null, and no range check is made.
     */
    private Double latitude;
    private Double longitude;
    private String radius;
    private String sort_type;
    private String time_stamp;

    public void setPage(String page) {
        this.page = page;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }

    public void setDate_long(String date_long) {
        this.date_long = date_long;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
