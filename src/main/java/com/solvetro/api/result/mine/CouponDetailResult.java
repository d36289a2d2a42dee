/*
 * Wraps one CouponDetailsBean under userCoupon; toString renders the object as JSON with a new
 * Gson instance, keyed by the field name userCoupon.
 */
package com.solvetro.api.result.mine;

import com.google.gson.Gson;
import com.solvetro.bean.mine.CouponDetailsBean;

public class CouponDetailResult {

    private CouponDetailsBean userCoupon;

    public CouponDetailsBean getUserCoupon() {
        return userCoupon;
    }

    public void setUserCoupon(CouponDetailsBean userCoupon) {
        this.userCoupon = userCoupon;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
