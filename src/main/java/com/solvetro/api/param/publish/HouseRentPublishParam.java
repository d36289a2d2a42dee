/*
 * Carries a rental listing: the shared twelve post fields plus rent location and address, price
 * and its type number, floor area, short-term text, occupants, room layout, facility and furniture
 * ids and a state number. It shares the housing fields of HouseNeedPublishParam but holds a single
 * price rather than a range. Each field stays null until its setter runs, and each setter stores
 * its value unchecked.
 */
package com.solvetro.api.param.publish;

import com.solvetro.base.BaseParam;

/**
 * 发布出租房 publish/houseRent
 */
public class HouseRentPublishParam extends BaseParam {

    private String id;
    private String title;
    private String content;
    private String quote_users;
    private String labels;
    /**
     * High and wide are boxed Integers with int setters, so passing a null Integer throws on
     * unboxing.
     */
    private Integer high;
    private Integer wide;
    private String pic_urls;
    private String city;
    private String address;
    private String latitude;
    private String longitude;
    private String type;
    private String rent_location;
    private String rent_address;
    /**
     * Price and price_type are separate, and the type is not applied to the price here, so 2500.0
     * is kept whatever price_type holds.
     */
    private Double price;
    private Integer price_type;
    /**
     * Acreage accepts any double, including zero or a negative value.
     */
    private Double acreage;
    /**
     * Short_time is free text, matching the String short_time filter in PublicParam.
     */
    private String short_time;
    private Integer person_count;
    /**
     * Each layout count is set on its own, and an unset count stays null rather than 0.
     */
    private Integer room;
    private Integer hall;
    private Integer kitchen;
    private Integer toilet;
    private String type_name;
    private String type_pic;
    private String facilities_ids;
    private String furniture_ids;
    /**
     * Once state is set through the int setter, it cannot return to null on this instance.
     */
    private Integer state;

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

    public void setType(String type) {
        this.type = type;
    }

    public void setRent_location(String rent_location) {
        this.rent_location = rent_location;
    }

    public void setRent_address(String rent_address) {
        this.rent_address = rent_address;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPrice_type(int price_type) {
        this.price_type = price_type;
    }

    public void setAcreage(double acreage) {
        this.acreage = acreage;
    }

    public void setShort_time(String short_time) {
        this.short_time = short_time;
    }

    public void setPerson_count(int person_count) {
        this.person_count = person_count;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public void setKitchen(int kitchen) {
        this.kitchen = kitchen;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setType_pic(String type_pic) {
        this.type_pic = type_pic;
    }

    public void setFacilities_ids(String facilities_ids) {
        this.facilities_ids = facilities_ids;
    }

    public void setFurniture_ids(String furniture_ids) {
        this.furniture_ids = furniture_ids;
    }

    public void setState(int state) {
        this.state = state;
    }
}
