/*
 * Wraps a list of LoadingBean entries; the getter returns the held list, not a copy, or null if it
 * is unset.
 */
package com.solvetro.api.result.common;

import com.solvetro.bean.common.LoadingBean;

import java.util.List;

/**
 * 开屏广告页
 */
public class LoadingResult {

    private List<LoadingBean> loadings;

    public List<LoadingBean> getLoadings() {
        return loadings;
    }
}
