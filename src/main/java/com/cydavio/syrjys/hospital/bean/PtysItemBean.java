/*
 * Holds one pharmacist request as it comes back from the query, with setters and getters only and
 * no logic. It is Serializable, so a whole request can be handed from a list to a detail screen as
 * one extra. Only type and isLook are ints. An unset type reads as 0, outside the codes 1-4, and
 * an unset isLook also reads as 0, which counts as unread. Every other field, including sex, age
 * and price, is text that stays null when the answer leaves it out.
 */
package com.cydavio.syrjys.hospital.bean;

import java.io.Serializable;

/**
 * One request to the platform pharmacist (queryPharmacistMsg): type 1/2 wait for the pharmacist (photo / phone), 3/4 are ready to send; isLook 0 is unread.
 */
public class PtysItemBean implements Serializable {
    /**
     * Request kind as an int; for example, type 2 is a phone request still waiting for the
     * pharmacist, and type 3 is ready to send.
     */
    private int type;
    /**
     * Text shown for the type, held apart from it, so this bean does not keep the two in step.
     */
    private String typeMsg;
    private String recordId;
    private String orderNo;
    private String orderType;
    private String photoId;
    private String patientId;
    private String memberId;
    private String name;
    /**
     * Sex, age and patientAgeMonth are strings here, unlike the int sex and age of
     * JumpByChuFangBean. Passing them across needs Integer.parseInt and a check for null or empty
     * text.
     */
    private String sex;
    private String age;
    private String patientAgeMonth;
    private String otherDia;
    private String drug;
    /**
     * Price is text as received; any sum over several requests must parse each value first.
     */
    private String price;
    private String doctorNotes;
    private String createTime;
    /**
     * 0 means unread. Because it is an int, a value missing from the answer also reads as 0, so
     * the request shows as unread.
     */
    private int isLook;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeMsg() {
        return typeMsg;
    }

    public void setTypeMsg(String typeMsg) {
        this.typeMsg = typeMsg;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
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

    public String getPatientAgeMonth() {
        return patientAgeMonth;
    }

    public void setPatientAgeMonth(String patientAgeMonth) {
        this.patientAgeMonth = patientAgeMonth;
    }

    public String getOtherDia() {
        return otherDia;
    }

    public void setOtherDia(String otherDia) {
        this.otherDia = otherDia;
    }

    public String getDrug() {
        return drug;
    }

    public void setDrug(String drug) {
        this.drug = drug;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDoctorNotes() {
        return doctorNotes;
    }

    public void setDoctorNotes(String doctorNotes) {
        this.doctorNotes = doctorNotes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsLook() {
        return isLook;
    }

    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

}
