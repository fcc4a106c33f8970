package com.cydavio.syrjys.personal.bean;

/**
 * 描述：月收益的实体类
 */

public class MonthBean {
    /**
     * Every field, including money and date, is a String. Any sum or date comparison must parse it
     * first, and any field left unset is null.
     */
    private String beizhu;
    private String jiesuan;
    private String gongsi;
    private String money;
    private String date;

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getJiesuan() {
        return jiesuan;
    }

    public void setJiesuan(String jiesuan) {
        this.jiesuan = jiesuan;
    }

    public String getGongsi() {
        return gongsi;
    }

    public void setGongsi(String gongsi) {
        this.gongsi = gongsi;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
