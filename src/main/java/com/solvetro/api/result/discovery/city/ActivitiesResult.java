/*
 * Paged list of BaseCityBean items; haveMore comes from HaveMoreResult, and getActivitys returns
 * the held list or null.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.discovery.city.BaseCityBean;

import java.util.List;

public class ActivitiesResult extends HaveMoreResult {

    private List<BaseCityBean> activitys;

    public List<BaseCityBean> getActivitys() {
        return activitys;
    }
}
