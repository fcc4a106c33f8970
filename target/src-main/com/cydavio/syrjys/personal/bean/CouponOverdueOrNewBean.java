package com.cydavio.syrjys.personal.bean;

import java.io.Serializable;

/**
 * Serializable, so it can be put into an Intent or Bundle. Both flags read as 0 when unset.
 */
public class CouponOverdueOrNewBean implements Serializable {
    private int overdueState;// 过期优惠券通知
    private int newState;// 新推送优惠券通知

    public int getOverdueState() {
        return overdueState;
    }

    public void setOverdueState(int overdueState) {
        this.overdueState = overdueState;
    }

    public int getNewState() {
        return newState;
    }

    public void setNewState(int newState) {
        this.newState = newState;
    }
}
