/*
 * Holds one selectable option by name, with a selected flag that the picker toggles.
 */
package com.solvetro.bean.publish;

/**
 * 可选的类型（福利、学历等）；selected 只在本地使用
 */
public class BaseTypeBean {

    private String name;
    private boolean selected;

    /**
     * Sets both the name and the starting selected state. Only the selected state can change
     * afterwards.
     */
    public BaseTypeBean(String name, boolean selected) {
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
