/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview): told the view inflated from
 * a picker's custom layout, so that the caller can wire its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
