/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMSDKListener): the connection state of
 * the in-memory IM (see V2TIMManager.initSDK), which always connects. Each method does nothing
 * unless overridden.
 */
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
