/*
 * Provides only its layout; all city filtering comes from the base panel.
 */
package com.solvetro.fragment.filter;

import com.solvetro.R;

/**
 * 求租列表的筛选面板：城市。
 */
public class HouseNeedFilterFragment extends BaseFilterFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_filter_house_need;
    }
}
