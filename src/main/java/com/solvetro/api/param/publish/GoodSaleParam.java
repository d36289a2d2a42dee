/*
 * Marks one item as sold, naming it by numeric id together with a time-stamp string.
 */
package com.solvetro.api.param.publish;

import com.solvetro.base.BaseParam;

/**
 * 标记已卖出 market/sale
 */
public class GoodSaleParam extends BaseParam {

    /**
     * Goods_id stays null until setGoods_id runs, and time_stamp is kept as text with no time
     * conversion.
     */
    private Long goods_id;
    private String time_stamp;

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
