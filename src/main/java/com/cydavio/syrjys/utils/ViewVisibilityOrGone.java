/*
 * Keeps the bar's last state in showing, so setVisibility is called only when the direction flips.
 */
package com.cydavio.syrjys.utils;

import android.view.View;

/**
 * Shows or hides a bar as the list under it moves: shown while the list moves toward its top,
 * hidden while it moves toward its bottom.
 */
public class ViewVisibilityOrGone {

    private final View view;
    private boolean showing = true;

    public ViewVisibilityOrGone(View view) {
        this.view = view;
    }

    /**
     * true: the list moves toward its top, the bar shows; false: it hides.
     */
    public void setCurrentMove(boolean towardTop) {
        // showing starts true, so a first call with true leaves the view as it is. A null view
        // makes every call a no-op.
        if (view == null || towardTop == showing) {
            return;
        }
        showing = towardTop;
        view.setVisibility(towardTop ? View.VISIBLE : View.GONE);
    }
}
