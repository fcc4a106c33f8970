/*
 * A conversation-list entry for a doctor, built from profile fields set one by one and an optional
 * IM conversation with its last message. Most String getters return "" instead of null, so list
 * rows can show them directly. setConversation copies the conversation's type and peer into the
 * inherited timType and identify fields. getLastMessageSummary picks between a newer draft, the
 * last message and the stored lastMsg text. Several overrides return a fixed 0 or do nothing.
 */
package com.cydavio.syrjys.im.bean;

import android.content.Context;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.model.Conversation;
import com.cydavio.syrjys.im.model.Message;
import com.cydavio.syrjys.im.model.TextMessage;
import com.tencent.imsdk.TIMConversation;

public class IMDoctorBean extends Conversation {

    private String docName;

    private String doctorId;

    private String docPhone;

    /**
     * Plain summary text. setLastMessage overwrites it, and getLastMessageSummary falls back to it
     * when no Message object is set.
     */
    private String lastMsg;

    private String lastTime;

    private String serverName;//服务名

    private String serverId; //服务id

    private String imgUrl;

    private String sex;

    /** 腾讯会话对象 **/
    private TIMConversation conversation;

    /** 最后一条消息 **/
    private Message lastMessage;

    private String type;

    public String getLastMsg() {
        return lastMsg==null?"":lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getLastTime() {
        return lastTime==null?"":lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getServerName() {
        return serverName ==null?"":serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Unlike the other getters, this returns null when nothing was set.
     */
    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getImgUrl() {
        return imgUrl==null?"":imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDoctorId() {
        return doctorId==null?"":doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getSex() {
        return sex==null?"":sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * The conversation must be non-null, because its type and peer are read at once into the
     * inherited fields.
     */
    public void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
        this.timType = conversation.getType();
        this.identify = conversation.getPeer();
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    /**
     * lastMessage must be non-null. The call also replaces lastMsg with the message's summary, so
     * getLastMsg then returns that summary.
     */
    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
        lastMsg = lastMessage.getSummary();
    }

    @Override
    public void navToDetail(Context context) {

    }

    @Override
    public String getName() {
        return docName==null?"":docName;
    }

    @Override
    public int getAvatar() {
        return 0;
    }

    @Override
    public String getLastMessageTimeString() {

        return lastTime==null?"":lastTime;
    }

    @Override
    public String getLastMessageSummary() {

        // The draft is shown only when it is at least as new as the last message. For example,
        // with a last message at timestamp 100 and a draft at 90, the last message's summary is
        // returned. With the draft at 120, or with no last message, the draft prefix string is
        // followed by the draft summary.
        if (conversation != null && conversation.hasDraft()){
            // The draft is wrapped in a TextMessage only to reuse its getSummary text.
            Message message = new TextMessage(conversation.getDraft());
            if (lastMessage != null && lastMessage.getMessage().timestamp() >= conversation.getDraft().getTimestamp()){

                return lastMessage.getSummary();
            }else {
                return  MyApplication.getContext().getString(R.string.conversation_draft)+message.getSummary();
            }
        }else {
            // With no conversation or no draft, the stored Message wins. Otherwise the plain
            // lastMsg text is used, which is "" when unset.
            if (lastMessage == null){
                return getLastMsg();
            }else {
                return lastMessage.getSummary();
            }

        }
    }

    @Override
    public long getLastMessageTime() {
        return 0;
    }

    @Override
    public long getUnreadNum() {

        // Without an attached conversation, the unread count is 0.
        if (conversation == null) return 0;
        return conversation.getUnreadMessageNum();
    }

    @Override
    public void readAllMessage() {

    }

    @Override
    public int getPaymentStatus() {
        return 0;
    }

    @Override
    public String getIdentify() {
        // Returns doctorId, not the identify field that setConversation fills from the
        // conversation peer.
        return doctorId==null?"":doctorId;
    }

    public String getType() {
        // Null or "" is replaced by "0" and written back, so after this call the field itself
        // holds "0".
        if (type == null || type.equals("")){
            type = "0";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDocName() {
        return docName==null?"":docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocPhone() {
        return docPhone==null?"":docPhone;
    }

    public void setDocPhone(String docPhone) {
        this.docPhone = docPhone;
    }
}
