package com.cydavio.syrjys.prescribe.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable price and dose settings. Several getters turn empty and zero into null, while the
 * setters store values unchanged.
 */
public class DosePrice implements Serializable {

    private int decoctionState;
    private int decoctionStartNum;
    /**
     * String variants kept beside the int fields above; neither is derived from the other.
     */
    private String decoctionStateNew;
    private String decoctionStartNumNew;
    private String excellentDecoctionState;
    private String excellentDecoctionStartNum;

    /**
     * Held as ints, unlike price and the milling prices, which are strings.
     */
    private int decoctionPrice;
    private int excellentDecoctionPrice;
    private String price;
    private String basicDose;
    private String millingNum;
    private String millingPrice;
    private String excellentMillingNum;
    private String excellentMillingPrice;

    public int getDecoctionState() {
        return decoctionState;
    }

    public void setDecoctionState(int decoctionState) {
        this.decoctionState = decoctionState;
    }

    public int getDecoctionStartNum() {
        return decoctionStartNum;
    }

    public void setDecoctionStartNum(int decoctionStartNum) {
        this.decoctionStartNum = decoctionStartNum;
    }

    public String getDecoctionStateNew() {
        return decoctionStateNew;
    }

    public void setDecoctionStateNew(String decoctionStateNew) {
        this.decoctionStateNew = decoctionStateNew;
    }

    public String getDecoctionStartNumNew() {
        return decoctionStartNumNew;
    }

    public void setDecoctionStartNumNew(String decoctionStartNumNew) {
        this.decoctionStartNumNew = decoctionStartNumNew;
    }

    public String getExcellentDecoctionState() {
        return excellentDecoctionState;
    }

    public void setExcellentDecoctionState(String excellentDecoctionState) {
        this.excellentDecoctionState = excellentDecoctionState;
    }

    public String getExcellentDecoctionStartNum() {
        return excellentDecoctionStartNum;
    }

    public void setExcellentDecoctionStartNum(String excellentDecoctionStartNum) {
        this.excellentDecoctionStartNum = excellentDecoctionStartNum;
    }

    public int getDecoctionPrice() {
        return decoctionPrice;
    }

    public void setDecoctionPrice(int decoctionPrice) {
        this.decoctionPrice = decoctionPrice;
    }

    public int getExcellentDecoctionPrice() {
        return excellentDecoctionPrice;
    }

    public void setExcellentDecoctionPrice(int excellentDecoctionPrice) {
        this.excellentDecoctionPrice = excellentDecoctionPrice;
    }

    /**
     * Empty and exactly "0" both read as null, so callers need only a null check. Only the literal
     * "0" counts as zero: "0.0" or "00" is returned as stored.
     */
    public String getPrice() {
        if (TextUtils.isEmpty(price) || TextUtils.equals(price, "0"))
            return null;
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Same rule as getPrice: "" and "0" give null.
     */
    public String getBasicDose() {
        if (TextUtils.isEmpty(basicDose) || TextUtils.equals(basicDose, "0"))
            return null;
        return basicDose;
    }

    public void setBasicDose(String basicDose) {
        this.basicDose = basicDose;
    }

    public String getMillingNum() {
        if (TextUtils.isEmpty(millingNum) || TextUtils.equals(millingNum, "0"))
            return null;
        return millingNum;
    }

    public void setMillingNum(String millingNum) {
        this.millingNum = millingNum;
    }

    public String getMillingPrice() {
        if (TextUtils.isEmpty(millingPrice) || TextUtils.equals(millingPrice, "0"))
            return null;
        return millingPrice;
    }

    public void setMillingPrice(String millingPrice) {
        this.millingPrice = millingPrice;
    }

    public String getExcellentMillingNum() {
        if (TextUtils.isEmpty(excellentMillingNum) || TextUtils.equals(excellentMillingNum, "0"))
            return null;
        return excellentMillingNum;
    }

    public void setExcellentMillingNum(String excellentMillingNum) {
        this.excellentMillingNum = excellentMillingNum;

    }

    public String getExcellentMillingPrice() {
        if (TextUtils.isEmpty(excellentMillingPrice) || TextUtils.equals(excellentMillingPrice, "0"))
            return null;
        return excellentMillingPrice;
    }

    public void setExcellentMillingPrice(String excellentMillingPrice) {
        this.excellentMillingPrice = excellentMillingPrice;
    }

    private String millingStartNum;
    private String excellentMillingStartNum;

    /**
     * No empty or zero handling here, unlike the milling number and price getters, so "" or "0"
     * comes back as stored.
     */
    public String getMillingStartNum() {
        return millingStartNum;
    }

    public void setMillingStartNum(String millingStartNum) {
        this.millingStartNum = millingStartNum;
    }

    public String getExcellentMillingStartNum() {
        return excellentMillingStartNum;
    }

    public void setExcellentMillingStartNum(String excellentMillingStartNum) {
        this.excellentMillingStartNum = excellentMillingStartNum;
    }
}
