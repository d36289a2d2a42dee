/*
 * Holds the filters for a second-hand car list query: fourteen of them as Strings and sort_type as
 * a boxed Integer. Values are stored exactly as passed, with no parsing, so a price_min above
 * price_max or a blank page is kept as it is. Each field stays null until its setter runs.
 */
package com.solvetro.api.param.discovery.city;

import com.solvetro.base.BaseParam;

/**
 * 二手车列表 secondcar/lists
 */
public class GetCarParam extends BaseParam {

    private String page;
    private String brand;
    private String city;
    private String color;
    private String date_long;
    private String keyword;
    private String latitude;
    private String longitude;
    private String model;
    private String price_max;
    private String price_min;
    private String radius;
    private String seat;
    private Integer sort_type;
    private String type;

    public void setPage(String page) {
        this.page = page;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCity(String city) {
        this.city = city;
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

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
    }

    public void setPrice_min(String price_min) {
        this.price_min = price_min;
    }

    /**
     * radius is text and has no unit or range check here.
     */
    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    /**
     * This is the only setter taking a primitive; autoboxing means it can set sort_type but never
     * clear it back to null.
     */
    public void setSort_type(int sort_type) {
        this.sort_type = sort_type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
