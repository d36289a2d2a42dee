/*
 * Wraps one BusinessDetailBean; getBusiness returns it, or null when it is unset.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.bean.discovery.city.BusinessDetailBean;

public class BusinessDetailResult {

    private BusinessDetailBean business;

    public BusinessDetailBean getBusiness() {
        return business;
    }
}
