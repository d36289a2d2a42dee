/*
 * Pages through the content one user has published, with the user chosen by visittoken, and both
 * fields stay null until set.
 */
package com.solvetro.api.param.mine;

import com.solvetro.base.BaseParam;

/**
 * 用户发布的内容 user/notePublishs、user/cityPublishs、user/questionPublishs
 */
public class GetAllNoteParam extends BaseParam {

    private Integer page;
    private String visittoken;

    public void setPage(int page) {
        this.page = page;
    }

    public void setVisittoken(String visittoken) {
        this.visittoken = visittoken;
    }
}
