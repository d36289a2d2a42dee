/*
 * One city list entry: type picks the post kind and object holds the shared BaseCityBean fields;
 * both are read-only.
 */
package com.solvetro.bean.discovery.city;

/**
 * 同城列表项：type 为帖子类型，object 为帖子内容
 */
public class CityBean {

    private int type;
    private BaseCityBean object;

    public int getType() {
        return type;
    }

    public BaseCityBean getObject() {
        return object;
    }

    /**
     * Same post as getObject.
     */
    public BaseCityBean getData() {
        return object;
    }
}
