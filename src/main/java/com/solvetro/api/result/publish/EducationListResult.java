package com.solvetro.api.result.publish;

import com.google.gson.Gson;
import com.solvetro.bean.publish.BaseTypeBean;

import java.util.List;

/**
 * Holds a BaseTypeBean list under educationals; toString returns the object as JSON from a fresh
 * Gson, for example {} when the list was never set.
 */
public class EducationListResult {

    private List<BaseTypeBean> educationals;

    public List<BaseTypeBean> getEducationals() {
        return educationals;
    }

    public void setEducationals(List<BaseTypeBean> educationals) {
        this.educationals = educationals;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
