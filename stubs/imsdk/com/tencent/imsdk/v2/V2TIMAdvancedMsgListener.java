/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMAdvancedMsgListener): what the app
 * hears of incoming messages in the in-memory IM (see V2TIMManager.receiveC2CMessage). Each method
 * does nothing unless overridden.
 */
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }
}
