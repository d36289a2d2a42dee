/*
 * Dictionary entries reuse ClassifyBean, the same element type ClassifyResult uses; getCodes
 * returns the stored list or null.
 */
package com.solvetro.api.result.common;

import com.solvetro.bean.discovery.ClassifyBean;

import java.util.List;

/**
 * common/dictionary 字典项
 */
public class GetCodeResult {

    private List<ClassifyBean> codes;

    public List<ClassifyBean> getCodes() {
        return codes;
    }
}
