/*
 * Collects the filters for one market list request that covers idle goods, used cars and
 * motorbikes. Every field is boxed or a String, so any filter that is not set stays null. Each
 * setter stores its argument as given with no checks, so callers set only the filters that apply.
 */
package com.solvetro.api.param.home;

import com.solvetro.base.BaseParam;

/**
 * 闲置/二手车/摩托车列表 market/lists
 */
public class HomePageMarketParam extends BaseParam {

    /**
     * Page and type take ints, so passing a null Integer to their setters throws
     * NullPointerException on unboxing.
     */
    private Integer page;
    private Integer type;
    private String brand;
    private String car_type;
    private String city;
    private String classify_name;
    private String color;
    private String date_long;
    private String keyword;
    /**
     * Coordinates are Strings here, while the prices below are Doubles.
     */
    private String latitude;
    private String longitude;
    private String model;
    /**
     * Nothing ties price_begin to price_end, so a begin of 500.0 with an end of 100.0 is stored
     * unchanged.
     */
    private Double price_begin;
    private Double price_end;
    private String radius;
    private String seat;
    private String sort_type;

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDate_long(String date_long) {
        this.date_long = date_long;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPrice_begin(double price_begin) {
        this.price_begin = price_begin;
    }

    public void setPrice_end(double price_end) {
        this.price_end = price_end;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }
}
