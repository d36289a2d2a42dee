/*
 * Holds ten optional Long ids, one per city content kind, each null until its setter boxes a long
 * into it. Setting one id does not clear the others, so a reused instance keeps every id set
 * earlier. Subclasses reach these private fields only through the setters.
 */
package com.solvetro.api.param.discovery.city;

import com.solvetro.base.BaseParam;

/**
 * 同城详情 <kind>/detail
 */
public class BaseCityParam extends BaseParam {

    private Long service_id;
    private Long activity_id;
    private Long business_id;
    private Long job_id;
    private Long houserent_id;
    private Long houseneed_id;
    private Long park_id;
    private Long secondcar_id;
    private Long motor_id;
    private Long otherservice_id;

    /**
     * This is the only setter here named after its field in snake case; the others use camel case.
     */
    public void setService_id(long service_id) {
        this.service_id = service_id;
    }

    public void setActivityId(long activityId) {
        activity_id = activityId;
    }

    public void setBusinessId(long businessId) {
        business_id = businessId;
    }

    public void setJobId(long jobId) {
        job_id = jobId;
    }

    public void setHouseRentId(long houseRentId) {
        houserent_id = houseRentId;
    }

    public void setHouseNeedId(long houseNeedId) {
        houseneed_id = houseNeedId;
    }

    public void setParkId(long parkId) {
        park_id = parkId;
    }

    public void setSecondCarId(long secondCarId) {
        secondcar_id = secondCarId;
    }

    public void setMotorId(long motorId) {
        motor_id = motorId;
    }

    public void setOtherserviceId(long otherserviceId) {
        otherservice_id = otherserviceId;
    }
}
