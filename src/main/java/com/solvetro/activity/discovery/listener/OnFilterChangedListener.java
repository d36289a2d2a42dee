/*
 * One callback that hands a page a changed FilterBean and a reset flag.
 */
package com.solvetro.activity.discovery.listener;

import com.solvetro.bean.discovery.FilterBean;

/**
 * 筛选条件改变；reset 为 true 表示条件被清空
 */
public interface OnFilterChangedListener {

    void onFilterChanged(FilterBean filterBean, boolean reset);
}
