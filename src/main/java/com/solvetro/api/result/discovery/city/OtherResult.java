/*
 * Paged list of BaseCityBean items with the inherited haveMore flag; getOthers returns the held
 * list or null.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.discovery.city.BaseCityBean;

import java.util.List;

public class OtherResult extends HaveMoreResult {

    private List<BaseCityBean> others;

    public List<BaseCityBean> getOthers() {
        return others;
    }
}
