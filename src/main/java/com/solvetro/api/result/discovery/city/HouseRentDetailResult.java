/*
 * Wraps one HouseRentDetailBean; getHouserent returns it, or null if it was never filled.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.bean.discovery.city.HouseRentDetailBean;

public class HouseRentDetailResult {

    private HouseRentDetailBean houserent;

    public HouseRentDetailBean getHouserent() {
        return houserent;
    }
}
