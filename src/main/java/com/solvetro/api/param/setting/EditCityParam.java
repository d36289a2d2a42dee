/*
 * Wraps a single city string for a city edit; getCity returns null until setCity is called.
 */
package com.solvetro.api.param.setting;

import com.solvetro.base.BaseParam;

public class EditCityParam extends BaseParam {

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
