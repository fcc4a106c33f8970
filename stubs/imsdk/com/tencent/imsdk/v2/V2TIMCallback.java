/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMCallback): the outcome of a call to
 * the in-memory IM (see V2TIMManager), told on the main thread.
 */
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
