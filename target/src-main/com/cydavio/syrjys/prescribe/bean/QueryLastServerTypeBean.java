package com.cydavio.syrjys.prescribe.bean;

/**
 * Both ints default to 0 when never set, so a 0 cannot be told apart from a missing value.
 */
public class QueryLastServerTypeBean {

    private int orderType;
    private int paymentStatus;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
