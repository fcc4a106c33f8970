package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class NestedScrollViewBug extends NestedScrollView {
    public NestedScrollViewBug(@NonNull Context context) {
        super(context);
    }

    public NestedScrollViewBug(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollViewBug(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        super.isFocused();
        return true;
    }
}
