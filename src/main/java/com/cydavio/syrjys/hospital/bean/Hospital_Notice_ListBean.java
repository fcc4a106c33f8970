/*
 * Plain holder for one notice row; state and isMass are ints, the rest are text, and no field is
 * checked or converted.
 */
package com.cydavio.syrjys.hospital.bean;

/**
 * One clinic notice (HOSPITAL_NOTICE_LIST): state is its review state, failNote the reason a review failed.
 */
public class Hospital_Notice_ListBean {
    private String id;
    private String doctorId;
    private String content;
    /**
     * Review state as an int; 0 unless set.
     */
    private int state;
    /**
     * Int flag with no meaning fixed in this class; 0 unless set.
     */
    private int isMass;
    /**
     * Text of a failed review; nothing here ties it to a particular state value.
     */
    private String failNote;
    /**
     * Send time as received text, not parsed to a date.
     */
    private String sendtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsMass() {
        return isMass;
    }

    public void setIsMass(int isMass) {
        this.isMass = isMass;
    }

    public String getFailNote() {
        return failNote;
    }

    public void setFailNote(String failNote) {
        this.failNote = failNote;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

}
