/*
 * A single static helper that only computes coordinates; the caller still has to show the popup at
 * the returned point.
 */
package com.cydavio.syrjys.hospital.decoration;

import android.view.View;

/**
 * Places a popup next to the view it belongs to.
 */
public class PopupWindowUtil {

    /**
     * Returns the screen x and y for a popup with contentView shown at anchorView: its right edge
     * lines up with the anchor's, and it opens below the anchor, or above it when the space below
     * is too small.
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        // Measuring with UNSPECIFIED gives the popup's natural size before it is shown, which the
        // placement depends on.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        // Example: screen 1920 px, anchor top 1700, anchor height 100, popup 300. Then 1920 - 1700
        // - 100 = 120 < 300, so the popup opens above the anchor at y = 1400.
        boolean showUp = screenHeight - anchorLoc[1] - anchorHeight < popupHeight;
        // Clamped at 0, so a popup wider than the space left of the anchor's right edge starts at
        // the screen's left edge instead of off-screen.
        int x = Math.max(0, anchorLoc[0] + anchorView.getWidth() - popupWidth);
        int y = showUp ? anchorLoc[1] - popupHeight : anchorLoc[1] + anchorHeight;
        return new int[]{x, y};
    }
}
