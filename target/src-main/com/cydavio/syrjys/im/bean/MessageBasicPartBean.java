package com.cydavio.syrjys.im.bean;

public class MessageBasicPartBean {
    /**
     * These defaults are package-private and have no accessors, so only code in this package can
     * change them.
     */
    String channelSign = "syrjia";//渠道标识
    int sendType = 1;//发送方式
    String msgId;//消息编号
    String serverOrderNo;//咨询流水号

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getServerOrderNo() {
        return serverOrderNo;
    }

    public void setServerOrderNo(String serverOrderNo) {
        this.serverOrderNo = serverOrderNo;
    }
}
