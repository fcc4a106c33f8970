/*
 * Stand-in for the older OPPO push SDK (com.coloros.mcssdk.PushManager). The OPPO push service is
 * not on this device: isSupportPush is false and asking for the register ID brings none.
 */
package com.coloros.mcssdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        // Fixed false here; OPPO's SDK checks the device.
        return false;
    }

    public void getRegister() {
    }
}
