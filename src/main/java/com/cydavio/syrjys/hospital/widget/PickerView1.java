/*
 * A wheel with nothing of its own: its three constructors pass the context, attributes and default
 * style straight to PickerView, so it draws, scrolls and reports values exactly as that wheel
 * does.
 */
package com.cydavio.syrjys.hospital.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of the date dialog (year, month, day); it works as PickerView.
 */
public class PickerView1 extends PickerView {

    public PickerView1(Context context) {
        super(context);
    }

    public PickerView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
