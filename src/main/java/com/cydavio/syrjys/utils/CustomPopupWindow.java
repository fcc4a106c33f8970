/*
 * Wraps a PopupWindow configured by a Builder. The Builder only collects settings; builder() then
 * inflates the content layout and creates the window at once. showAtLocation anchors the popup to
 * the host activity's decor view, getItemView finds views in the inflated content so callers can
 * wire them, and dismiss closes the popup only while it is showing. Changes made to the Builder
 * after builder() do not reach a popup that is already built.
 */
package com.cydavio.syrjys.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup built from a layout through its Builder (size, focus, animation, whether a touch
 * outside closes it), shown over the screen and asked for its views by id.
 */
public class CustomPopupWindow {

    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;

    private CustomPopupWindow(Builder builder) {
        this.context = builder.context;
        // Inflated with no parent, so the layout root's own layout params are ignored and the size
        // comes from width and height.
        this.contentView = LayoutInflater.from(context).inflate(builder.contentViewId, null);
        this.popupWindow = new PopupWindow(contentView, builder.width, builder.height, builder.focus);
        popupWindow.setOutsideTouchable(builder.outsideCancel);
        if (builder.outsideCancel) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Zero, the Builder's default, leaves the PopupWindow's default animation in place.
        if (builder.animationStyle != 0) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
    }

    /**
     * Shows the popup over the screen of the builder's activity (rootLayoutId names that
     * screen's layout; a context that wraps no activity shows it over a view of that layout).
     */
    public CustomPopupWindow showAtLocation(int rootLayoutId, int gravity, int x, int y) {
        // With an activity, the popup goes on its decor view, which only supplies the window.
        // Gravity, x and y then place the popup within that window.
        Activity activity = findActivity(context);
        View parent = activity != null
                ? activity.getWindow().getDecorView()
                : LayoutInflater.from(context).inflate(rootLayoutId, null);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    private static Activity findActivity(Context c) {
        // Follows getBaseContext() links until it reaches an Activity. A context that is not a
        // ContextWrapper ends the walk with null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public View getItemView(int viewId) {
        // Returns null when the content layout has no view with that id.
        return contentView.findViewById(viewId);
    }

    public void dismiss() {
        // Calling dismiss on a popup that is not showing does nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Unset fields keep Java defaults: width and height 0, no focus, no outside cancel and
     * animation 0. setContentView must be called before builder(), because contentViewId is
     * inflated directly.
     */
    public static class Builder {
        private final Context context;
        private int contentViewId;
        private int width;
        private int height;
        private boolean focus;
        private boolean outsideCancel;
        private int animationStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setheight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFouse(boolean focus) {
            this.focus = focus;
            return this;
        }

        public Builder setOutSideCancel(boolean outsideCancel) {
            this.outsideCancel = outsideCancel;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CustomPopupWindow builder() {
            return new CustomPopupWindow(this);
        }
    }
}
