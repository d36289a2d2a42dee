/*
 * Wraps one ActivityDetailBean; getActivity returns it, or null if the field was never filled.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.bean.discovery.city.ActivityDetailBean;

public class ActivityDetailResult {

    private ActivityDetailBean activity;

    public ActivityDetailBean getActivity() {
        return activity;
    }
}
