/*
 * Paged list of MarketBean items with the inherited haveMore flag; getGoods returns the held list
 * or null.
 */
package com.solvetro.api.result.discovery.market;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.discovery.market.MarketBean;

import java.util.List;

public class MarketListResult extends HaveMoreResult {

    private List<MarketBean> goods;

    public List<MarketBean> getGoods() {
        return goods;
    }
}
