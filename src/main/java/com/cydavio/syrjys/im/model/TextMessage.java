/*
 * Wraps a received or newly created V2TIMMessage and draws it as a plain TextView inside the row's
 * bubble. showMessage first clears the row and stops at the revoke check, then adds the text and
 * the send status. getSummary supplies both the bubble text and the list summary.
 */
package com.cydavio.syrjys.im.model;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 文本消息
 */
public class TextMessage extends Message {

    public TextMessage(V2TIMMessage message) {
        this.message = message;
    }

    /**
     * A text message not sent yet, e.g. a conversation's draft.
     */
    public TextMessage(String text) {
        // A null text becomes an empty message instead of passing null to createTextMessage.
        this.message = V2TIMManager.getMessageManager().createTextMessage(text == null ? "" : text);
    }

    @Override
    public void showMessage(ChatAdapter.MessageViewHolder viewHolder, Context context) {
        // This runs before the revoke check, so a revoked message also starts from a cleared row.
        clearView(viewHolder);
        // A true result ends here, so no text bubble or status is added for that message.
        if (checkRevoke(viewHolder)) {
            return;
        }
        TextView textView = new TextView(context);
        // Uses getSummary rather than the raw element, so a missing text element shows as an empty
        // bubble.
        textView.setText(getSummary());
        RelativeLayout bubble = getBubbleView(viewHolder);
        bubble.addView(textView);
        showStatus(viewHolder);
    }

    /**
     * The text itself, or the revoke notice for a revoked message.
     */
    @Override
    public String getSummary() {
        String revoke = getRevokeSummary();
        if (revoke != null) {
            return revoke;
        }
        // A null at either level yields "", so the summary is never null.
        if (message.getTextElem() == null || message.getTextElem().getText() == null) {
            return "";
        }
        return message.getTextElem().getText();
    }

    @Override
    public void save() {
    }
}
