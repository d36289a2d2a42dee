package com.solvetro.api.result.publish;

import com.google.gson.Gson;
import com.solvetro.bean.publish.BaseTypeBean;

import java.util.List;

/**
 * Holds a BaseTypeBean list under welfares; toString returns this object as JSON from a new Gson,
 * giving {} while welfares is null.
 */
public class WelfareResult {

    private List<BaseTypeBean> welfares;

    public List<BaseTypeBean> getWelfares() {
        return welfares;
    }

    public void setWelfares(List<BaseTypeBean> welfares) {
        this.welfares = welfares;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
