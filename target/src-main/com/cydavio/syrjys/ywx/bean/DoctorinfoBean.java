package com.cydavio.syrjys.ywx.bean;

/**
 * Plain holder with no checks. The int fields read 0 and the String fields read null until set, so
 * an unset state cannot be told apart from an explicit 0.
 */
public class DoctorinfoBean {

    private int signatureStatus;
    private int openBaseState;
    private int openState;
    private String stamp;
    private String passwordTime;
    private String mobileIMEI;

    public int getSignatureStatus() {
        return signatureStatus;
    }

    public void setSignatureStatus(int signatureStatus) {
        this.signatureStatus = signatureStatus;
    }

    public int getOpenBaseState() {
        return openBaseState;
    }

    public void setOpenBaseState(int openBaseState) {
        this.openBaseState = openBaseState;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public String getPasswordTime() {
        return passwordTime;
    }

    public void setPasswordTime(String passwordTime) {
        this.passwordTime = passwordTime;
    }

    public String getMobileIMEI() {
        return mobileIMEI;
    }

    public void setMobileIMEI(String mobileIMEI) {
        this.mobileIMEI = mobileIMEI;
    }

}
