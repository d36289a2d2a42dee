/*
 * Carries a rent-wanted post: the shared text, label and location fields plus the housing wanted,
 * such as rent area, price range, occupants, room layout, facility and furniture ids and a state
 * number. Unlike HouseRentPublishParam, it has no image size or picture links, and it holds a
 * price range instead of a single price. Every field stays null until set, and no setter validates
 * its value.
 */
package com.solvetro.api.param.publish;

import com.solvetro.base.BaseParam;

/**
 * 发布求租 publish/houseNeed
 */
public class HouseNeedPublishParam extends BaseParam {

    private String id;
    private String title;
    private String content;
    private String quote_users;
    private String labels;
    private String city;
    private String address;
    private String latitude;
    private String longitude;
    private String type;
    private String rent_location;
    /**
     * The two bounds are not compared, so a minimum of 3000.0 with a maximum of 1000.0 is stored
     * unchanged.
     */
    private Double price_min;
    private Double price_max;
    private Integer person_count;
    /**
     * Layout counts are boxed Integers set from ints, so a layout of 2 rooms, 1 hall, 1 kitchen
     * and 1 toilet takes four separate setter calls.
     */
    private Integer room;
    private Integer hall;
    private Integer kitchen;
    private Integer toilet;
    private String type_name;
    private String type_pic;
    /**
     * Facilities_ids and furniture_ids are single Strings, so the caller packs several ids into
     * each.
     */
    private String facilities_ids;
    private String furniture_ids;
    /**
     * State is an Integer with an int setter, so it stays null until set and cannot be reset to
     * null afterwards.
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

    public void setPrice_min(double price_min) {
        this.price_min = price_min;
    }

    public void setPrice_max(double price_max) {
        this.price_max = price_max;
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
