/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMDownloadCallback): the progress and
 * outcome of copying a message's file in the in-memory IM (see V2TIMManager).
 */
package com.tencent.imsdk.v2;

public interface V2TIMDownloadCallback {
    void onProgress(V2TIMElem.V2ProgressInfo progressInfo);

    void onSuccess();

    void onError(int code, String desc);
}
