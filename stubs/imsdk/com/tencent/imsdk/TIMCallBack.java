/*
 * Stand-in for the Tencent IM SDK's older API (com.tencent.imsdk.TIMCallBack): the outcome of a
 * call, told on the main thread. The v1 TIM* classes are a thin layer over the in-memory IM of
 * com.tencent.imsdk.v2 (see V2TIMManager).
 */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
