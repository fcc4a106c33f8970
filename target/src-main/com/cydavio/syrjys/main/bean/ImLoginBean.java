package com.cydavio.syrjys.main.bean;

/**
 * IM SDK login data: the account type, the SDK app ID and the signature, all held as strings.
 */
public class ImLoginBean {

    private String accountType;
    private String sdkAppid;
    private String sig;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getSdkAppid() {
        return sdkAppid;
    }

    public void setSdkAppid(String sdkAppid) {
        this.sdkAppid = sdkAppid;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
