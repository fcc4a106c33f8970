/*
 * Message wrapper for custom elements whose only working part is the summary: drawing and saving
 * do nothing, and getSummary gives the revoke notice when there is one, or a fixed label.
 */
package com.cydavio.syrjys.im.model;

import android.content.Context;

import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 自定义消息: the app's own message kinds (cards, notices, forms…), a JSON MessageBean in the
 * custom element. The chat list draws them from that bean, so this one draws nothing itself.
 */
public class CustomMessage extends Message {

    public CustomMessage(V2TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.MessageViewHolder viewHolder, Context context) {
    }

    @Override
    public String getSummary() {
        // A null message, as MessageFactory makes for older-interface messages, skips the revoke
        // lookup and falls back to the fixed label.
        String revoke = message == null ? null : getRevokeSummary();
        return revoke != null ? revoke : "[自定义消息]";
    }

    @Override
    public void save() {
    }
}
