/*
 * City option with a read-only name and a selected flag that is false on each new object until
 * set.
 */
package com.solvetro.bean.common;

/**
 * 城市；selected 只在本地使用
 */
public class CityBean {

    private String cityName;
    private boolean selected;

    public String getCityName() {
        return cityName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
