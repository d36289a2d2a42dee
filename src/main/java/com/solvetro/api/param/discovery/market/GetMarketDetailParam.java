/*
 * Holds one boxed goods_id, null until setGoods_id boxes a long into it.
 */
package com.solvetro.api.param.discovery.market;

import com.solvetro.base.BaseParam;

/**
 * 闲置详情 market/detail
 */
public class GetMarketDetailParam extends BaseParam {

    private Long goods_id;

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }
}
