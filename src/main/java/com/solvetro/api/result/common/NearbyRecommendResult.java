/*
 * Wraps a list of NearbyRecommendBean under the name users; getUsers returns that list or null.
 */
package com.solvetro.api.result.common;

import com.solvetro.bean.common.NearbyRecommendBean;

import java.util.List;

public class NearbyRecommendResult {

    private List<NearbyRecommendBean> users;

    public List<NearbyRecommendBean> getUsers() {
        return users;
    }
}
