/*
 * Holds one ServiceCouponBean from the mine package; getUserCoupon returns null when no coupon was
 * filled.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.bean.mine.ServiceCouponBean;

/**
 * 点赞本地服务后可领的优惠券
 */
public class LocalServiceLikeResult {

    private ServiceCouponBean userCoupon;

    public ServiceCouponBean getUserCoupon() {
        return userCoupon;
    }
}
