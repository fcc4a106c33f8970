/*
 * Plain holder for the management fields of one patient; no flag is checked here.
 */
package com.cydavio.syrjys.hospital.bean;

/**
 * A patient's remark, blacklist and special-follow flags (HOSPITAL_PATIENT_GUALI); 1 is on.
 */
public class Hospital_Patient_GuanLi_Bean {
    private String id;
    /**
     * Remark text; null until set.
     */
    private String remarks;
    /**
     * An int, not a boolean, so any value but 1 reads as off, including the default 0.
     */
    private int isBlack;
    private int isFollow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

}
