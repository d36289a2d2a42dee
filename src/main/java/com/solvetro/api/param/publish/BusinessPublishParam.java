/*
 * Carries a business post: the shared twelve post fields plus a category name and a business area.
 * Every field stays null until its setter runs, and no setter validates its input.
 */
package com.solvetro.api.param.publish;

import com.solvetro.base.BaseParam;

/**
 * 发布商家 publish/business
 */
public class BusinessPublishParam extends BaseParam {

    private String id;
    private String title;
    private String content;
    private String quote_users;
    private String labels;
    /**
     * High and wide use int setters on Integer fields, so a value, once set, cannot be put back to
     * null.
     */
    private Integer high;
    private Integer wide;
    private String pic_urls;
    private String city;
    private String address;
    /**
     * Coordinates are Strings, so whatever decimal text the caller builds is kept verbatim.
     */
    private String latitude;
    private String longitude;
    /**
     * Classify_name and bussiness_area are the two fields this class adds to the shared post
     * block.
     */
    private String classify_name;
    private String bussiness_area;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setQuote_users(String quote_users) {
        this.quote_users = quote_users;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setWide(int wide) {
        this.wide = wide;
    }

    public void setPic_urls(String pic_urls) {
        this.pic_urls = pic_urls;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }

    public void setBussiness_area(String bussiness_area) {
        this.bussiness_area = bussiness_area;
    }
}
