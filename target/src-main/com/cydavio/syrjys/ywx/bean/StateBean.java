package com.cydavio.syrjys.ywx.bean;

/**
 * The int fields read 0 until set, so 0 also means never assigned.
 */
public class StateBean {

    private int signatureStatus;
    private int openState;

    public int getSignatureStatus() {
        return signatureStatus;
    }

    public void setSignatureStatus(int signatureStatus) {
        this.signatureStatus = signatureStatus;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }


}
