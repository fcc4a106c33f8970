/*
 * Plain holder for the fields of an assistant's custom message. Every field is a string stored and
 * returned as given, with no checks or defaults, so each stays null until set. Unlike the
 * certification beans, it is not Serializable.
 */
package com.cydavio.syrjys.personal.bean;

/**
 * 医助自定义消息内容
 */
public class AssistantSBean {

    private String content;
    private String msgType;
    private String serverOrderNo;
    private String msgId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getServerOrderNo() {
        return serverOrderNo;
    }

    public void setServerOrderNo(String serverOrderNo) {
        this.serverOrderNo = serverOrderNo;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

}
