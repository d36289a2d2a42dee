/*
 * Carries a used-car post: the shared twelve post fields plus prices and vehicle details such as
 * brand, model, seats, colour, acquisition time and mileage. Fields stay null until set, and each
 * setter stores its value unchecked. IdleMobikeParam holds the same fields except type and seat.
 */
package com.solvetro.api.param.publish;

import com.solvetro.base.BaseParam;

/**
 * 发布二手车 publish/secondeCar
 */
public class CarPublishParam extends BaseParam {

    private String id;
    private String title;
    private String content;
    private String quote_users;
    private String labels;
    /**
     * High and wide stay null until set, and passing a null Integer to their int setters throws on
     * unboxing.
     */
    private Integer high;
    private Integer wide;
    private String pic_urls;
    private String city;
    private String address;
    private String latitude;
    private String longitude;
    /**
     * Prices are Doubles set from doubles and nothing compares them, so a sale price of 90000.0
     * above a buy price of 80000.0 is kept.
     */
    private Double sale_price;
    private Double buy_price;
    private String brand;
    private String model;
    /**
     * Type, seat, color, get_time and km are plain Strings, so a mileage such as "12000" is not
     * parsed here.
     */
    private String type;
    private String seat;
    private String color;
    private String get_time;
    private String km;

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

    public void setSale_price(double sale_price) {
        this.sale_price = sale_price;
    }

    public void setBuy_price(double buy_price) {
        this.buy_price = buy_price;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
    }

    public void setKm(String km) {
        this.km = km;
    }
}
