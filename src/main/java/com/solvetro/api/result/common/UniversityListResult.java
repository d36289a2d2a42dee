/*
 * Wraps the list of UniversityBean; getUniversitys returns the held list directly, or null when it
 * is unset.
 */
package com.solvetro.api.result.common;

import com.solvetro.bean.common.UniversityBean;

import java.util.List;

/**
 * common/universitys 大学列表
 */
public class UniversityListResult {

    private List<UniversityBean> universitys;

    public List<UniversityBean> getUniversitys() {
        return universitys;
    }
}
