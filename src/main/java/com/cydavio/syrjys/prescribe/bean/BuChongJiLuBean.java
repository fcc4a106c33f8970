/*
 * Holds one reply value filled by JSON parsing; it has a getter only.
 */
package com.cydavio.syrjys.prescribe.bean;

/**
 * Reply to saving a supplementary record; result is the saved record's id.
 */
public class BuChongJiLuBean {
    private String result;

    public String getResult() {
        return result;
    }
}
