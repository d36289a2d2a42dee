/*
 * Extends HaveMoreResult with a userCoupons list of ServiceCouponBean.
 */
package com.solvetro.api.result.mine;

import com.google.gson.Gson;
import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.mine.ServiceCouponBean;

import java.util.List;

public class CouponListResult extends HaveMoreResult {

    private List<ServiceCouponBean> userCoupons;

    public List<ServiceCouponBean> getUserCoupons() {
        return userCoupons;
    }

    public void setUserCoupons(List<ServiceCouponBean> userCoupons) {
        this.userCoupons = userCoupons;
    }

    @Override
    public String toString() {
        // Builds a new Gson on every call; Gson also writes inherited HaveMoreResult fields, and
        // it skips null ones by default.
        return new Gson().toJson(this);
    }
}
