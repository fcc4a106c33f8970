package com.cydavio.syrjys.goods.bean;

import java.io.Serializable;

/**
 * The order to pay.
 */
public class OrderDetailsBean implements Serializable {

    private String orderNo;
    private String price;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
