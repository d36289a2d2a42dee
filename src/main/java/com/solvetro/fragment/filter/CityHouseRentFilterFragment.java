/*
 * Supplies only the layout; city and price handling come from the base panel.
 */
package com.solvetro.fragment.filter;

import com.solvetro.R;

/**
 * 房屋出租列表的筛选面板：城市和租金区间。
 */
public class CityHouseRentFilterFragment extends BaseFilterFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_filter_house_rent;
    }
}
