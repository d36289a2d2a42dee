/*
 * Category filter entry in which only is_selected has a setter, so a list can mark choices locally
 * while id and name stay as received.
 */
package com.solvetro.bean;

/**
 * 分类（筛选条件）；is_selected 为 1 表示选中
 */
public class CategoryBean {

    private long category_id;
    private String name;
    private int is_selected;

    public long getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }
}
