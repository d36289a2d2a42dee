/*
 * Sends the caller's position for the home info request as text rather than numbers.
 */
package com.solvetro.api.param.home;

import com.solvetro.base.BaseParam;

/**
 * 首页信息 home/info
 */
public class HomeInfoParam extends BaseParam {

    /**
     * Latitude and longitude are Strings here, so the caller chooses their text format.
     */
    private String latitude;
    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
