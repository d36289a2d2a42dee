/*
 * Wraps an unpaged city list; the getter returns the same list object it holds, so any edits a
 * caller makes show through.
 */
package com.solvetro.api.result.common;

import com.solvetro.bean.common.CityBean;

import java.util.List;

/**
 * common/citys 城市列表
 */
public class CityResult {

    private List<CityBean> citys;

    public List<CityBean> getCitys() {
        return citys;
    }
}
