/*
 * Holds one boxed type number that stays null until setType is called.
 */
package com.solvetro.api.param.discovery.city;

import com.solvetro.base.BaseParam;

/**
 * 同城分类 city/classifys
 */
public class GetClassifiesParam extends BaseParam {

    private Integer type;

    public void setType(int type) {
        this.type = type;
    }
}
