/*
 * Loads the integral_sign_in_text_scale animation resource and plays it on the given view; a null
 * view is skipped, but the animation is still loaded first.
 */
package com.cydavio.syrjys.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cydavio.syrjys.R;

/**
 * 包名：com.cydavio.syrjys.utils
 */
public class MyAnimationUtils {

    public static void startScaleInAnim(Context context, View timeView) {

        Animation scaleIn = AnimationUtils.loadAnimation(context, R.anim.integral_sign_in_text_scale);

        if (timeView != null) {
            timeView.startAnimation(scaleIn);
        }
    }

}
