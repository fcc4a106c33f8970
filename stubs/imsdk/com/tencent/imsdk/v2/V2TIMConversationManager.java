/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMConversationManager): the list of
 * one-to-one conversations of the in-memory IM (see V2TIMManager), newest activity first, and
 * their drafts. Conversation IDs are "c2c_" + the peer's user ID. Answers come on the main thread.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {

    static final String C2C_PREFIX = "c2c_";
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    V2TIMConversationManager() {
    }

    /** nextSeq is the index of the first conversation of the page; the first page starts at 0. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            V2TIMManager.postValueError(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> all = LocalC2CStore.get().conversations(owner);
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + Math.max(count, 0), all.size());
        List<V2TIMConversation> page = new ArrayList<>(all.subList(from, to));
        V2TIMManager.postValue(callback, new V2TIMConversationResult(page, to, to >= all.size()));
    }

    /** A peer with nothing sent or received yet still has an (empty) conversation. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        String peer = peerOf(conversationID);
        if (owner == null) {
            V2TIMManager.postValueError(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (peer == null) {
            V2TIMManager.postValueError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "not a one-to-one conversation: " + conversationID);
        } else {
            V2TIMManager.postValue(callback, LocalC2CStore.get().conversation(owner, peer));
        }
    }

    /** An empty draftText clears the draft. */
    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        String peer = peerOf(conversationID);
        if (owner == null) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (peer == null) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "not a one-to-one conversation: " + conversationID);
        } else {
            LocalC2CStore.get().setDraft(owner, peer, draftText, System.currentTimeMillis() / 1000);
            V2TIMManager.postSuccess(callback);
        }
    }

    private static String peerOf(String conversationID) {
        if (conversationID == null || !conversationID.startsWith(C2C_PREFIX) || conversationID.length() == C2C_PREFIX.length()) {
            return null;
        }
        return conversationID.substring(C2C_PREFIX.length());
    }
}
