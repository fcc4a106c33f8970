/*
 * Write-only counterpart of MessageBean: callers fill it through these setters, plus whatever
 * MessageBasicPartBean adds, and then serialise it, since nothing here reads the fields back. A
 * field never set stays null or 0, so the receiving side sees that default rather than a chosen
 * value.
 */
package com.cydavio.syrjys.im.bean;

/**
 * Payload of a custom IM message. It is turned into JSON with Gson and read back as a MessageBean,
 * so the field names are the keys MessageBean reads.
 */
public class CustomMessageBean extends MessageBasicPartBean {
    private String content;
    private int msgType;
    private long msgTime;
    private String orderNo;
    private String dataId;
    private String rise;
    private String departId; //科室id

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setRise(String rise) {
        this.rise = rise;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }
}
