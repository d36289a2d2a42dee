package com.solvetro.api.result.publish;

import com.google.gson.Gson;
import com.solvetro.bean.discovery.ClassifyBean;

import java.util.List;

/**
 * Holds a brands list of ClassifyBean; toString serializes it with a new Gson, which skips null
 * fields by default, so an unset list prints as {}.
 */
public class CarBrandResult {

    private List<ClassifyBean> brands;

    public List<ClassifyBean> getBrands() {
        return brands;
    }

    public void setBrands(List<ClassifyBean> brands) {
        this.brands = brands;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
