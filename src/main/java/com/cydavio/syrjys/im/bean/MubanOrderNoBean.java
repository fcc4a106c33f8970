/*
 * Read-only reply holding the form id, the new order number and the department id, all kept as
 * text.
 */
package com.cydavio.syrjys.im.bean;

/**
 * Order created when a form template is sent to a patient.
 */
public class MubanOrderNoBean {
    private String testId;
    private String orderNo;
    private String departId; //科室id

    public String getTestId() {
        return testId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getDepartId() {
        return departId;
    }
}
