/*
 * Holds the data of a push message as six string ids, with getters and setters. Unlike the club
 * beans it does not implement Serializable, so it cannot be put into an Intent as a Serializable
 * extra as it stands.
 */
package com.cydavio.syrjys.club.bean;

/**
 * 推送消息的 data：消息 id（标已读用）、患者（srId 或 patientId）、订单号、助理、销售
 */
public class JpushBean {
    private String id;
    /**
     * srId and patientId are kept side by side. Nothing here picks one or fills one from the
     * other.
     */
    private String srId;
    private String patientId;
    private String orderNo;
    private String assistantId;
    private String salesId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSrId() {
        return srId;
    }

    public void setSrId(String srId) {
        this.srId = srId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }
}
