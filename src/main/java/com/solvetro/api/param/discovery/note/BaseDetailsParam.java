/*
 * Holds fourteen optional fields, thirteen Long content ids and one Integer type, each null until
 * its setter boxes a value in. Setting one id never clears another, so an instance reused for a
 * different kind still carries the earlier id. Setters use snake case from note_id through
 * motor_id and camel case from activity_id on.
 */
package com.solvetro.api.param.discovery.note;

import com.solvetro.base.BaseParam;

/**
 * 点赞、收藏、删除等按内容 id 的操作 <kind>/like、<kind>/collection
 */
public class BaseDetailsParam extends BaseParam {

    private Long note_id;
    private Long goods_id;
    private Long question_id;
    private Long service_id;
    private Long motor_id;
    private Integer type;
    private Long activity_id;
    private Long business_id;
    private Long job_id;
    private Long houserent_id;
    private Long houseneed_id;
    private Long park_id;
    private Long secondcar_id;
    private Long otherservice_id;

    public void setNote_id(long note_id) {
        this.note_id = note_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public void setQuestion_id(long question_id) {
        this.question_id = question_id;
    }

    public void setService_id(long service_id) {
        this.service_id = service_id;
    }

    public void setMotor_id(long motor_id) {
        this.motor_id = motor_id;
    }

    /**
     * type is the only Integer field; 0 is stored as 0, not treated as unset.
     */
    public void setType(int type) {
        this.type = type;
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

    public void setOtherserviceId(long otherserviceId) {
        otherservice_id = otherserviceId;
    }
}
