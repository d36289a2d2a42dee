/*
 * Adds a selected flag to the name and icon it inherits, so house types, facilities and furniture
 * can be picked on and off in a list.
 */
package com.solvetro.bean.publish;

import com.solvetro.bean.BaseIconBean;

/**
 * 房型、配套设施或家具：名称和图标，外加是否选中
 */
public class BaseHouseTypeBean extends BaseIconBean {

    /**
     * Starts as false unless setSelected is called.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
