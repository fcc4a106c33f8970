/*
 * Maps a message to a Message subclass by element type: text and emoji go to TextMessage, custom
 * to CustomMessage, and picture, voice, video and file to the private MediaMessage, which only
 * carries a fixed summary. The older-interface overload accepts only custom messages and wraps
 * them with no V2 message, so their summary is always the plain custom label. Every other type,
 * and null input, returns null.
 */
package com.cydavio.syrjys.im.model;

import android.content.Context;

import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 消息工厂: the Message of an IM message by its element kind. Kinds the chat cannot show (no
 * element, group tips, location) give null, and the chat skips them.
 */
public class MessageFactory {

    private MessageFactory() {
    }

    public static Message getMessage(V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
            // Face (emoji) elements share TextMessage, whose summary reads the text element; a
            // face message with no text element shows an empty string.
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                return new TextMessage(message);
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                return new CustomMessage(message);
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return new MediaMessage(message, "[图片]");
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                return new MediaMessage(message, "[语音]");
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                return new MediaMessage(message, "[视频]");
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                return new MediaMessage(message, "[文件]");
            default:
                return null;
        }
    }

    /**
     * A message of the older IM interface: only its custom messages are the app's.
     */
    public static Message getMessage(TIMMessage message) {
        // Only the first element is checked, so a message whose first element is of another kind
        // yields null even if a later element is custom.
        if (message == null || message.getElementCount() == 0 || !(message.getElement(0) instanceof TIMCustomElem)) {
            return null;
        }
        // An old TIMMessage has no V2 message to wrap, so null is passed, and
        // CustomMessage.getSummary checks for that.
        return new CustomMessage(null);
    }

    /**
     * Picture, voice, video or file: the chat list draws it from its MessageBean; the summary
     * names the kind.
     */
    private static class MediaMessage extends Message {
        private final String summary;

        MediaMessage(V2TIMMessage message, String summary) {
            this.message = message;
            this.summary = summary;
        }

        @Override
        public void showMessage(ChatAdapter.MessageViewHolder viewHolder, Context context) {
        }

        @Override
        public String getSummary() {
            // Unlike CustomMessage there is no null check, because getMessage(V2TIMMessage) has
            // already returned early on a null message.
            String revoke = getRevokeSummary();
            return revoke != null ? revoke : summary;
        }

        @Override
        public void save() {
        }
    }
}
