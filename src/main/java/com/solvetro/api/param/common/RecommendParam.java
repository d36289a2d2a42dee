/*
 * Holds a boxed page number that stays null until setPage runs.
 */
package com.solvetro.api.param.common;

import com.solvetro.base.BaseParam;

/**
 * 推荐用户 user/recommend
 */
public class RecommendParam extends BaseParam {

    private Integer page;

    public void setPage(int page) {
        this.page = page;
    }
}
