/*
 * Holds only the visittoken of the user to block.
 */
package com.solvetro.api.param.mine;

import com.solvetro.base.BaseParam;

/**
 * 拉黑 user/blackUser
 */
public class BlockUserParam extends BaseParam {

    private String visittoken;

    public void setVisittoken(String visittoken) {
        this.visittoken = visittoken;
    }
}
