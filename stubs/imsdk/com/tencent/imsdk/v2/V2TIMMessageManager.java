/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMMessageManager): makes messages and
 * sends them into the one-to-one conversation with the peer in the in-memory IM (see
 * V2TIMManager); reads history back newest first, marks read, revokes and deletes. Group messages
 * are not kept. Answers and listeners run on the main thread.
 */
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {

    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMTextElem elem = new V2TIMTextElem();
        elem.setText(text);
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, elem);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMCustomElem elem = new V2TIMCustomElem();
        elem.setData(data);
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, elem);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath));
    }

    /** duration in seconds. */
    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, new V2TIMSoundElem(soundPath, duration));
    }

    public V2TIMMessage createFileMessage(String filePath, String fileName) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_FILE, new V2TIMFileElem(filePath, fileName));
    }

    /**
     * Sends message to userID as the logged-in user: it goes into the conversation with userID
     * and comes back through callback. A message whose file is missing, or one sent already,
     * fails. Returns the message ID, or null when the message was refused.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // priority, onlineUserOnly and offlinePushInfo are ignored here, while the Tencent SDK
        // uses them for the message's priority, for whether it is kept for offline peers, and for
        // the offline push; a non-empty groupID is refused, where the SDK sends into that group.
        String owner = V2TIMManager.getInstance().getLoginUser();
        String refusal = null;
        int code = V2TIMManager.ERR_INVALID_PARAMETERS;
        if (owner == null) {
            refusal = "not logged in";
            code = V2TIMManager.ERR_SDK_NOT_LOGGED_IN;
        } else if (message == null) {
            refusal = "message is null";
        } else if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC || message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            refusal = "message was sent already";
        } else if (!TextUtils.isEmpty(groupID)) {
            refusal = "group messages are not supported";
        } else if (TextUtils.isEmpty(receiver)) {
            refusal = "receiver is empty";
        } else if (!filePresent(message)) {
            refusal = "file of the message not found";
        }
        if (refusal != null) {
            if (message != null) {
                message.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL);
            }
            V2TIMManager.postValueError(callback, code, refusal);
            return null;
        }
        LocalC2CStore store = LocalC2CStore.get();
        message.setSent(store.newMsgID(), owner, receiver, System.currentTimeMillis() / 1000);
        store.add(owner, receiver, message);
        if (callback != null) {
            V2TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    // Progress is told only once, as 100, just before success; the Tencent SDK
                    // reports it as a file uploads.
                    callback.onProgress(100);
                    callback.onSuccess(message);
                }
            });
        }
        return message.getMsgID();
    }

    /**
     * Up to count messages with userID, newest first, older than lastMsg (all of them from the
     * newest when lastMsg is null).
     */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            V2TIMManager.postValueError(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMManager.postValue(callback, LocalC2CStore.get().history(owner, userID, count, lastMsg));
    }

    /** Marks every message from userID read; its conversation's unread count becomes 0. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        LocalC2CStore.get().markRead(owner, userID);
        V2TIMManager.postSuccess(callback);
    }

    /** Only a message the logged-in user sent can be revoked; it stays, with the revoked status. */
    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (message == null || !message.isSelf() || !LocalC2CStore.get().contains(owner, message)) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "only a sent message of one's own can be revoked");
        } else {
            // Only the local status changes and no listener is told; the Tencent SDK revokes on
            // its server and the peer hears of it.
            message.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED);
            V2TIMManager.postSuccess(callback);
        }
    }

    public void deleteMessageFromLocalStorage(V2TIMMessage message, V2TIMCallback callback) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        LocalC2CStore.get().remove(owner, message);
        V2TIMManager.postSuccess(callback);
    }

    /** The local store is the only copy, so this is the same as deleting locally. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        for (V2TIMMessage message : messages) {
            LocalC2CStore.get().remove(owner, message);
        }
        V2TIMManager.postSuccess(callback);
    }

    void dispatchNewMessage(V2TIMMessage message) {
        V2TIMManager.post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMAdvancedMsgListener listener : listeners) {
                    listener.onRecvNewMessage(message);
                }
            }
        });
    }

    private static boolean filePresent(V2TIMMessage message) {
        String path = null;
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                path = message.getImageElem().getPath();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                path = message.getSoundElem().getPath();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                path = message.getFileElem().getPath();
                break;
            default:
                return true;
        }
        return path != null && new File(path).isFile();
    }
}
