/*
 * Wraps a list of ClassifyBean entries; getClassifys returns the held list itself, or null.
 */
package com.solvetro.api.result.discovery;

import com.solvetro.bean.discovery.ClassifyBean;

import java.util.List;

public class ClassifyResult {

    private List<ClassifyBean> classifys;

    public List<ClassifyBean> getClassifys() {
        return classifys;
    }
}
