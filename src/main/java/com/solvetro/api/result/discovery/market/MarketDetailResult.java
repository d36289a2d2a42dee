/*
 * Wraps one MarketDetailBean under the field goods; getGoods returns it, or null.
 */
package com.solvetro.api.result.discovery.market;

import com.solvetro.bean.discovery.market.MarketDetailBean;

public class MarketDetailResult {

    private MarketDetailBean goods;

    public MarketDetailBean getGoods() {
        return goods;
    }
}
