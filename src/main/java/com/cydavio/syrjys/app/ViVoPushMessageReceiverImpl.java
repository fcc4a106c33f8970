/*
 * Receives vivo push callbacks; the notification-click override only delegates to
 * OpenClientPushMessageReceiver and adds no handling of its own.
 */
package com.cydavio.syrjys.app;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class ViVoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    /**
     * 通知被点击回调方法
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage uPSNotificationMessage) {
        super.onNotificationMessageClicked(context, uPSNotificationMessage);
    }
}
