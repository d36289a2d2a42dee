/*
 * Option with a read-only name and a selected flag that can be set but has no getter here.
 */
package com.solvetro.bean.common;

/**
 * 城市或大学选择中的一项；selected 只在本地使用
 */
public class CityCollageBean {

    private String cityName;
    private boolean selected;

    public String getCityName() {
        return cityName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
