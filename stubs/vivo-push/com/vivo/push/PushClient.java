/*
 * Stand-in for the vivo push SDK (com.vivo.push.PushClient). The vivo push service is not on this
 * device: setting up succeeds, but turning push on or off answers STATE_NO_PUSH_SERVICE on the
 * main thread and there is never a registration ID (getRegId is null).
 */
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.util.VivoPushException;

public class PushClient {

    /** The state the stand-in answers with: there is no push service on this device. */
    public static final int STATE_NO_PUSH_SERVICE = -1;

    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    /**
     * Never throws in this stub, unlike the vivo SDK, which throws VivoPushException when push
     * cannot be set up.
     */
    public void initialize() throws VivoPushException {
    }

    public void turnOnPush(IPushActionListener listener) {
        answer(listener);
    }

    public void turnOffPush(IPushActionListener listener) {
        answer(listener);
    }

    public String getRegId() {
        // Always null in this stub, whereas the SDK returns the registration ID once the device
        // has registered.
        return null;
    }

    private static void answer(IPushActionListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onStateChanged(STATE_NO_PUSH_SERVICE);
                }
            });
        }
    }
}
