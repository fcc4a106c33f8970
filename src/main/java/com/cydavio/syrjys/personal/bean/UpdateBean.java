/*
 * Holds one update offer as received, with no checks. versionCode and type are ints that read 0
 * until set, so an unset type is not the forcing value 1. src and remarks are strings kept as
 * given.
 */
package com.cydavio.syrjys.personal.bean;

/**
 * 版本更新：type 为1时强制更新
 */
public class UpdateBean {

    private int versionCode;
    private String src;
    private String remarks;
    private int type;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
