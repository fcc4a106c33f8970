/*
 * Holds just the openId of the answer, null when the answer leaves it out.
 */
package com.cydavio.syrjys.hospital.bean;

/**
 * The patient of an order (queryPatientByOrderNo).
 */
public class QueryPatientByOrderNo {
    private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

}
