/*
 * Stand-in for the SmartRefreshLayout library 1.x (com.scwang.smartrefresh.layout): the view
 * shown above the content while it is pulled down or refreshing, told how the pull goes.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** The header is being pulled; percent is the pulled distance over the header's height. */
    void onPulling(float percent);

    /** The refresh starts, with the header shown at its full height. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** The refresh has ended. */
    void onFinish(RefreshLayout layout, boolean success);
}
