/*
 * Request parameters for publishing a parking-space listing, built through setters on top of
 * BaseParam. Values are stored as given; the class neither validates them nor reads them back.
 */
package com.solvetro.api.param.publish;

import com.solvetro.base.BaseParam;

/**
 * 发布车位 publish/park
 */
public class ParkingPublishParam extends BaseParam {

    private String id;
    private String title;
    private String content;
    private String quote_users;
    private String labels;
    /**
     * high and wide follow the same pattern as the other boxed fields: null until set, with
     * primitive setters.
     */
    private Integer high;
    private Integer wide;
    private String pic_urls;
    private String city;
    private String address;
    private String latitude;
    private String longitude;
    /**
     * rent_location and park_type are free strings and are not checked.
     */
    private String rent_location;
    private String park_type;
    /**
     * park_size and price are boxed Doubles: null until set, after which any double, including
     * negatives or NaN, is accepted.
     */
    private Double park_size;
    private Double price;
    /**
     * price_type is likewise null until setPrice_type runs; its int parameter means a null Integer
     * passed in throws on unboxing.
     */
    private Integer price_type;
    /**
     * short_time is kept as text; no time format is enforced.
     */
    private String short_time;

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

    public void setRent_location(String rent_location) {
        this.rent_location = rent_location;
    }

    public void setPark_type(String park_type) {
        this.park_type = park_type;
    }

    public void setPark_size(double park_size) {
        this.park_size = park_size;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPrice_type(int price_type) {
        this.price_type = price_type;
    }

    public void setShort_time(String short_time) {
        this.short_time = short_time;
    }
}
