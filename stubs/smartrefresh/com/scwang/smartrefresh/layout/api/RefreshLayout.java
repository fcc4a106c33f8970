/*
 * Stand-in for the SmartRefreshLayout library 1.x (com.scwang.smartrefresh.layout): what a
 * pull-to-refresh / pull-to-load-more layout offers its listeners and callers.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    /** The layout itself, as a view. */
    ViewGroup getLayout();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    /** Ends a refresh: the header slides back and the content returns to its place. */
    RefreshLayout finishRefresh();

    /** Ends a load-more: the footer slides back and the content returns to its place. */
    RefreshLayout finishLoadmore();

    /** Starts a refresh as if the user had pulled the header down; returns whether it started. */
    boolean autoRefresh();
}
