/*
 * Stand-in for the OPPO (Heytap) push SDK (com.heytap.msp.push.HeytapPushManager). The OPPO push
 * service is not on this device: isSupportPush is false and registering answers
 * CODE_NO_PUSH_SERVICE with no register ID, on the main thread.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    /** The code the stand-in answers with: there is no push service on this device. */
    public static final int CODE_NO_PUSH_SERVICE = -1;

    /**
     * init, pausePush and resumePush do nothing here, while in the SDK they set up the push client
     * and stop or restart push delivery.
     */
    public static void init(Context context, boolean needLog) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegister(CODE_NO_PUSH_SERVICE, null);
                }
            });
        }
    }

    public static void pausePush() {
    }

    public static void resumePush() {
    }
}
