/*
 * Carries an idle-goods post: the shared twelve post fields plus prices, freight terms, a category
 * name and a send type. Fields stay null until their setters run, and each setter stores its value
 * without checks.
 */
package com.solvetro.api.param.publish;

import com.solvetro.base.BaseParam;

/**
 * 发布闲置 publish/goods
 */
public class GoodPublishParam extends BaseParam {

    private String id;
    private String title;
    private String content;
    private String quote_users;
    private String labels;
    private Integer high;
    private Integer wide;
    private String pic_urls;
    private String city;
    private String address;
    private String latitude;
    private String longitude;
    /**
     * Price and old_price are Strings while freight is a Double, so the prices keep whatever text
     * the caller gives, for example "99.50".
     */
    private String price;
    private String old_price;
    private Double freight;
    /**
     * Freight_free and freight are set independently, and setting freight_free does not clear
     * freight, so both can be held together.
     */
    private Integer freight_free;
    private String classify_name;
    /**
     * Send_type and freight_free take ints, so passing a null Integer throws NullPointerException
     * during unboxing.
     */
    private Integer send_type;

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

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setFreight_free(int freight_free) {
        this.freight_free = freight_free;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }
}
