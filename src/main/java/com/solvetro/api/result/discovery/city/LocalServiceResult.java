/*
 * Paged list of BaseCityBean items with the inherited haveMore flag; getServices returns the held
 * list itself, or null.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.discovery.city.BaseCityBean;

import java.util.List;

public class LocalServiceResult extends HaveMoreResult {

    private List<BaseCityBean> services;

    public List<BaseCityBean> getServices() {
        return services;
    }
}
