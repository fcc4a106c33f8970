/*
 * Shows the notification prompt as a FullScreenDialog whose listener the Builder sets before the
 * view exists. onCreateView wires three ways out: a tap outside, the open button, which is given
 * the listener as its action, and the cancel button, which gets no action.
 */
package com.cydavio.syrjys.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydavio.syrjys.R;

/**
 * Asks the doctor to allow the app's notifications; 去开启 hands over to the listener (which
 * opens the system's notification settings), 暂不开启 just closes.
 */
public class NotificationOpenDialog extends FullScreenDialog {

    public interface OnItemClickListener {
        void onClick();
    }

    private OnItemClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.notification_open_dialog_layout, container, false);
        closeOnOutside(rootView);
        // The listener is read here, when the view is inflated, so a listener assigned after the
        // view exists is not seen by this button.
        closeThen(rootView, R.id.tv_open, listener == null ? null : listener::onClick);
        closeThen(rootView, R.id.tv_cancel, null);
        return rootView;
    }

    public static class Builder {
        private final NotificationOpenDialog dialog = new NotificationOpenDialog();

        public Builder setItemClickListener(OnItemClickListener listener) {
            dialog.listener = listener;
            return this;
        }

        public NotificationOpenDialog build() {
            return dialog;
        }
    }
}
