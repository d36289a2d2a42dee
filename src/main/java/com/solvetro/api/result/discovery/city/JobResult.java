/*
 * Paged list of BaseCityBean items with the inherited haveMore flag; getJobs returns the held list
 * or null.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.discovery.city.BaseCityBean;

import java.util.List;

public class JobResult extends HaveMoreResult {

    private List<BaseCityBean> jobs;

    public List<BaseCityBean> getJobs() {
        return jobs;
    }
}
