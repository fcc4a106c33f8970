/*
 * Lets a swipe-menu list sit inside a parent that also scrolls horizontally. Each move event is
 * compared with the X of the last down event. A move to the right lets the parent intercept the
 * gesture, and any other move keeps the gesture in this list. The parent must first be given
 * through setNestedpParent; without it, the events pass through unchanged.
 */
package com.cydavio.syrjys.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.aitsuki.swipe.SwipeMenuRecyclerView;

public class MySwipMenuRecycleView extends SwipeMenuRecyclerView {
    public MySwipMenuRecycleView(Context context) {
        super(context);
    }

    public MySwipMenuRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwipMenuRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * X of the most recent ACTION_DOWN; every later move is compared against it until the next
     * down.
     */
    float startX=0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                startX=ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at x=100, then a move to 120 lets the parent intercept, while a
                // move to 100 or 80 blocks it, since equal counts as not rightward.
                if(ev.getX()>startX){
                    if(parent!=null)
                    parent.requestDisallowInterceptTouchEvent(false);
                }else {
                    if(parent!=null)
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Always forwards to the superclass, so swipe-menu handling still sees every event
        // whatever was told to the parent.
        return super.dispatchTouchEvent(ev);
    }

    private ViewGroup parent;
    public void setNestedpParent(ViewGroup viewGroup){

        this.parent = viewGroup;
    }
}
