/*
 * Classify or filter option in which id, name and selected have setters and type is read-only. The
 * name-only constructor leaves id and type at 0 and selected false.
 */
package com.solvetro.bean.discovery;

/**
 * 分类 / 筛选项
 */
public class ClassifyBean {

    private long id;
    private String name;
    private int type;
    private boolean selected;

    public ClassifyBean() {
    }

    public ClassifyBean(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
