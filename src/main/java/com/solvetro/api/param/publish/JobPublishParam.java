/*
 * Request parameters for publishing a job post, filled through setters on top of BaseParam. Each
 * value is stored exactly as given, with no checks or conversion, and the class declares no
 * getters, so it never reads the fields back itself.
 */
package com.solvetro.api.param.publish;

import com.solvetro.base.BaseParam;

/**
 * 发布招聘 publish/job
 */
public class JobPublishParam extends BaseParam {

    private String id;
    private String content;
    private String quote_users;
    private String labels;
    private String city;
    private String city_address;
    private String latitude;
    private String longitude;
    private String type;
    private String position;
    /**
     * min and max are boxed, so each stays null until its setter runs. The setters take a
     * primitive double, so neither can be reset to null through this class, and min is never
     * checked against max.
     */
    private Double min;
    private Double max;
    private String welfare_name;
    private String name;
    private String company_area;
    private String address;
    private String educational;

    public void setId(String id) {
        this.id = id;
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

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * This camel-case setter writes the snake_case field city_address; it is the one setter in
     * this class whose name differs from its field.
     */
    public void setCityAddress(String cityAddress) {
        city_address = cityAddress;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public void setWelfare_name(String welfare_name) {
        this.welfare_name = welfare_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompany_area(String company_area) {
        this.company_area = company_area;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEducational(String educational) {
        this.educational = educational;
    }
}
