/*
 * Wraps one HouseNeedDetailBean; getHouseneed returns it, or null when it is unset.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.bean.discovery.city.HouseNeedDetailBean;

public class HouseNeedDetailResult {

    private HouseNeedDetailBean houseneed;

    public HouseNeedDetailBean getHouseneed() {
        return houseneed;
    }
}
