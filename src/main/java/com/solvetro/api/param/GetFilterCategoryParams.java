/*
 * Stores the parent id as text, with null meaning no parent.
 */
package com.solvetro.api.param;

import com.solvetro.base.BaseParam;

public class GetFilterCategoryParams extends BaseParam {
    private String parent;

    /**
     * setParent(7) stores "7" and reads back 7; zero, negative, null or blank all read as 0.
     */
    public long getParent() {
        return (parent == null || "".equals(parent.trim())) ? 0 : Long.parseLong(parent);
    }

    public void setParent(long parent) {
        this.parent = parent <= 0 ? null : String.valueOf(parent);
    }
}
