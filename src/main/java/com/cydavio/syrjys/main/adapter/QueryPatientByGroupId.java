/*
 * Serializable holder for one patient in a group, with getters and setters only. Because it is
 * Serializable, every field, all Strings here, must stay serializable, and a subclass inherits
 * that rule.
 */
package com.cydavio.syrjys.main.adapter;

import java.io.Serializable;

/**
 * 分组里的一位患者（也是选择患者列表项的基类）。服务端的 sex/phone 与选择列表的 patientSex/patientPhone
 * 各自保留；remarks 为子类可直接读取的备注
 */
public class QueryPatientByGroupId implements Serializable {

    private String patientId;
    private String memberId;
    private String name;
    /**
     * Code that reads the sex must use whichever of sex or patientSex its data filled; the other
     * one stays null, and the same goes for phone and patientPhone.
     */
    private String sex;
    private String patientSex;
    /**
     * age is kept as a String, so no number parsing happens here.
     */
    private String age;
    private String phone;
    private String patientPhone;
    /**
     * imgUrl is stored as given; nothing here checks it.
     */
    private String imgUrl;
    protected String remarks;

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

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
