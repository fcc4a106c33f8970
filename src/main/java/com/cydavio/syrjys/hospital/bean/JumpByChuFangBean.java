/*
 * Carries an order number, a patient's identity and a record id together in one Serializable
 * object, so they can travel as a single extra. Sex and age are ints, so unset values read as 0
 * rather than null.
 */
package com.cydavio.syrjys.hospital.bean;

import java.io.Serializable;

/**
 * What a prescription screen hands to the void screen.
 */
public class JumpByChuFangBean implements Serializable {
    private String orderNO;
    private String patientId;
    private String patientName;
    /**
     * Sex is an int here, while PtysItemBean keeps sex as a string, so moving a value between them
     * needs a parse.
     */
    private int sex;
    private int age;
    private String recordId;

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

}
