/*
 * A Serializable holder of patient details with one getter and setter per field; every field is a
 * string and stays null until it is set.
 */
package com.cydavio.syrjys.login.bean;

import java.io.Serializable;

/**
 * H5 页面传来的患者信息，用于进入聊天或开方
 */
public class H5PatientBean implements Serializable {

    private String patientId;
    private String memberId;
    private String patientName;
    /**
     * sex and patientSex are separate fields, as are phone and patientPhone; setting one of a pair
     * leaves the other unchanged, so readers must pick which one to check.
     */
    private String sex;
    private String patientSex;
    /**
     * age and ageMonth are stored as text without checks, so callers parse them before doing
     * arithmetic, and a non-numeric value is kept as given.
     */
    private String age;
    private String ageMonth;
    private String imgUrl;
    private String phone;
    private String patientPhone;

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

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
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

    public String getAgeMonth() {
        return ageMonth;
    }

    public void setAgeMonth(String ageMonth) {
        this.ageMonth = ageMonth;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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
}
