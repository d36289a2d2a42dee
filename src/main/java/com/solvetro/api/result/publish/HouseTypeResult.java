package com.solvetro.api.result.publish;

import com.google.gson.Gson;
import com.solvetro.bean.publish.BaseHouseTypeBean;

import java.util.List;

/**
 * Holds a BaseHouseTypeBean list under types; toString returns this object as JSON from a new
 * Gson, giving {} while types is null.
 */
public class HouseTypeResult {

    private List<BaseHouseTypeBean> types;

    public List<BaseHouseTypeBean> getTypes() {
        return types;
    }

    public void setTypes(List<BaseHouseTypeBean> types) {
        this.types = types;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
