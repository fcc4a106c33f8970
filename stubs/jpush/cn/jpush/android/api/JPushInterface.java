/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface). The push service cannot be had
 * here: no registration, no token, and an alias cannot be bound, which the callback hears on the
 * main thread as ERROR_NO_PUSH_SERVICE.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    /** The code the stand-in answers with: there is no push service on this device. */
    public static final int ERROR_NO_PUSH_SERVICE = -1;

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always a failure here; JPush answers 0 when the alias is bound.
                callback.gotResult(ERROR_NO_PUSH_SERVICE, alias, null);
            }
        });
    }
}
