/*
 * Base of a chat message that wraps an IM SDK message and renders the shared parts of a chat row,
 * while subclasses draw the content and the summary. getBubbleView sets the time line, the
 * description and the side the message sits on, then returns that side's bubble container for the
 * content. showStatus toggles the sending and failure marks. The methods read the wrapped message,
 * so it must be set before any of them runs, and setHasTime should run before getBubbleView, which
 * reads the flag it sets.
 */
package com.cydavio.syrjys.im.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.cydavio.syrjys.im.utils.TimeUtil;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 消息基类
 */

public abstract class Message {

    V2TIMMessage message;

    protected final String TAG = "Message";

    private String desc; //消息描述

    private boolean hasTime;//是否显示时间

    public V2TIMMessage getMessage() {
        return message;
    }

    /**
     * 显示在聊天界面上
     */
    public abstract void showMessage(ChatAdapter.MessageViewHolder viewHolder, Context context);

    /**
     * 获取消息摘要
     */
    public abstract String getSummary();

    /**
     * 获取消息气泡框
     */
    public RelativeLayout getBubbleView(ChatAdapter.MessageViewHolder viewHolder) {
        // The time text is filled even when hidden, so only the hasTime flag decides whether it
        // shows.
        viewHolder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        // 设置时间显示
        viewHolder.systemMessage.setText(TimeUtil.getChatTimeStr(message.getTimestamp()));

        showDesc(viewHolder);
        // Own messages use the right panel and others use the left; the unused side is hidden so a
        // reused row doesn't show both.
        if (message.isSelf()) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            return viewHolder.rightMessage;
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            return viewHolder.leftMessage;
        }
    }

    /**
     * 显示消息发送状态
     */
    public void showStatus(ChatAdapter.MessageViewHolder viewHolder) {
        //显示消息状态
        switch (message.getStatus()) {
            case V2TIMMessage.V2TIM_MSG_STATUS_SENDING://1：消息正在发送中
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC://2：消息已发送成功
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL://3：消息发送失败
                viewHolder.error.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                // On failure the left panel is hidden as well; statuses not listed leave both
                // marks as they were.
                viewHolder.leftPanel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 判断发送者是否为自己
     */
    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * 消息持久化
     */
    public abstract void save();

    /**
     * 删除消息
     */
    public void remove() {

    }


    /**
     * 撤回消息的摘要，不是撤回消息时返回null
     */
    String getRevokeSummary() {
        if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            // For sender id u1 the summary is u1 followed by the revoke text; an empty id gives
            // the text alone.
            return getSender() + "撤回了一条消息";
        }
        return null;
    }

    /**
     * 是否显示时间
     */
    public boolean getHasTime() {
        return hasTime;
    }

    /**
     * 设置当前item是否显示时间
     *
     * @param prevMessage 上一条消息
     */
    public void setHasTime(V2TIMMessage prevMessage) {
        if (prevMessage == null) {
            hasTime = true;
            return;
        }
        // Shows the time only when the gap is strictly more than 300 timestamp units: a previous
        // 1000 and a current 1300 hides it, while 1301 shows it.
        hasTime = message.getTimestamp() - prevMessage.getTimestamp() > 5 * 60;
    }

    /**
     * 是否发送失败
     */
    public boolean isSendFail() {
        return message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
    }

    /**
     * 清除view
     */
    protected void clearView(ChatAdapter.MessageViewHolder viewHolder) {
        // Each call to getBubbleView also reapplies the time, description and panel settings
        // before the bubble is cleared.
        getBubbleView(viewHolder).removeAllViews();
        getBubbleView(viewHolder).setOnClickListener(null);
    }

    /**
     * 是否是一条撤回消息，如果是，显示为系统消息
     */
    boolean checkRevoke(ChatAdapter.MessageViewHolder viewHolder) {
        if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            viewHolder.systemMessage.setVisibility(View.VISIBLE);
            // The subclass summary is the text shown, and true signals that both bubble panels
            // were hidden.
            viewHolder.systemMessage.setText(getSummary());
            return true;
        }
        return false;
    }

    public String getSender() {
        if (message.getSender() == null) {
            return "";
        }
        return message.getSender();
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private void showDesc(ChatAdapter.MessageViewHolder viewHolder) {
        if (desc == null || desc.equals("")) {
            // The description only ever appears on the right side, whichever side the message
            // itself is on.
            viewHolder.rightDesc.setVisibility(View.GONE);
        } else {
            viewHolder.rightDesc.setVisibility(View.VISIBLE);
            viewHolder.rightDesc.setText(desc);
        }
    }
}
