/*
 * Configures a TwoButtonDialog through a fluent Builder that writes straight into the one dialog
 * it creates. build() hands back that same object, so calling it twice yields the same dialog.
 */
package com.cydavio.syrjys.widgets;

/**
 * A notice to confirm: the content over a left (取消) and a right (确认) button, made through its
 * Builder and shown with show(getSupportFragmentManager()).
 */
public class NoticeDialog extends TwoButtonDialog {

    public interface OnRightClickListener {
        void onClick();
    }

    public static class Builder {
        private final NoticeDialog dialog = new NoticeDialog();

        public Builder content(String content) {
            dialog.text = content;
            return this;
        }

        public Builder leftBtnText(String leftText) {
            dialog.leftText = leftText;
            return this;
        }

        public Builder rightBtnText(String rightText) {
            dialog.rightText = rightText;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener listener) {
            // Adapts the listener to the Runnable the base class runs for the right button. A null
            // listener leaves no action, so the button only closes.
            dialog.rightAction = listener == null ? null : listener::onClick;
            return this;
        }

        public NoticeDialog build() {
            return dialog;
        }
    }
}
