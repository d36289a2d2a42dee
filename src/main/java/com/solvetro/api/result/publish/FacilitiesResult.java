package com.solvetro.api.result.publish;

import com.google.gson.Gson;
import com.solvetro.bean.publish.BaseHouseTypeBean;

import java.util.List;

/**
 * Holds a BaseHouseTypeBean list under facilities; toString builds a new Gson per call and emits
 * JSON keyed by facilities, or {} while the list is null.
 */
public class FacilitiesResult {

    private List<BaseHouseTypeBean> facilities;

    public List<BaseHouseTypeBean> getFacilities() {
        return facilities;
    }

    public void setFacilities(List<BaseHouseTypeBean> facilities) {
        this.facilities = facilities;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
