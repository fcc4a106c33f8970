/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMManager). The IM service cannot be
 * had here, so this is a small in-memory IM: log-in as the user the app names, one-to-one (C2C)
 * conversations per peer kept in LocalC2CStore, history, read marks and unread counts. Every
 * callback and listener runs on the main thread, posted after the call returns.
 *
 * A message "received" from a peer is brought in with the one public helper that is not part of
 * the SDK:
 *     V2TIMManager.receiveC2CMessage(peerUserID, V2TIMManager.getMessageManager().createTextMessage("..."));
 * It stores the message in the conversation with that peer (unread, not self) and hands it to every
 * V2TIMAdvancedMsgListener the app registered, as the service would.
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class V2TIMManager {

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    /** Error codes this stand-in answers with. */
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private String loginUser;

    protected V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return V2TIMOfflinePushManager.INSTANCE;
    }

    /** Nothing to connect to: the local store is always reachable, so the connection succeeds. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        // context, sdkAppID and config go unused here, whereas the SDK uses sdkAppID to pick the
        // app on the IM service.
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnecting();
                    listener.onConnectSuccess();
                }
            });
        }
        return true;
    }

    /** Logs in as userID; the signature is not checked. An empty userID is refused. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID)) {
            postError(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        loginUser = userID;
        loginStatus = V2TIM_STATUS_LOGINED;
        postSuccess(callback);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        loginStatus = V2TIM_STATUS_LOGOUT;
        postSuccess(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /**
     * Stand-in helper (not an SDK call): delivers message as sent by peerUserID to the logged-in
     * user. It goes into the conversation with that peer, unread, and every registered
     * V2TIMAdvancedMsgListener hears onRecvNewMessage on the main thread.
     */
    public static V2TIMMessage receiveC2CMessage(String peerUserID, V2TIMMessage message) {
        String owner = INSTANCE.loginUser;
        if (owner == null) {
            throw new IllegalStateException("no user is logged in to receive a message");
        }
        message.setReceived(peerUserID, System.currentTimeMillis() / 1000);
        LocalC2CStore.get().add(owner, peerUserID, message);
        getMessageManager().dispatchNewMessage(message);
        return message;
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    static void postSuccess(V2TIMCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    static void postError(V2TIMCallback callback, int code, String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }

    static <T> void postValue(V2TIMValueCallback<T> callback, T value) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    static void postValueError(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }
}
