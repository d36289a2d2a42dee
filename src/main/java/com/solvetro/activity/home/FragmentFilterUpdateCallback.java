/*
 * Implemented by MainActivity to learn of a page's new or cleared filter.
 */
package com.solvetro.activity.home;

import com.solvetro.bean.discovery.FilterBean;

/**
 * 列表页把筛选条件的变化告诉宿主
 */
public interface FragmentFilterUpdateCallback {

    void onFilterUpdate(FilterBean filterBean);

    void onResetFilter();
}
