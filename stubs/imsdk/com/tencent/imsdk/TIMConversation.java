/*
 * Stand-in for the Tencent IM SDK's older API (com.tencent.imsdk.TIMConversation): a one-to-one
 * conversation of the in-memory IM of com.tencent.imsdk.v2 (see V2TIMManager).
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * Sends msg to the peer through V2TIMMessageManager. A message without elements, or one to a
     * conversation that is not one-to-one, fails.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        if (msg.getElementCount() == 0 || type != TIMConversationType.C2C) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "only one-to-one messages with elements are sent");
                    }
                });
            }
            return;
        }
        V2TIMManager.getMessageManager().sendMessage(msg.toV2(), peer, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        msg.setSent(sent);
                        if (callback != null) {
                            callback.onSuccess(msg);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) {
                            callback.onError(code, desc);
                        }
                    }
                });
    }
}
