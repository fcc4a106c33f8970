/*
 * Carries a doctor's whole certification record in one Serializable object: the three review
 * states, personal and practice details, rejection notes and the URLs of each uploaded document
 * image. Every field is stored and returned as given, with no checks or derived values, so the
 * screens that read it decide how to combine the states. Strings stay null and numbers 0 until
 * set.
 */
package com.cydavio.syrjys.personal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医生认证资料及审核状态（docIsOn 基础信息审核、basicIsOn 基础资料、picIsOn 证件审核：-1未提交 0审核中 1通过 2驳回）
 */
public class DoctorTypeBean implements Serializable {

    private String applyId;
    /**
     * The review states are strings, not ints, so they must be compared as text, e.g.
     * "1".equals(getDocIsOn()). A missing state reads as null, not as -1.
     */
    private String docIsOn;
    private String basicIsOn;
    private String picIsOn;
    /**
     * Kept as the raw long it was given. Nothing here converts it, and it is 0 until set.
     */
    private long auditSuccessTime;
    private String docName;
    private String docSex;
    private String docUrl;
    /**
     * infirmaryId and infirmaryName are stored separately, so setting one does not update the
     * other.
     */
    private String infirmaryId;
    private String infirmaryName;
    private String departName;
    /**
     * departName and departNames are independent fields, and neither is derived from the other
     * here. The same holds for illClassName and illClassNames.
     */
    private String departNames;
    private String docPositionId;
    private String positionName;
    private String illClassName;
    private String illClassNames;
    private String docAbstract;
    private String recordFailNote;
    private String recordPicFailNote;
    /**
     * Kept as a plain string. FollowIdBean carries a field of the same name separately, and
     * nothing here links the two.
     */
    private String followId;
    private String saleTj;
    private String idCardNo;
    /**
     * Each image field from idCardFaceUrl to docProfessUrl holds one URL string as given. Nothing
     * here checks that it is present or well formed.
     */
    private String idCardFaceUrl;
    private String idCardBackUrl;
    private String pracEoSUrl;
    private String docPhyUrl;
    private String pracFourUrl;
    private String docPhyPracFourPageUrl;
    private String docPhyFourUrl;
    private String docProfessUrl;
    /**
     * getCertificateImg returns the same list reference that was set, so edits through it change
     * this object. It is null until set.
     */
    private List<String> certificateImg;
    /**
     * doctorInsurance is an int, 0 until set, and doctorInsuranceUrl is an independent string;
     * nothing ties one to the other.
     */
    private int doctorInsurance;
    private String doctorInsuranceUrl;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getDocIsOn() {
        return docIsOn;
    }

    /**
     * Stores the value as given without checking it against the documented codes, so any string is
     * accepted.
     */
    public void setDocIsOn(String docIsOn) {
        this.docIsOn = docIsOn;
    }

    public String getBasicIsOn() {
        return basicIsOn;
    }

    public void setBasicIsOn(String basicIsOn) {
        this.basicIsOn = basicIsOn;
    }

    public String getPicIsOn() {
        return picIsOn;
    }

    public void setPicIsOn(String picIsOn) {
        this.picIsOn = picIsOn;
    }

    public long getAuditSuccessTime() {
        return auditSuccessTime;
    }

    public void setAuditSuccessTime(long auditSuccessTime) {
        this.auditSuccessTime = auditSuccessTime;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocSex() {
        return docSex;
    }

    public void setDocSex(String docSex) {
        this.docSex = docSex;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public String getInfirmaryId() {
        return infirmaryId;
    }

    public void setInfirmaryId(String infirmaryId) {
        this.infirmaryId = infirmaryId;
    }

    public String getInfirmaryName() {
        return infirmaryName;
    }

    public void setInfirmaryName(String infirmaryName) {
        this.infirmaryName = infirmaryName;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getDepartNames() {
        return departNames;
    }

    public void setDepartNames(String departNames) {
        this.departNames = departNames;
    }

    public String getDocPositionId() {
        return docPositionId;
    }

    public void setDocPositionId(String docPositionId) {
        this.docPositionId = docPositionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getIllClassName() {
        return illClassName;
    }

    public void setIllClassName(String illClassName) {
        this.illClassName = illClassName;
    }

    public String getIllClassNames() {
        return illClassNames;
    }

    public void setIllClassNames(String illClassNames) {
        this.illClassNames = illClassNames;
    }

    public String getDocAbstract() {
        return docAbstract;
    }

    public void setDocAbstract(String docAbstract) {
        this.docAbstract = docAbstract;
    }

    public String getRecordFailNote() {
        return recordFailNote;
    }

    public void setRecordFailNote(String recordFailNote) {
        this.recordFailNote = recordFailNote;
    }

    public String getRecordPicFailNote() {
        return recordPicFailNote;
    }

    public void setRecordPicFailNote(String recordPicFailNote) {
        this.recordPicFailNote = recordPicFailNote;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public String getSaleTj() {
        return saleTj;
    }

    public void setSaleTj(String saleTj) {
        this.saleTj = saleTj;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIdCardFaceUrl() {
        return idCardFaceUrl;
    }

    public void setIdCardFaceUrl(String idCardFaceUrl) {
        this.idCardFaceUrl = idCardFaceUrl;
    }

    public String getIdCardBackUrl() {
        return idCardBackUrl;
    }

    public void setIdCardBackUrl(String idCardBackUrl) {
        this.idCardBackUrl = idCardBackUrl;
    }

    public String getPracEoSUrl() {
        return pracEoSUrl;
    }

    public void setPracEoSUrl(String pracEoSUrl) {
        this.pracEoSUrl = pracEoSUrl;
    }

    public String getDocPhyUrl() {
        return docPhyUrl;
    }

    public void setDocPhyUrl(String docPhyUrl) {
        this.docPhyUrl = docPhyUrl;
    }

    public String getPracFourUrl() {
        return pracFourUrl;
    }

    public void setPracFourUrl(String pracFourUrl) {
        this.pracFourUrl = pracFourUrl;
    }

    public String getDocPhyPracFourPageUrl() {
        return docPhyPracFourPageUrl;
    }

    public void setDocPhyPracFourPageUrl(String docPhyPracFourPageUrl) {
        this.docPhyPracFourPageUrl = docPhyPracFourPageUrl;
    }

    public String getDocPhyFourUrl() {
        return docPhyFourUrl;
    }

    public void setDocPhyFourUrl(String docPhyFourUrl) {
        this.docPhyFourUrl = docPhyFourUrl;
    }

    public String getDocProfessUrl() {
        return docProfessUrl;
    }

    public void setDocProfessUrl(String docProfessUrl) {
        this.docProfessUrl = docProfessUrl;
    }

    public List<String> getCertificateImg() {
        return certificateImg;
    }

    public void setCertificateImg(List<String> certificateImg) {
        this.certificateImg = certificateImg;
    }

    public int getDoctorInsurance() {
        return doctorInsurance;
    }

    public void setDoctorInsurance(int doctorInsurance) {
        this.doctorInsurance = doctorInsurance;
    }

    public String getDoctorInsuranceUrl() {
        return doctorInsuranceUrl;
    }

    public void setDoctorInsuranceUrl(String doctorInsuranceUrl) {
        this.doctorInsuranceUrl = doctorInsuranceUrl;
    }

}
