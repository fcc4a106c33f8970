/*
 * Holds one key as a fixed pair of key code and display label; both are set once in the
 * constructor and only read afterwards.
 */
package com.cydavio.syrjys.widgets;

/**
 * One key of the number keyboard: the key code it sends and the label it shows.
 */
public class KeyModel {

    private Integer code;
    private String lable;

    public KeyModel(Integer code, String lable) {
        this.code = code;
        this.lable = lable;
    }

    public Integer getCode() {
        return code;
    }

    public String getLable() {
        return lable;
    }
}
