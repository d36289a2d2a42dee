package com.solvetro.api.result.publish;

import com.google.gson.Gson;
import com.solvetro.bean.publish.BaseHouseTypeBean;

import java.util.List;

/**
 * Holds a BaseHouseTypeBean list under furnitures; toString builds a new Gson per call and emits
 * JSON keyed by furnitures, or {} while the list is null.
 */
public class FurnitureResult {

    private List<BaseHouseTypeBean> furnitures;

    public List<BaseHouseTypeBean> getFurnitures() {
        return furnitures;
    }

    public void setFurnitures(List<BaseHouseTypeBean> furnitures) {
        this.furnitures = furnitures;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
