/*
 * Adds only a layout and a listener hook: onFilterChanged hands the new filter to setFilter, which
 * redraws the panel when its view exists.
 */
package com.solvetro.fragment.filter;

import com.solvetro.R;
import com.solvetro.activity.discovery.listener.OnFilterChangedListener;
import com.solvetro.bean.discovery.FilterBean;

/**
 * 闲置列表的筛选面板：城市和价格区间。宿主重置时经 onFilterChanged 交来新的条件。
 */
public class MarketFilterFragment extends BaseFilterFragment implements OnFilterChangedListener {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_filter_market;
    }

    @Override
    public void onFilterChanged(FilterBean filterBean, boolean reset) {
        // The reset flag is not read; every change is handled the same way.
        setFilter(filterBean);
    }
}
