/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker): the shape of the crop frame
 * (ImagePicker.setStyle); the picker crops to the focus size without showing a frame.
 */
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
