/*
 * Paged list of BaseCityBean items plus the inherited haveMore flag; getSecondcars returns the
 * held list itself, or null.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.discovery.city.BaseCityBean;

import java.util.List;

public class CarResult extends HaveMoreResult {

    private List<BaseCityBean> secondcars;

    public List<BaseCityBean> getSecondcars() {
        return secondcars;
    }
}
