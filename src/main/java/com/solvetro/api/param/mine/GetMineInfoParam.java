/*
 * Carries only the visittoken that selects whose profile is returned.
 */
package com.solvetro.api.param.mine;

import com.solvetro.base.BaseParam;

/**
 * 用户信息 user/info（visittoken 为空时是自己）
 */
public class GetMineInfoParam extends BaseParam {

    private String visittoken;

    public void setVisittoken(String visittoken) {
        this.visittoken = visittoken;
    }
}
