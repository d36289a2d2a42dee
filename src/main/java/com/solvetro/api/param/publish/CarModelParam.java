/*
 * Holds only the brand id whose models are listed, for cars and motorbikes alike.
 */
package com.solvetro.api.param.publish;

import com.solvetro.base.BaseParam;

/**
 * 车型 secondcar/model、motor/model
 */
public class CarModelParam extends BaseParam {

    private Long brand_id;

    public void setBrand_id(long brand_id) {
        this.brand_id = brand_id;
    }
}
