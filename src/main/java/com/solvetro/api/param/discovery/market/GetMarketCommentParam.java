/*
 * Holds a boxed goods_id and page for one comment page request, each null until its setter runs.
 */
package com.solvetro.api.param.discovery.market;

import com.solvetro.base.BaseParam;

/**
 * 闲置评论列表 market/comments
 */
public class GetMarketCommentParam extends BaseParam {

    private Long goods_id;
    private Integer page;

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
