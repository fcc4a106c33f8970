/*
 * Stand-in for the SmartRefreshLayout library 1.x (com.scwang.smartrefresh.layout): told when a
 * load-more starts; the listener calls finishLoadmore when its work is done.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
