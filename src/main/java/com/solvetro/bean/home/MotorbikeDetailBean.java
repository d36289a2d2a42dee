package com.solvetro.bean.home;

/**
 * 摩托车列表项
 */
public class MotorbikeDetailBean {
}
