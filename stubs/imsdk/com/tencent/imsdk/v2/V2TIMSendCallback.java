/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMSendCallback): the outcome of sending
 * a message through the in-memory IM (see V2TIMManager), with upload progress in percent.
 */
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
