/*
 * Holds the filters for a market list query: nine Strings and a boxed Integer sort_type. The price
 * bounds are price_begin and price_end here, not price_min and price_max as in the city and car
 * lists. Values are stored unparsed and unchecked, and each stays null until set.
 */
package com.solvetro.api.param.discovery.market;

import com.solvetro.base.BaseParam;

/**
 * 闲置列表 market/lists
 */
public class GetMarketListParam extends BaseParam {

    private String page;
    private String city;
    private String classify_name;
    private String date_long;
    private String latitude;
    private String longitude;
    private String price_begin;
    private String price_end;
    private String radius;
    private Integer sort_type;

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

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPrice_begin(String price_begin) {
        this.price_begin = price_begin;
    }

    public void setPrice_end(String price_end) {
        this.price_end = price_end;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    /**
     * Autoboxes the int, so sort_type can be set but not cleared back to null through this setter.
     */
    public void setSort_type(int sort_type) {
        this.sort_type = sort_type;
    }
}
