/*
 * Holds one income line as four strings kept as given. date and money are text, not parsed values,
 * so sorting or summing them needs parsing by the caller; e.g. money "12.50" is a string, not a
 * number.
 */
package com.cydavio.syrjys.personal.bean;

/**
 * 月度收益明细
 */
public class MonthDetailsBean {

    private String name;
    private String shouyitype;
    private String date;
    private String money;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShouyitype() {
        return shouyitype;
    }

    public void setShouyitype(String shouyitype) {
        this.shouyitype = shouyitype;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

}
