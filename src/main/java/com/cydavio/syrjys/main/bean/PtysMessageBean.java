/*
 * Holds a count, two strings and an isHaveAgreement flag that is kept as a String. num is a
 * primitive int, so a bean filled without it reads 0. time is also a String, so any date handling
 * must parse it first.
 */
package com.cydavio.syrjys.main.bean;

/**
 * 平台药师消息：未读数、最后一条内容和时间，是否有协定方
 */
public class PtysMessageBean {
    private int num;
    private String msg;
    private String time;
    private String isHaveAgreement;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIsHaveAgreement() {
        return isHaveAgreement;
    }

    public void setIsHaveAgreement(String isHaveAgreement) {
        this.isHaveAgreement = isHaveAgreement;
    }
}
