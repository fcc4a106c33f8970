/*
 * Holds both parts as text: the count is not parsed and the image address is not checked here.
 */
package com.cydavio.syrjys.hospital.bean;

/**
 * One gift of a review, split from its "count;image" text: num is the count, str the image address.
 */
public class Evaluate_JinQi_Bean {
    private String num;
    private String str;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

}
