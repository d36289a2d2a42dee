/*
 * Paged list of BaseCityBean items with the inherited haveMore flag; getParks returns the held
 * list or null.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.discovery.city.BaseCityBean;

import java.util.List;

public class ParkResult extends HaveMoreResult {

    private List<BaseCityBean> parks;

    public List<BaseCityBean> getParks() {
        return parks;
    }
}
