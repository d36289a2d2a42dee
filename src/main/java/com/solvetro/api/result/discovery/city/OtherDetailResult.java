/*
 * Wraps one OtherServiceDetailBean; getOtherservice returns it, or null if the field was never
 * filled.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.bean.discovery.city.OtherServiceDetailBean;

public class OtherDetailResult {

    private OtherServiceDetailBean otherservice;

    public OtherServiceDetailBean getOtherservice() {
        return otherservice;
    }
}
