/*
 * Paged list of BaseCityBean items sharing the haveMore flag from HaveMoreResult; getHouseneeds
 * returns the held list or null.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.discovery.city.BaseCityBean;

import java.util.List;

public class HouseNeedResult extends HaveMoreResult {

    private List<BaseCityBean> houseneeds;

    public List<BaseCityBean> getHouseneeds() {
        return houseneeds;
    }
}
