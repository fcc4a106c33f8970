/*
 * Adapts a patient chat record to the Conversation base type so it can be listed alongside other
 * conversations. Server-supplied fields such as name, last message and last time live in plain
 * properties, while an optional V2TIMConversation supplies the unread count and draft text.
 * Setting the conversation also copies its type and user ID into the inherited timType and
 * identify fields. When a non-empty draft exists, the time and summary getters prefer it: the time
 * shown is the later of the stored time and the draft timestamp, and the summary becomes a colored
 * draft label followed by the draft text's summary.
 */
package com.cydavio.syrjys.main.bean;

import android.content.Context;
import android.text.TextUtils;

import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.model.Conversation;
import com.cydavio.syrjys.im.model.TextMessage;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.Serializable;

public class IMPatientBean extends Conversation implements Serializable {
    private String patientName, patientId;//患者id
    private String doctorId;//医生id
    private String phone, age, ageMonth, sex;
    private String imgUrl, serverName, serverId, lastTime, lastMsg, remarks, realname, channelSign, pdMemberId;
    private String duration;
    private int channelKF;
    /**
     * Parsed by returnLongLastTime with TimeUtil.dateFormatYMDHMS, so it must follow that pattern;
     * getLastMessageTimeString returns it unparsed.
     */
    private String lastTime1;

    public String getPdMemberId() {
        return pdMemberId;
    }

    public void setPdMemberId(String pdMemberId) {
        this.pdMemberId = pdMemberId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getChannelSign() {
        return channelSign;
    }

    public void setChannelSign(String channelSign) {
        this.channelSign = channelSign;
    }

    public int getChannelKF() {
        return channelKF;
    }

    public void setChannelKF(int channelKF) {
        this.channelKF = channelKF;
    }

    public String getAgeMonth() {
        return ageMonth;
    }

    public void setAgeMonth(String ageMonth) {
        this.ageMonth = ageMonth;
    }

    /**
     * Returns a reformatted time rather than the stored lastTime1 string. The draft timestamp is
     * turned into milliseconds by appending "000", so a timestamp of 12 becomes 12000 before it is
     * compared with the parsed stored time.
     */
    public String getLastTime1() {
        if (null != conversation && !TextUtils.isEmpty(conversation.getDraftText())) {
            // 与草稿时间对比，显示较新的时间
            if (returnLongLastTime() < Long.parseLong(conversation.getDraftTimestamp() + "000")) {
                return TimeUtil.getCustomTime(Long.parseLong(conversation.getDraftTimestamp() + "000"));
            } else {
                return TimeUtil.getCustomTime(returnLongLastTime());
            }
        }
        return TimeUtil.getCustomTime(returnLongLastTime());
    }

    public void setLastTime1(String lastTime1) {
        this.lastTime1 = lastTime1;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        // Null is stored as an empty string, so a set last message is never null.
        if (null == lastMsg) {
            lastMsg = "";
        }
        this.lastMsg = lastMsg;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        // Null is stored as an empty string.
        if (null == lastTime) {
            lastTime = "";
        }
        this.lastTime = lastTime;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        // Never returns null; an unset sex reads as "".
        return null == sex ? "" : sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }


    private String type;

    public String getType() {
        // Null or empty is replaced by "0" and written back to the field, so the default persists
        // for later reads.
        if (null == type || type.equals(""))
            type = "0";
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private V2TIMConversation conversation;

    public V2TIMConversation getConversation() {
        return conversation;
    }

    /**
     * The conversation must be non-null here, since its type and user ID are read immediately into
     * the inherited timType and identify fields.
     */
    public void setConversation(V2TIMConversation conversation) {
        this.conversation = conversation;
        timType = conversation.getType();
        identify = conversation.getUserID();
    }

    public IMPatientBean() {

    }

    /**
     * No avatar resource is used for this type; the result is always 0.
     */
    @Override
    public int getAvatar() {
        return 0;
    }

    @Override
    public int getPaymentStatus() {
        return paymentStatus;
    }

    @Override
    public long getLastMessageTime() {
        // Same choice as getLastTime1, but in milliseconds: if the stored time parses to 5000 and
        // the draft timestamp is 6, then 6000 > 5000 and the draft time wins. The non-draft
        // branches fall back to 0 if parsing the stored time throws.
        if (null != conversation && !TextUtils.isEmpty(conversation.getDraftText())) {
            // 与草稿时间对比，显示较新的时间
            if (returnLongLastTime() < Long.parseLong(conversation.getDraftTimestamp() + "000")) {
                return Long.parseLong(conversation.getDraftTimestamp() + "000");
            } else {
                try {
                    return returnLongLastTime();
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        }
        try {
            return returnLongLastTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Converts the stored lastTime1 string to milliseconds using the dateFormatYMDHMS pattern; the
     * draft comparisons depend on this value.
     */
    public long returnLongLastTime() {
        return TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, lastTime1);
    }

    @Override
    public String getLastMessageTimeString() {
        // Returns the raw stored string, unlike getLastTime1, which reformats it and takes the
        // draft into account.
        return lastTime1;
    }

    @Override
    public long getUnreadNum() {
        // With no conversation attached, the unread count is zero.
        if (null == conversation) {
            return 0;
        }
        return conversation.getUnreadCount();
    }

    @Override
    public String getLastMessageSummary() {

        // A non-empty draft replaces the last message. The result embeds a font tag, so it is HTML
        // rather than plain text.
        if (null != conversation && !TextUtils.isEmpty(conversation.getDraftText())) {
            TextMessage textMessage = new TextMessage(conversation.getDraftText());
            return "<font color = '#DA0428'>" + MyApplication.getContext().getString(R.string.conversation_draft) + "</font>"
                    + textMessage.getSummary();
        }
        return getLastMsg();
    }

    @Override
    public String getName() {
        // Prefers patientName, then the inherited name, and otherwise returns "" instead of null.
        return TextUtils.isEmpty(patientName) ? (TextUtils.isEmpty(name) ? "" : name) : patientName;
    }

    @Override
    public String getIdentify() {
        // Returns patientId, not the inherited identify value that setConversation copies from the
        // conversation's user ID.
        return patientId;
    }

    /**
     * Both navigation and marking messages as read are no-ops in this type.
     */
    @Override
    public void navToDetail(Context context) {
    }


    @Override
    public void readAllMessage() {
    }
}
