// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): the layout as its listeners and parts see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setEnableLoadMore(boolean enabled);
}
