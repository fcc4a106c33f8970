/*
 * Holds only the amount to pay, as a String that must be parsed before any arithmetic.
 */
package com.cydavio.syrjys.goods.bean;

import java.io.Serializable;

/**
 * The order to pay.
 */
public class OrderDetailsBean implements Serializable {

    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
