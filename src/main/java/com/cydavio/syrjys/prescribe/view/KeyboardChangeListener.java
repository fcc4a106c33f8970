/*
 * Registers itself for the decor view's layout callbacks in the constructor. On each global layout
 * it compares the root height with the bottom of the visible frame. Only a change between shown
 * and hidden reaches the listener, so repeated layouts with the keyboard up give a single call.
 */
package com.cydavio.syrjys.prescribe.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard shows or hides, and how tall it is: the part of the
 * window's height that the visible frame loses (over a fifth of it counts as the keyboard).
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View contentView;
    private KeyBoardListener keyBoardListener;
    /**
     * The last state sent. It starts false, so a keyboard already up at the first layout is
     * reported once.
     */
    private boolean isShow;

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.getWindow().getDecorView();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        int height = contentView.getRootView().getHeight();
        // A zero height means there has been no layout yet, so nothing is measured.
        if (height == 0) {
            return;
        }
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // For example, a height of 2000 and an r.bottom of 1200 give 800, which is above 400, so
        // the keyboard counts as shown with height 800.
        int keyboardHeight = Math.max(0, height - r.bottom);
        boolean show = keyboardHeight > height / 5;
        if (show != isShow) {
            isShow = show;
            if (keyBoardListener != null) {
                // Hiding always reports height 0.
                keyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
            }
        }
    }

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
