/*
 * Hides the soft keyboard when a touch falls outside the focused EditText, by comparing the touch
 * point with the view's bounds in the window.
 */
package com.cydavio.mylibrary.base;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Screen helpers.
 */
public class UtilHelpers {

    /**
     * Hides the soft keyboard when a touch lands outside the focused input v.
     */
    public static void hideKeyboard(MotionEvent ev, View v, Activity activity) {
        // Only an EditText holds the keyboard here, so any other view leaves it alone.
        if (!(v instanceof EditText)) {
            return;
        }
        int[] location = {0, 0};
        // The view's position is in window coordinates, so ev's x and y must be too, as in an
        // event the activity's dispatchTouchEvent receives.
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        // The bounds are strict: with left 100 and width 200, x from 101 to 299 is inside, while x
        // = 100 or 300 counts as outside and hides the keyboard.
        boolean inside = ev.getX() > left && ev.getX() < left + v.getWidth()
                && ev.getY() > top && ev.getY() < top + v.getHeight();
        if (!inside) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}
