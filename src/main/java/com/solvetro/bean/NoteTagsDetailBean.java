/*
 * Note tag with a read-only name and a selected flag that list screens toggle.
 */
package com.solvetro.bean;

/**
 * 笔记标签；selected 只在本地使用
 */
public class NoteTagsDetailBean {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
