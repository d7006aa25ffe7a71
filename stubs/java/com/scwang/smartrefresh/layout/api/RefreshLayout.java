package com.scwang.smartrefresh.layout.api;

// Stand-in for SmartRefreshLayout's RefreshLayout (library not served): the type handed to
// the refresh listener.
public interface RefreshLayout {

    void finishRefresh();

    void finishLoadmore();
}
