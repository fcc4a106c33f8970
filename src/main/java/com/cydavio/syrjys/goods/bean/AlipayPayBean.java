/*
 * Wraps one string, payInfo, which is stored and returned exactly as set and never parsed here.
 */
package com.cydavio.syrjys.goods.bean;

import java.io.Serializable;

/**
 * The Alipay order string of an order.
 */
public class AlipayPayBean implements Serializable {

    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
