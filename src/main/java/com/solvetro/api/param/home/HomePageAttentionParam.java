/*
 * Holds only the page number for the followed-feed list, and it stays null until setPage runs.
 */
package com.solvetro.api.param.home;

import com.solvetro.base.BaseParam;

/**
 * 首页关注 home/attendList
 */
public class HomePageAttentionParam extends BaseParam {

    private Integer page;

    public void setPage(int page) {
        this.page = page;
    }
}
