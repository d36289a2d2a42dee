/*
 * Reuses the home page market list adapter unchanged; the constructor only passes the context and
 * item list up to it.
 */
package com.solvetro.activity.home.adapter;

import android.content.Context;

import com.solvetro.bean.discovery.market.MarketBean;
import com.solvetro.fragment.home.adapter.HomePageMarketAdapter;

import java.util.List;

/**
 * 闲置列表adapter：与首页闲置列表相同的两列瀑布流
 */
public class MarketAdapter extends HomePageMarketAdapter {

    public MarketAdapter(Context context, List<MarketBean> list) {
        super(context, list);
    }
}
