/*
 * Provides a Builder over TwoButtonDialog. Each setter writes straight into the single AskDialog
 * created with the Builder, and build() returns that same instance. So calling build() twice gives
 * the same dialog, and setters used after build() still change it. The listener interfaces are
 * stored in leftAction and rightAction through method references, and a null listener is stored as
 * null.
 */
package com.cydavio.syrjys.widgets;

/**
 * A question to confirm: the title over a left (e.g. 取消) and a right (e.g. 确认) button, made
 * through its Builder and shown with show(getSupportFragmentManager()).
 */
public class AskDialog extends TwoButtonDialog {

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }

    public static class Builder {
        /**
         * Created along with the Builder, so each Builder configures exactly one dialog.
         */
        private final AskDialog dialog = new AskDialog();

        public Builder title(String title) {
            dialog.text = title;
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

        public Builder leftClickListener(OnLeftClickListener listener) {
            // The null check is needed because a method reference on a null listener throws
            // NullPointerException as soon as it is created.
            dialog.leftAction = listener == null ? null : listener::onClick;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener listener) {
            dialog.rightAction = listener == null ? null : listener::onClick;
            return this;
        }

        /** Whether the line over the buttons shows (default true). */
        public Builder setLine_IsShow(boolean show) {
            dialog.lineShow = show;
            return this;
        }

        /** Leaves only the right button (default false). */
        public Builder setIsGoneLeftButton(boolean gone) {
            dialog.goneLeftButton = gone;
            return this;
        }

        /** Whether a touch outside or the back key closes the dialog (default true). */
        public Builder setCanCloseTouchOutSide(boolean canClose) {
            dialog.canCloseOutside = canClose;
            return this;
        }

        /** Aligns the title to the left instead of centring it. */
        public Builder setIsLeftAlign(boolean leftAlign) {
            dialog.leftAlign = leftAlign;
            return this;
        }

        /** The days left until a deadline the title speaks of, shown under it ("剩余N天"). */
        public Builder setSurplusTime(int days) {
            dialog.surplusDays = days;
            return this;
        }

        public AskDialog build() {
            return dialog;
        }
    }
}
