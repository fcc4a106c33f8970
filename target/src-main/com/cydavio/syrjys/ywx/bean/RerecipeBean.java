package com.cydavio.syrjys.ywx.bean;

import java.util.List;

/**
 * Setters store values unchanged and apply no checks. Every field stays null until set, so callers
 * must fill whatever the receiver requires.
 */
public class RerecipeBean {

    /**
     * Kept by reference: setUniqueId stores the caller's list and getUniqueId returns that same
     * list, so later changes on either side show through. A null or empty list is accepted as it
     * is.
     */
    private List<String> uniqueId;//处方唯一码

    private String phYsId;
    private String programChannel;

    private String hkyAppId;
    private String nowVersion;
    private String visitTime;
    private String _token;
    private String sign;
    private String timestamp;
    private String conditions;//病情描述
    private String patientId;
    private String doctorId;
    private String diagnostics;//疾病名称
    /**
     * A String rather than a boolean, so it carries whatever text is set, and null when unset.
     */
    private String isOld;

    public List<String> getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(List<String> uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getPhYsId() {
        return phYsId;
    }

    public void setPhYsId(String phYsId) {
        this.phYsId = phYsId;
    }

    public String getProgramChannel() {
        return programChannel;
    }

    public void setProgramChannel(String programChannel) {
        this.programChannel = programChannel;
    }

    public String getHkyAppId() {
        return hkyAppId;
    }

    public void setHkyAppId(String hkyAppId) {
        this.hkyAppId = hkyAppId;
    }

    public String getNowVersion() {
        return nowVersion;
    }

    public void setNowVersion(String nowVersion) {
        this.nowVersion = nowVersion;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String get_token() {
        return _token;
    }

    public void set_token(String _token) {
        this._token = _token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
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

    public String getDiagnostics() {
        return diagnostics;
    }

    public void setDiagnostics(String diagnostics) {
        this.diagnostics = diagnostics;
    }

    public String getIsOld() {
        return isOld;
    }

    public void setIsOld(String isOld) {
        this.isOld = isOld;
    }
}
