/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner): the banner's
 * ViewPager, which can be kept from being swiped by hand.
 */
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CBLoopViewPager extends ViewPager {
    private boolean manualPageable = true;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public void setManualPageable(boolean manualPageable) {
        this.manualPageable = manualPageable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!manualPageable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!manualPageable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
