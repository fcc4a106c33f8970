/*
 * Bridges the IM SDK's message callback to java.util.Observable. The single instance registers its
 * listener once, in the private constructor, and forwards each received message to onNewMessage.
 * Observers register with addObserver on getInstance().
 */
package com.tencent.qcloud.presentation.event;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Observable;

/**
 * 消息通知事件: every message the IM delivers is passed on to the observers (e.g. the background
 * notification). Created on first use, when it starts listening to the IM.
 */
public class MessageEvent extends Observable {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MessageEvent instance;

    private final V2TIMAdvancedMsgListener listener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            onNewMessage(msg);
        }
    };

    private MessageEvent() {
        // Runs once for the process, since only the singleton is ever constructed; nothing here
        // removes the listener.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener);
    }

    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Tells every observer of message; null asks them only to refresh.
     */
    public void onNewMessage(V2TIMMessage message) {
        // setChanged is needed before each notify, or Observable skips its observers.
        setChanged();
        notifyObservers(message);
    }
}
