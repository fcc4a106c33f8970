/*
 * Both values are text, so compare state with "1" using equals and parse day before using it as a
 * number.
 */
package com.cydavio.syrjys.im.bean;

/**
 * Dose limit setting. When state is "1", day is the most days a prescription may last.
 */
public class QueryDoseConfigBean {
    private String day;
    private String state;

    public String getDay() {
        return day;
    }

    public String getState() {
        return state;
    }
}
