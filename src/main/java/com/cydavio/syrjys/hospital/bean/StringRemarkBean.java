/*
 * Wraps one remark string with plain accessors; the remark is null until setRemark is called.
 */
package com.cydavio.syrjys.hospital.bean;

/**
 * A saved remark text.
 */
public class StringRemarkBean {
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
