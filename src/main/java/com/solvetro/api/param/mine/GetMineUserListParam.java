/*
 * Pages through a user's follow or fan list, with the user given by visittoken.
 */
package com.solvetro.api.param.mine;

import com.solvetro.base.BaseParam;

/**
 * 关注、粉丝 user/attentions、user/fans
 */
public class GetMineUserListParam extends BaseParam {

    private Integer page;
    private String visittoken;

    public void setPage(int page) {
        this.page = page;
    }

    public void setVisittoken(String visittoken) {
        this.visittoken = visittoken;
    }
}
