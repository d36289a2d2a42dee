/*
 * Request parameters for publishing a local service listing, filled field by field through setters
 * on top of BaseParam. All values are stored as given, with no validation, parsing or cross-field
 * checks. The class declares no getters, so it never reads them back itself.
 */
package com.solvetro.api.param.publish;

import com.solvetro.base.BaseParam;

/**
 * 发布本地服务 publish/localServer
 */
public class LocalServicePublishParam extends BaseParam {

    private String id;
    private String title;
    private String content;
    private String quote_users;
    private String labels;
    /**
     * high and wide are boxed and start null. Their setters take int, so once set they cannot be
     * cleared through this class, and passing a null Integer to them throws on unboxing.
     */
    private Integer high;
    private Integer wide;
    /**
     * pic_urls is one string, not a list; any separator between URLs is left to the caller.
     */
    private String pic_urls;
    private String city;
    private String address;
    private String latitude;
    private String longitude;
    private String classify_name;
    private String service_area;
    /**
     * is_open and have_coupon follow the same pattern: each is null until set, and then any int is
     * accepted without a range check.
     */
    private Integer is_open;
    private String provider_type;
    private String area;
    private String name;
    private String email;
    private Integer have_coupon;
    private String explain;
    /**
     * cost is text, not a number, so no rounding or arithmetic happens here.
     */
    private String cost;
    /**
     * The four time bounds are plain strings; nothing checks their format or that a start comes
     * before its end.
     */
    private String use_time_start;
    private String use_time_end;
    private String get_time_start;
    private String get_time_end;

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

    public void setService_area(String service_area) {
        this.service_area = service_area;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public void setProvider_type(String provider_type) {
        this.provider_type = provider_type;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHave_coupon(int have_coupon) {
        this.have_coupon = have_coupon;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setUse_time_start(String use_time_start) {
        this.use_time_start = use_time_start;
    }

    public void setUse_time_end(String use_time_end) {
        this.use_time_end = use_time_end;
    }

    public void setGet_time_start(String get_time_start) {
        this.get_time_start = get_time_start;
    }

    public void setGet_time_end(String get_time_end) {
        this.get_time_end = get_time_end;
    }
}
