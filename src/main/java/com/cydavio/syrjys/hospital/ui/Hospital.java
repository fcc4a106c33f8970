/*
 * Three text fields with plain accessors. id, infirmaryName and address stay null when the answer
 * leaves them out, and nothing here checks them.
 */
package com.cydavio.syrjys.hospital.ui;

/**
 * One of the doctor's sitting hospitals (QUERYINFIRMARYBYDOCTORID); id is the link to delete.
 */
public class Hospital {
    private String id;
    private String infirmaryName;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfirmaryName() {
        return infirmaryName;
    }

    public void setInfirmaryName(String infirmaryName) {
        this.infirmaryName = infirmaryName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
