/*
 * Plain holder for one keyword string, returned by the getter exactly as set.
 */
package com.solvetro.api.param.common;

import com.solvetro.base.BaseParam;

public class SearchLabelParam extends BaseParam {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
