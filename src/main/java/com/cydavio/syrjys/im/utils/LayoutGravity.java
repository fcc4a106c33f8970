/*
 * Turns a set of placement flags into the x and y offsets for PopupWindow.showAsDropDown,
 * measuring the popup's content to learn its size.
 */
package com.cydavio.syrjys.im.utils;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Where a popup shown with showAsDropDown sits against its anchor. The layout is a sum of flags:
 * the chat's message menu uses 288 = TO_ABOVE | CENTER_HORI, i.e. above the bubble and centred
 * on it.
 */
public class LayoutGravity {

    public static final int ALIGN_LEFT = 0x1;
    public static final int ALIGN_ABOVE = 0x2;
    public static final int ALIGN_RIGHT = 0x4;
    public static final int ALIGN_BOTTOM = 0x8;
    public static final int TO_LEFT = 0x10;
    public static final int TO_ABOVE = 0x20;
    public static final int TO_RIGHT = 0x40;
    public static final int TO_BOTTOM = 0x80;
    public static final int CENTER_HORI = 0x100;
    public static final int CENTER_VERT = 0x200;

    /**
     * Any sum of the constants below; with no flag set the offsets are 0,0, which puts the popup
     * just under the anchor with left edges aligned.
     */
    private final int layoutGravity;

    public LayoutGravity(int gravity) {
        layoutGravity = gravity;
    }

    /**
     * The x and y offsets to hand to showAsDropDown(anchor, x, y), which measure from the anchor's
     * bottom-left corner.
     */
    public int[] getOffset(View anchor, PopupWindow window) {
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        View content = window.getContentView();
        // UNSPECIFIED lets the content report its natural size even before the window has been
        // shown.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int winWidth = content.getMeasuredWidth();
        int winHeight = content.getMeasuredHeight();

        int x = 0;
        int y = 0;
        // Horizontal flags are checked in this order and each overwrites x, so the last one set
        // wins: ALIGN_LEFT with CENTER_HORI centres. For an anchor 200 wide and a popup 120 wide,
        // centring gives (200-120)/2 = 40.
        if (isSet(ALIGN_LEFT)) {
            x = 0;
        }
        if (isSet(ALIGN_RIGHT)) {
            x = anchorWidth - winWidth;
        }
        if (isSet(TO_LEFT)) {
            x = -winWidth;
        }
        if (isSet(TO_RIGHT)) {
            x = anchorWidth;
        }
        if (isSet(CENTER_HORI)) {
            x = (anchorWidth - winWidth) / 2;
        }
        // Vertical flags likewise overwrite y in order. TO_ABOVE with an anchor 80 tall and a
        // popup 50 tall gives -80-50 = -130, which puts the popup's bottom edge on the anchor's
        // top.
        if (isSet(ALIGN_ABOVE)) {
            y = -anchorHeight;
        }
        if (isSet(ALIGN_BOTTOM)) {
            y = -winHeight;
        }
        if (isSet(TO_ABOVE)) {
            y = -anchorHeight - winHeight;
        }
        if (isSet(TO_BOTTOM)) {
            y = 0;
        }
        if (isSet(CENTER_VERT)) {
            y = -(anchorHeight + winHeight) / 2;
        }
        return new int[]{x, y};
    }

    private boolean isSet(int flag) {
        // Requires every bit of flag to be set; for these single-bit constants this is the same as
        // testing one bit.
        return (layoutGravity & flag) == flag;
    }
}
