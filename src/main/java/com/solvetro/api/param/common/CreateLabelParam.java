/*
 * Plain holder for one label_name string, set and read back unchanged; null until set.
 */
package com.solvetro.api.param.common;

import com.solvetro.base.BaseParam;

public class CreateLabelParam extends BaseParam {

    private String label_name;

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }
}
