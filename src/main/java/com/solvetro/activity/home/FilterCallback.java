/*
 * Lets a caller pull the finished FilterBean from a filter panel.
 */
package com.solvetro.activity.home;

import com.solvetro.bean.discovery.FilterBean;

/**
 * 筛选面板：确认时交出用户选好的筛选条件
 */
public interface FilterCallback {

    FilterBean confirmFilter();
}
