/*
 * Holds one category tag on a user's home page, together with whether it is selected in the UI.
 */
package com.solvetro.bean.mine;

/**
 * 用户主页的分类标签
 */
public class ClassificationBean {

    private String name;
    private boolean selected;

    /**
     * The list builds these tags itself, and each one starts with its given selected state.
     */
    public ClassificationBean(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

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
