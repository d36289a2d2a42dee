/*
 * Pages through the content a user liked or collected, with the user chosen by visittoken.
 */
package com.solvetro.api.param.mine;

import com.solvetro.base.BaseParam;

/**
 * 赞过、收藏的内容 user/likes、user/collections
 */
public class GetAttentionAndLikeParam extends BaseParam {

    private Integer page;
    private String visittoken;

    public void setPage(int page) {
        this.page = page;
    }

    public void setVisittoken(String visittoken) {
        this.visittoken = visittoken;
    }
}
