/*
 * Carries every field of an activity post: text, quoted users and labels, image size and links,
 * location, and the activity's area, time and count. Its first twelve fields also appear in
 * BusinessPublishParam, CarPublishParam, GoodPublishParam, HouseRentPublishParam and
 * IdleMobikeParam. An edit to that shared block must be repeated in each of those classes to keep
 * them aligned.
 */
package com.solvetro.api.param.publish;

import com.solvetro.base.BaseParam;

/**
 * 发布活动 publish/activity
 */
public class ActivitiesPublishParam extends BaseParam {

    private String id;
    private String title;
    private String content;
    private String quote_users;
    private String labels;
    /**
     * High and wide are boxed Integers with int setters: unset they stay null, and a null Integer
     * passed in throws on unboxing.
     */
    private Integer high;
    private Integer wide;
    private String pic_urls;
    private String city;
    private String address;
    /**
     * Coordinates are Strings in this class, unlike the Double ones in PublicParam.
     */
    private String latitude;
    private String longitude;
    private String classify_name;
    private String activity_area;
    private String area_detail;
    /**
     * Time and count are free Strings with no parsing or range check, so a count of "ten" is
     * stored as readily as "10".
     */
    private String time;
    private String count;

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

    public void setActivity_area(String activity_area) {
        this.activity_area = activity_area;
    }

    public void setArea_detail(String area_detail) {
        this.area_detail = area_detail;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
