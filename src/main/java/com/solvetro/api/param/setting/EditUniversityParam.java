/*
 * Wraps one university string; getUniversity returns whatever setUniversity last stored, or null
 * before any call.
 */
package com.solvetro.api.param.setting;

import com.solvetro.base.BaseParam;

public class EditUniversityParam extends BaseParam {

    private String university;

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }
}
