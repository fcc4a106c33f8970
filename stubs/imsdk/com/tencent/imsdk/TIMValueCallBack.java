/*
 * Stand-in for the Tencent IM SDK's older API (com.tencent.imsdk.TIMValueCallBack): the value a
 * call answers, told on the main thread (v1 layer over com.tencent.imsdk.v2's in-memory IM).
 */
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
