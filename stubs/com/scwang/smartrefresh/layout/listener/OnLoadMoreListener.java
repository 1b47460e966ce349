// Stand-in for SmartRefreshLayout's OnLoadMoreListener (called on pull-up at the end of the content).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
