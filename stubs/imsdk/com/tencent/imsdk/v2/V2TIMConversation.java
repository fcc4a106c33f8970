/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMConversation): a snapshot of one
 * one-to-one conversation of the in-memory IM (see V2TIMManager) as it stood when it was asked
 * for: its peer, unread count, draft and last message. Plain fields, so that Gson and Serializable
 * can carry it.
 */
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMConversation implements Serializable {

    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String conversationID;
    private final int type;
    private final String userID;
    private final int unreadCount;
    private final String draftText;
    private final long draftTimestamp;
    private final V2TIMMessage lastMessage;

    V2TIMConversation(String userID, int unreadCount, String draftText, long draftTimestamp, V2TIMMessage lastMessage) {
        this.conversationID = V2TIMConversationManager.C2C_PREFIX + userID;
        this.type = V2TIM_C2C;
        this.userID = userID;
        this.unreadCount = unreadCount;
        this.draftText = draftText;
        this.draftTimestamp = draftTimestamp;
        this.lastMessage = lastMessage;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return null;
    }

    public String getShowName() {
        return userID;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getDraftText() {
        return draftText;
    }

    /** In seconds; 0 without a draft. */
    public long getDraftTimestamp() {
        return draftTimestamp;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
