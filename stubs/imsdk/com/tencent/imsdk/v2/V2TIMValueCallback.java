/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMValueCallback): the value a call to
 * the in-memory IM (see V2TIMManager) answers, told on the main thread.
 */
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
