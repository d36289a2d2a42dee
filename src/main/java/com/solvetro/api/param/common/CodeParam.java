/*
 * Holds one code string, stored as given with no checks.
 */
package com.solvetro.api.param.common;

import com.solvetro.base.BaseParam;

/**
 * 数据字典 common/dictionary
 */
public class CodeParam extends BaseParam {

    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
