// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): handle that the layout gives its header and footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
