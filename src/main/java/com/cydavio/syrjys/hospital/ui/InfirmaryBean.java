/*
 * Holds only the id and name of a hospital, both as text with plain accessors. Unlike Hospital, it
 * has no address and calls its id infirmaryId.
 */
package com.cydavio.syrjys.hospital.ui;

/**
 * One of the doctor's sitting hospitals (QUERYINFIRMARYBYDOCTORID).
 */
public class InfirmaryBean {
    private String infirmaryId;
    private String infirmaryName;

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

}
