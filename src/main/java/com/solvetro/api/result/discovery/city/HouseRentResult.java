/*
 * Paged list of BaseCityBean items with the inherited haveMore flag; getHouserents hands back the
 * held list itself, or null.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.discovery.city.BaseCityBean;

import java.util.List;

public class HouseRentResult extends HaveMoreResult {

    private List<BaseCityBean> houserents;

    public List<BaseCityBean> getHouserents() {
        return houserents;
    }
}
