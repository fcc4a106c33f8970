/*
 * Builds NormalTitleBar directly from attribute sets. The title attribute fills tv_title, and
 * rightText makes the right text view visible with its text and its rightTextColor. Leaving
 * rightText out keeps that view GONE.
 */
package com.cydavio.mylibrary.commonwidget;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The title bar that the screens put in their layouts reads its styleable attributes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NormalTitleBarTest {

    @Test
    public void layoutAttributesSetTitleAndShowRightText() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "安全设置")
                .addAttribute(R.attr.rightText, "保存")
                .addAttribute(R.attr.rightTextColor, "#DA0428")
                .build();
        NormalTitleBar bar = new NormalTitleBar(RuntimeEnvironment.getApplication(), attrs);

        assertEquals("安全设置", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, bar.getTvRight().getVisibility());
        assertEquals("保存", bar.getTvRight().getText().toString());
        // getCurrentTextColor returns ARGB, so #DA0428 comes back with full alpha as 0xFFDA0428.
        assertEquals(0xFFDA0428, bar.getTvRight().getCurrentTextColor());
    }

    @Test
    public void rightTextStaysHiddenWithoutRightTextAttribute() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "安全设置")
                .build();
        NormalTitleBar bar = new NormalTitleBar(RuntimeEnvironment.getApplication(), attrs);

        // Without rightText the view is GONE rather than INVISIBLE, so it takes no space in the
        // bar.
        assertEquals(View.GONE, bar.getTvRight().getVisibility());
    }
}
