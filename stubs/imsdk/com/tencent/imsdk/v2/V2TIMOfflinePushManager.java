/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMOfflinePushManager): keeps the push
 * channel the app hands over. No offline push is ever sent from the in-memory IM.
 */
package com.tencent.imsdk.v2;

import android.text.TextUtils;

public class V2TIMOfflinePushManager {

    static final V2TIMOfflinePushManager INSTANCE = new V2TIMOfflinePushManager();

    private V2TIMOfflinePushConfig config;

    V2TIMOfflinePushManager() {
    }

    /** An empty token is refused. */
    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (config == null || TextUtils.isEmpty(config.getToken())) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "push token is empty");
            return;
        }
        // Only kept; the Tencent SDK sends the token to its server for offline pushes.
        this.config = config;
        V2TIMManager.postSuccess(callback);
    }
}
