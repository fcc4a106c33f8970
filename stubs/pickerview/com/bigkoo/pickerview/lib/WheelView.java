/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview): one wheel of a picker,
 * built on Android's NumberPicker; it shows the texts of its items (toString) and scrolls through
 * them without wrapping around.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Built on NumberPicker, unlike the library's WheelView, which is a View of its own that draws and
 * scrolls its items itself.
 */
public class WheelView extends NumberPicker {
    public enum DividerType {
        FILL, WRAP
    }

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** Shows these items and selects the first; an empty list shows one blank row. */
    public void setItems(List<?> items) {
        String[] labels = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(0);
        setWrapSelectorWheel(false);
    }

    /** Shows the numbers from min to max. */
    public void setRange(int min, int max) {
        setDisplayedValues(null);
        setMinValue(min);
        setMaxValue(max);
        setWrapSelectorWheel(false);
    }
}
