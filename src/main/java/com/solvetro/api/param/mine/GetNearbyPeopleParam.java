/*
 * Sends a page number and the caller's coordinates, as Doubles, for the nearby-users search.
 */
package com.solvetro.api.param.mine;

import com.solvetro.base.BaseParam;

/**
 * 附近的人 user/nearby
 */
public class GetNearbyPeopleParam extends BaseParam {

    private Integer page;
    /**
     * Coordinates get no range check, so a latitude of 95.0 is stored as given.
     */
    private Double latitude;
    private Double longitude;

    public void setPage(int page) {
        this.page = page;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
