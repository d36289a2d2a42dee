/*
 * Filter option holding a name and a local selected flag. The no-argument constructor leaves name
 * null, the one-argument form sets it, and selected always starts false.
 */
package com.solvetro.bean;

/**
 * 筛选条件中的一项；selected 只在本地使用
 */
public class FilterDetailBean {

    private String name;
    private boolean selected;

    public FilterDetailBean() {
    }

    public FilterDetailBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
