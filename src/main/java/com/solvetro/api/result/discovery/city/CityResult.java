/*
 * Paged list of CityBean entries with the inherited haveMore flag; it is a different type from the
 * unpaged CityResult in common.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.discovery.city.CityBean;

import java.util.List;

public class CityResult extends HaveMoreResult {

    private List<CityBean> citys;

    public List<CityBean> getCitys() {
        return citys;
    }
}
