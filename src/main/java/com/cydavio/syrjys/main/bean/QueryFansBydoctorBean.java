/*
 * Describes one patient record: string ids, name, sex, phone and photo, a long scanTime, and a
 * remind flag stored as a String. Values are set and read through plain accessors with no
 * validation, so any of the strings may be null.
 */
package com.cydavio.syrjys.main.bean;

/**
 * 待完善资料的患者（扫码关注时间 scanTime 为秒），remind 为 "1" 时今天还可提醒
 */
public class QueryFansBydoctorBean {
    private String patientId;
    private String memberId;
    private String name;
    private String patientSex;
    private String phone;
    private String photoUrl;
    /**
     * scanTime is a long, unlike the String time fields in some other beans, so it can be compared
     * or converted without parsing. If it is never set it reads 0.
     */
    private long scanTime;
    private String remind;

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

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }
}
