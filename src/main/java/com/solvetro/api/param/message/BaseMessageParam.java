/*
 * Holds the page and type number shared by the received-message lists, and both stay null until
 * set.
 */
package com.solvetro.api.param.message;

import com.solvetro.base.BaseParam;

/**
 * 收到的评论、赞和收藏 user/reviceComment、user/reviceCollectionAndLike
 */
public class BaseMessageParam extends BaseParam {

    private Integer page;
    private Integer type;

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }
}
