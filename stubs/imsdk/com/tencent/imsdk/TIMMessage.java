/*
 * Stand-in for the Tencent IM SDK's older API (com.tencent.imsdk.TIMMessage): a message built from
 * elements. Sending it (TIMConversation.sendMessage) turns it into a V2TIMMessage of the in-memory
 * IM; a message received there comes to the v1 listeners wrapped in one of these.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<>();
    private V2TIMMessage message;
    private TIMMessageOfflinePushSettings offlinePushSettings;

    public TIMMessage() {
    }

    TIMMessage(V2TIMMessage message) {
        this.message = message;
        V2TIMElem elem = message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM ? message.getCustomElem() : null;
        for (; elem != null; elem = elem.getNextElem()) {
            if (elem instanceof V2TIMCustomElem) {
                TIMCustomElem custom = new TIMCustomElem();
                custom.setData(((V2TIMCustomElem) elem).getData());
                custom.setDesc(((V2TIMCustomElem) elem).getDescription());
                elements.add(custom);
            }
        }
    }

    /** Returns 0 when added; 1 for a null element or one that is not a TIMCustomElem. */
    public int addElement(TIMElem elem) {
        if (!(elem instanceof TIMCustomElem)) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int index) {
        return elements.get(index);
    }

    /** In seconds; 0 before it is sent. */
    public long timestamp() {
        return message == null ? 0 : message.getTimestamp();
    }

    public String getMsgId() {
        return message == null ? null : message.getMsgID();
    }

    public String getSender() {
        return message == null ? null : message.getSender();
    }

    public boolean isSelf() {
        return message == null || message.isSelf();
    }

    /** Kept with the message; this in-memory IM has no offline push to hand it to. */
    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        this.offlinePushSettings = settings;
    }

    public TIMConversation getConversation() {
        // This is always a one-to-one conversation here, while the SDK also hands back group
        // conversations for group messages.
        return message == null ? null : new TIMConversation(TIMConversationType.C2C, message.getUserID());
    }

    /** The custom elements as one V2TIM custom message: the first, with the rest appended. */
    V2TIMMessage toV2() {
        TIMCustomElem first = (TIMCustomElem) elements.get(0);
        V2TIMMessage v2 = V2TIMManager.getMessageManager().createCustomMessage(first.getData());
        v2.getCustomElem().setDescription(first.getDesc());
        for (int i = 1; i < elements.size(); i++) {
            TIMCustomElem next = (TIMCustomElem) elements.get(i);
            V2TIMCustomElem elem = new V2TIMCustomElem();
            elem.setData(next.getData());
            elem.setDescription(next.getDesc());
            v2.getCustomElem().appendElem(elem);
        }
        return v2;
    }

    void setSent(V2TIMMessage message) {
        this.message = message;
    }
}
