/*
 * Collects every text shown in a RecyclerView's rows. It first forces a 1080 by 5000 pixel layout,
 * so rows below a normal screen height are bound as children before AppDriver.texts reads each
 * one.
 */
package com.cydavio.syrjys.im;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;

import java.util.ArrayList;
import java.util.List;

/** The visible texts of a list's rows, laid out on a tall screen so that every row is bound. */
public final class ListTexts {

    private ListTexts() {
    }

    public static List<String> of(RecyclerView list) {
        // EXACTLY specs fix the size whatever the parent is. Rows that do not fit in 5000 px are
        // still not bound and are not read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.addAll(AppDriver.texts(list.getChildAt(i)));
        }
        return texts;
    }
}
