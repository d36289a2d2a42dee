/*
 * Request parameters for publishing an other-service listing: the same location, image and label
 * fields as LocalServicePublishParam's first dozen, plus service_area. Each is stored unchecked
 * through its setter.
 */
package com.solvetro.api.param.publish;

import com.solvetro.base.BaseParam;

/**
 * 发布其他服务 publish/otherService
 */
public class OtherPublishParam extends BaseParam {

    private String id;
    private String title;
    private String content;
    private String quote_users;
    private String labels;
    /**
     * high and wide are boxed, so they stay null until set, and the int setters cannot put null
     * back.
     */
    private Integer high;
    private Integer wide;
    /**
     * pic_urls is a single string; any splitting into several URLs happens outside this class.
     */
    private String pic_urls;
    private String city;
    private String address;
    private String latitude;
    private String longitude;
    /**
     * service_area is free text with no check.
     */
    private String service_area;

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

    public void setService_area(String service_area) {
        this.service_area = service_area;
    }
}
