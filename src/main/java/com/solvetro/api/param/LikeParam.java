/*
 * Request body for a like, carrying eight boxed Long ids, one per item kind, from service_id to
 * secondcar_id. Because they are boxed, any kind never set stays null rather than 0, so callers
 * can fill just the id they need. Each accessor only reads or writes its own field.
 */
package com.solvetro.api.param;

import com.solvetro.base.BaseParam;

public class LikeParam extends BaseParam {

    private Long service_id;

    public Long getService_id() {
        return service_id;
    }

    public void setService_id(Long service_id) {
        this.service_id = service_id;
    }

    public Long getHouserent_id() {
        return houserent_id;
    }

    public void setHouserent_id(Long houserent_id) {
        this.houserent_id = houserent_id;
    }

    public Long getHouseneed_id() {
        return houseneed_id;
    }

    public void setHouseneed_id(Long houseneed_id) {
        this.houseneed_id = houseneed_id;
    }

    public Long getPark_id() {
        return park_id;
    }

    public void setPark_id(Long park_id) {
        this.park_id = park_id;
    }

    public Long getJob_id() {
        return job_id;
    }

    public void setJob_id(Long job_id) {
        this.job_id = job_id;
    }

    public Long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(Long business_id) {
        this.business_id = business_id;
    }

    public Long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(Long activity_id) {
        this.activity_id = activity_id;
    }

    public Long getSecondcar_id() {
        return secondcar_id;
    }

    public void setSecondcar_id(Long secondcar_id) {
        this.secondcar_id = secondcar_id;
    }

    /**
     * These seven fields back the accessors above; declaring them after the methods changes
     * nothing, and each starts null.
     */
    private Long houserent_id;
    private Long houseneed_id;
    private Long park_id;
    private Long job_id;
    private Long business_id;
    private Long activity_id;
    private Long secondcar_id;
}
