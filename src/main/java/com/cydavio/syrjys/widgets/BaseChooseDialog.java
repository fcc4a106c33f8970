/*
 * Base for full-screen choice dialogs. It keeps the Context for subclasses and resizes the window
 * to match its parent once it is attached. It also offers fading background colour animations that
 * run for 600 ms, with a hand-written ARGB evaluator used below Android Lollipop.
 */
package com.cydavio.syrjys.widgets;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class BaseChooseDialog extends Dialog {
    protected Context context;

    public BaseChooseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
    }

    /**
     * Called from onAttachedToWindow, once the dialog has a window whose attributes can be
     * changed; both width and height are set to MATCH_PARENT.
     */
    private void init() {
        Window window = getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();

        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(attributes);
    }

    public void initBackgroundAnimation(View view) {
        ValueAnimator backgroundColorAnimator;
        // From Lollipop on, ofArgb animates the view's backgroundColor property, blending the
        // colour channels; below that, the custom evaluator supplies the values.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            backgroundColorAnimator = ObjectAnimator.ofObject(new TextArgbEvaluator(),
                    0, 0x99000000);
        } else {
            backgroundColorAnimator = ObjectAnimator.ofArgb(view, "backgroundColor", 0x0, 0x99000000);
        }
        backgroundColorAnimator.setDuration(600);
        backgroundColorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        backgroundColorAnimator.start();

    }

    /**
     * Same as the one-argument version, but fades from transparent to the given colour at a linear
     * rate.
     */
    public void initBackgroundAnimation(View view, int color) {
        ValueAnimator backgroundColorAnimator;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            backgroundColorAnimator = ObjectAnimator.ofObject(new TextArgbEvaluator(),
                    0, color);
        } else {
            backgroundColorAnimator = ObjectAnimator.ofArgb(view, "backgroundColor", 0x0, color);
        }
        backgroundColorAnimator.setDuration(600);
        backgroundColorAnimator.setInterpolator(new LinearInterpolator());
        backgroundColorAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        init();
    }

    /**
     * Splits both colours into alpha, red, green and blue bytes, interpolates each separately and
     * packs them back. For example, alpha from 0 to 200 at fraction 0.5 gives 0 + (int)(0.5 × 200)
     * = 100, which is shifted into bits 24 to 31.
     */
    class TextArgbEvaluator implements TypeEvaluator {//按ARGB各通道线性插值颜色

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            int startInt = (Integer) startValue;
            int startA = (startInt >> 24) & 0xff;
            int startR = (startInt >> 16) & 0xff;
            int startG = (startInt >> 8) & 0xff;
            int startB = startInt & 0xff;

            int endInt = (Integer) endValue;
            int endA = (endInt >> 24) & 0xff;
            int endR = (endInt >> 16) & 0xff;
            int endG = (endInt >> 8) & 0xff;
            int endB = endInt & 0xff;

            return ((startA + (int) (fraction * (endA - startA))) << 24) |
                    ((startR + (int) (fraction * (endR - startR))) << 16) |
                    ((startG + (int) (fraction * (endG - startG))) << 8) |
                    ((startB + (int) (fraction * (endB - startB))));
        }
    }

}
