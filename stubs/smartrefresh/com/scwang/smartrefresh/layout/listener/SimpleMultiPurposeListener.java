/*
 * Stand-in for the SmartRefreshLayout library 1.x (com.scwang.smartrefresh.layout): a listener of
 * the header's course whose methods do nothing until overridden.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SimpleMultiPurposeListener {
    /** The header starts its refresh, shown at headerHeight. */
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
    }
}
