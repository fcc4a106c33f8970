/*
 * Read-only holder for one order number taken from a server response.
 */
package com.cydavio.syrjys.prescribe.bean;

/**
 * The patient's last order number.
 */
public class OrderNumberBean {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
