/*
 * Stand-in for the SmartRefreshLayout library 1.x (com.scwang.smartrefresh.layout): makes any
 * plain view a refresh header that is just shown while pulled or refreshing.
 */
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RefreshHeaderWrapper implements RefreshHeader {
    private final View view;

    public RefreshHeaderWrapper(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onPulling(float percent) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public void onFinish(RefreshLayout layout, boolean success) {
    }
}
