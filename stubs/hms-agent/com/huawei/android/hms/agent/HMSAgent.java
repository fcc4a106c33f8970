/*
 * Stand-in for the Huawei HMS agent (com.huawei.android.hms.agent.HMSAgent). Huawei Mobile Services
 * are not on this device: connecting and asking for a push token both fail with
 * HMS_NOT_AVAILABLE, told on the main thread, and no token is ever delivered.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    /** The code the stand-in answers with: HMS is not available on this device. */
    public static final int HMS_NOT_AVAILABLE = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HMSAgent() {
    }

    /**
     * activity is ignored here, while the agent uses it to show HMS's install or update prompt.
     */
    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    handler.onConnect(HMS_NOT_AVAILABLE);
                }
            });
        }
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResult(HMS_NOT_AVAILABLE);
                    }
                });
            }
        }
    }
}
