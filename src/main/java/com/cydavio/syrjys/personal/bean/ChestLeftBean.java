/*
 * Holds one category label and its select value. select is an int, 0 until set, and nothing here
 * limits its value.
 */
package com.cydavio.syrjys.personal.bean;

/**
 * 百宝箱左侧分类
 */
public class ChestLeftBean {

    private String string;
    private int select;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

}
