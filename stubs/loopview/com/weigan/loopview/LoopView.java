/*
 * Stand-in for the LoopView library (com.weigan.loopview): a wheel of text items on Android's
 * NumberPicker. It wraps from the last item to the first unless setNotLoop was called, and tells
 * its OnItemSelectedListener each time the selection changes.
 */
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class LoopView extends NumberPicker {
    private boolean loop = true;
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    // NumberPicker calls this for each value passed while the wheel scrolls, so
                    // the listener can hear several indices in one fling; LoopView tells it once,
                    // where the wheel stops.
                    listener.onItemSelected(newVal);
                }
            }
        });
    }

    public void setNotLoop() {
        loop = false;
        setWrapSelectorWheel(false);
    }

    public void setItems(List<String> items) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        setWrapSelectorWheel(loop);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItem() {
        return getValue();
    }
}
