package com.cydavio.syrjys.main.ui;

/**
 * 收益提醒：notice 为 1 时个人中心显示红点
 */
public class EarningsRemindBean {
    private int notice;

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }
}
