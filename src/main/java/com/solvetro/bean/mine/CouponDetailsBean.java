package com.solvetro.bean.mine;

/**
 * 服务券详情
 */
public class CouponDetailsBean {
}
