/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMMessage): one message of the
 * in-memory IM (see V2TIMManager). It holds one main element, whose type getElemType names; more
 * elements hang on it through V2TIMElem.appendElem. Plain fields, so that Gson and Serializable
 * can carry it. Timestamps are in seconds.
 */
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMMessage implements Serializable {

    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;
    public static final int V2TIM_ELEM_TYPE_GROUP_TIPS = 9;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;
    public static final int V2TIM_MSG_STATUS_LOCAL_IMPORTED = 5;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_PRIORITY_HIGH = 1;
    public static final int V2TIM_PRIORITY_NORMAL = 2;
    public static final int V2TIM_PRIORITY_LOW = 3;

    private String msgID;
    private long timestamp;
    private String sender;
    private String userID;
    private boolean self;
    private boolean read;
    private int status = V2TIM_MSG_STATUS_SENDING;
    private int elemType = V2TIM_ELEM_TYPE_NONE;
    private String cloudCustomData;
    private V2TIMTextElem textElem;
    private V2TIMCustomElem customElem;
    private V2TIMImageElem imageElem;
    private V2TIMSoundElem soundElem;
    private V2TIMVideoElem videoElem;
    private V2TIMFileElem fileElem;

    /**
     * Only text, custom, image, sound, video and file elements are held here; for any other type
     * the element passed is dropped and no getter returns it, whereas the Tencent SDK also keeps
     * location, face and group-tips elements.
     */
    V2TIMMessage(int elemType, V2TIMElem elem) {
        this.elemType = elemType;
        switch (elemType) {
            case V2TIM_ELEM_TYPE_TEXT:
                textElem = (V2TIMTextElem) elem;
                break;
            case V2TIM_ELEM_TYPE_CUSTOM:
                customElem = (V2TIMCustomElem) elem;
                break;
            case V2TIM_ELEM_TYPE_IMAGE:
                imageElem = (V2TIMImageElem) elem;
                break;
            case V2TIM_ELEM_TYPE_SOUND:
                soundElem = (V2TIMSoundElem) elem;
                break;
            case V2TIM_ELEM_TYPE_VIDEO:
                videoElem = (V2TIMVideoElem) elem;
                break;
            case V2TIM_ELEM_TYPE_FILE:
                fileElem = (V2TIMFileElem) elem;
                break;
            default:
                break;
        }
    }

    /** Marks this message as sent by the logged-in user to peer. */
    void setSent(String msgID, String sender, String peer, long timestamp) {
        this.msgID = msgID;
        this.sender = sender;
        this.userID = peer;
        this.timestamp = timestamp;
        this.self = true;
        this.read = true;
        this.status = V2TIM_MSG_STATUS_SEND_SUCC;
    }

    /** Marks this message as received from peer, not yet read. */
    void setReceived(String peer, long timestamp) {
        this.msgID = LocalC2CStore.get().newMsgID();
        this.sender = peer;
        this.userID = peer;
        this.timestamp = timestamp;
        this.self = false;
        this.read = false;
        this.status = V2TIM_MSG_STATUS_SEND_SUCC;
    }

    void setStatus(int status) {
        this.status = status;
    }

    void setRead(boolean read) {
        this.read = read;
    }

    public String getMsgID() {
        return msgID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    /** The peer of a one-to-one message. */
    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        // Always null in this stub, since no group messages exist; the Tencent SDK gives the
        // group's ID for a group message.
        return null;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String cloudCustomData) {
        this.cloudCustomData = cloudCustomData;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public V2TIMSoundElem getSoundElem() {
        return soundElem;
    }

    public V2TIMVideoElem getVideoElem() {
        return videoElem;
    }

    public V2TIMFileElem getFileElem() {
        return fileElem;
    }
}
