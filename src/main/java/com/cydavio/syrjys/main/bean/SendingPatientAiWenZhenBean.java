/*
 * Holds three strings, orderNo, testId and testName, set and read through plain accessors with no
 * checks, so each stays null until its setter runs.
 */
package com.cydavio.syrjys.main.bean;

/**
 * 发给患者的AI问诊单
 */
public class SendingPatientAiWenZhenBean {
    private String orderNo;
    private String testId;
    private String testName;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }
}
