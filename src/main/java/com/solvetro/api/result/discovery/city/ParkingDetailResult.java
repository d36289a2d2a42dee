/*
 * Wraps one ParkingDetailBean; getPark returns it, or null when it is unset.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.bean.discovery.city.ParkingDetailBean;

public class ParkingDetailResult {

    private ParkingDetailBean park;

    public ParkingDetailBean getPark() {
        return park;
    }
}
