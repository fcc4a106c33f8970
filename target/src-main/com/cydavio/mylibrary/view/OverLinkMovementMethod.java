package com.cydavio.mylibrary.view;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class OverLinkMovementMethod extends LinkMovementMethod
{
    private static Object FROM_BELOW = new NoCopySpan.Concrete();
    /**
     * This flag is static, so it applies to every widget using this method.
     */
    public static  boolean canScroll = false;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
    {
        // While canScroll is false, MOVE events are consumed here and never reach
        // LinkMovementMethod.
        if(event.getAction() == MotionEvent.ACTION_MOVE&&!canScroll){
            // true 时不会让父亲滚动
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * The shared instance is created lazily on first call, without synchronization.
     */
    public static MovementMethod getInstance()
    {
        if (sInstance == null)
            sInstance = new OverLinkMovementMethod();

        return sInstance;
    }

    private static OverLinkMovementMethod sInstance;
}
