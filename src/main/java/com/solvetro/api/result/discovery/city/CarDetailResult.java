/*
 * Holds two independent CarDetailBean slots. Neither getter falls back to the other, so a caller
 * must null-check both.
 */
package com.solvetro.api.result.discovery.city;

import com.solvetro.bean.discovery.city.CarDetailBean;

/**
 * 二手车详情在 secondcar，摩托车详情在 motor
 */
public class CarDetailResult {

    private CarDetailBean secondcar;
    private CarDetailBean motor;

    public CarDetailBean getSecondcar() {
        return secondcar;
    }

    public CarDetailBean getMotor() {
        return motor;
    }
}
