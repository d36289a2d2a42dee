/*
 * Holds only a page number, used by both the recommended-notes and hot-keyword requests, and page
 * stays null until set.
 */
package com.solvetro.api.param.home;

import com.solvetro.base.BaseParam;

/**
 * 首页推荐笔记 home/recommendNote、热搜词 home/hotKey
 */
public class HomeNoteParam extends BaseParam {

    private Integer page;

    public void setPage(int page) {
        this.page = page;
    }
}
