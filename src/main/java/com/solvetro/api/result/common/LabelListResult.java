/*
 * Wraps a list of LabelBean; getLabels returns the held list itself, or null.
 */
package com.solvetro.api.result.common;

import com.solvetro.bean.common.LabelBean;

import java.util.List;

public class LabelListResult {

    private List<LabelBean> labels;

    public List<LabelBean> getLabels() {
        return labels;
    }
}
