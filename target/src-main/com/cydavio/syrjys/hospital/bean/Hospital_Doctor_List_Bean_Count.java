package com.cydavio.syrjys.hospital.bean;

/**
 * Three int counts. allNum is declared after its accessors but works the same way. Each count
 * reads 0 until set.
 */
public class Hospital_Doctor_List_Bean_Count {
    private int signatureCount;
    private int unpayNum;

    public int getSignatureCount() {
        return signatureCount;
    }

    public void setSignatureCount(int signatureCount) {
        this.signatureCount = signatureCount;
    }

    public int getUnpayNum() {
        return unpayNum;
    }

    public void setUnpayNum(int unpayNum) {
        this.unpayNum = unpayNum;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    private int allNum;
}
