/*
 * Stand-in for the Tencent IM SDK's older API (com.tencent.imsdk.TIMMessageListener): hears the
 * messages the in-memory IM receives (see V2TIMManager.receiveC2CMessage).
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
