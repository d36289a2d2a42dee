/*
 * Holds a page and a type number for the coupon list, and both stay null until set.
 */
package com.solvetro.api.param.mine;

import com.solvetro.base.BaseParam;

/**
 * 优惠券 user/coupons
 */
public class GetCouponListParam extends BaseParam {

    private Integer page;
    private Integer type;

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }
}
