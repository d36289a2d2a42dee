/*
 * Holds the filters for a city list query. Every filter except sort_type is a String, so numbers
 * such as page, prices, latitude and radius are passed as text and are neither parsed nor
 * range-checked here; for example, setPrice_min("100") and setPrice_max("50") are both stored as
 * they are. sort_type is a boxed Integer, null until setSort_type is called. Unset fields keep
 * null.
 */
package com.solvetro.api.param.discovery.city;

import com.solvetro.base.BaseParam;

/**
 * 同城列表 city/lists、<kind>/lists
 */
public class GetAllCityListParam extends BaseParam {

    private String page;
    private String city;
    private String classify_name;
    private String date_long;
    private String keyword;
    private String label_name;
    private String latitude;
    private String longitude;
    private String price_max;
    private String price_min;
    private String radius;
    private String rent_location;
    private String room;
    private String short_time;
    private Integer sort_type;
    private String state;
    private String type;
    private String type_name;
    private String welfare_name;

    /**
     * page is text here, unlike the Integer page in the comment and recommend params.
     */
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

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    /**
     * Latitude and longitude are separate strings; nothing pairs them, so one can be set without
     * the other.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
    }

    public void setPrice_min(String price_min) {
        this.price_min = price_min;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setRent_location(String rent_location) {
        this.rent_location = rent_location;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setShort_time(String short_time) {
        this.short_time = short_time;
    }

    /**
     * Boxes the int; a value of 0 is stored as 0, distinct from the null of an unset sort.
     */
    public void setSort_type(int sort_type) {
        this.sort_type = sort_type;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setWelfare_name(String welfare_name) {
        this.welfare_name = welfare_name;
    }
}
