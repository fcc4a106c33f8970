/*
 * Stand-in for the Tencent IM SDK's older API (com.tencent.imsdk.TIMManager): log-in, the
 * conversation list and message listeners, as a thin layer over the in-memory IM of
 * com.tencent.imsdk.v2 (see V2TIMManager), whose store and log-in it shares. Callbacks run on the
 * main thread.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.LocalC2CStore;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private TIMOfflinePushSettings offlinePushSettings;

    private TIMManager() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                List<TIMMessage> messages = Collections.singletonList(new TIMMessage(msg));
                for (TIMMessageListener listener : listeners) {
                    listener.onNewMessages(messages);
                }
            }
        });
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        V2TIMManager.getInstance().login(identifier, userSig, wrap(callback));
    }

    public void logout(TIMCallBack callback) {
        V2TIMManager.getInstance().logout(wrap(callback));
    }

    public String getLoginUser() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    /** The store is in memory and always ready. */
    public void initStorage(String identifier, TIMCallBack callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The logged-in user's conversations, latest activity first; empty when logged out. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        String owner = V2TIMManager.getInstance().getLoginUser();
        if (owner != null) {
            for (V2TIMConversation conversation : LocalC2CStore.get().conversations(owner)) {
                list.add(new TIMConversation(TIMConversationType.C2C, conversation.getUserID()));
            }
        }
        return list;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    private static V2TIMCallback wrap(TIMCallBack callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        };
    }
}
