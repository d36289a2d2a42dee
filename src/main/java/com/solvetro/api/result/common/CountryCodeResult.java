/*
 * Wraps the list of CountryCodeBean entries; getCodes returns the stored list directly, or null
 * when none was filled.
 */
package com.solvetro.api.result.common;

import com.solvetro.bean.common.CountryCodeBean;

import java.util.List;

/**
 * 国家区号列表
 */
public class CountryCodeResult {

    private List<CountryCodeBean> codes;

    public List<CountryCodeBean> getCodes() {
        return codes;
    }
}
