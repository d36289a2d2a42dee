/*
 * Holds note list filters: page and type as boxed Integers and the other ten as Strings. These
 * include sort_type, which the city and market lists keep as an Integer. Values are stored
 * unparsed and unchecked and stay null until set.
 */
package com.solvetro.api.param.discovery.note;

import com.solvetro.base.BaseParam;

/**
 * 笔记列表 note/lists（问答列表 question/list 亦用）
 */
public class GetNoteListParam extends BaseParam {

    private Integer page;
    private Integer type;
    private String city;
    private String classify_name;
    private String date_long;
    private String keyword;
    private String label_name;
    private String latitude;
    private String longitude;
    private String radius;
    private String sort_type;
    private String time_stamp;

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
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

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Writes the same label_name field as setLabel_name; whichever of the two runs last wins, so
     * setLabelName("a") followed by setLabel_name("b") leaves "b".
     */
    public void setLabelName(String labelName) {
        label_name = labelName;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    /**
     * time_stamp is stored as text, with no format check.
     */
    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
