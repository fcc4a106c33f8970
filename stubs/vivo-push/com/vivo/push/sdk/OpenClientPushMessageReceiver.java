/*
 * Stand-in for the vivo push SDK (com.vivo.push.sdk.OpenClientPushMessageReceiver): the base of the
 * app's push receiver. No push service delivers here, so onReceive does nothing.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    /**
     * Ignores every intent in this stub, so no callback runs; the SDK's receiver passes push
     * intents on to callbacks such as onNotificationMessageClicked.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
