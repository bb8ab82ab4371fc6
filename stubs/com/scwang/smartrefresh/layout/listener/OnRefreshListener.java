package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for the refresh library's pull-down listener (1.0.x API).
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
