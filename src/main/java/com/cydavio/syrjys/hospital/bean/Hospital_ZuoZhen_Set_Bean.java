/*
 * Plain data holder filled field by field through its setters, with every value, the numeric codes
 * included, kept as text. Nothing is parsed or checked, so a field the answer leaves out stays
 * null.
 */
package com.cydavio.syrjys.hospital.bean;

/**
 * One sitting session as HOSPITAL_ZUOZHEN_ITEM returns it: zzState 0/1/2 (morning, afternoon, evening), repeatWay 0-4.
 */
public class Hospital_ZuoZhen_Set_Bean {
    private String zzDate;
    /**
     * Kept as a string, so the session code arrives as "0", "1" or "2" and must be compared as
     * text, not as an int.
     */
    private String zzState;
    private String repeatWay;
    private String dates;
    private String infirmaryId;
    private String infirmaryName;
    /**
     * Price and num are strings too; turn them into numbers only after a null and format check,
     * since the bean keeps whatever text it is given.
     */
    private String price;
    private String num;

    public String getZzDate() {
        return zzDate;
    }

    public void setZzDate(String zzDate) {
        this.zzDate = zzDate;
    }

    public String getZzState() {
        return zzState;
    }

    public void setZzState(String zzState) {
        this.zzState = zzState;
    }

    public String getRepeatWay() {
        return repeatWay;
    }

    public void setRepeatWay(String repeatWay) {
        this.repeatWay = repeatWay;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getInfirmaryId() {
        return infirmaryId;
    }

    public void setInfirmaryId(String infirmaryId) {
        this.infirmaryId = infirmaryId;
    }

    public String getInfirmaryName() {
        return infirmaryName;
    }

    public void setInfirmaryName(String infirmaryName) {
        this.infirmaryName = infirmaryName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

}
