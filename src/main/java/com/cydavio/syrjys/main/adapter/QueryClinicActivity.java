/*
 * Plain holder for one free-clinic setting, with getters and setters only and no checks between
 * the fields.
 */
package com.cydavio.syrjys.main.adapter;

/**
 * 义诊活动设置：价格、名额、天数、剩余名额、结束时间（秒）、是否仅限新患者
 */
public class QueryClinicActivity {
    private double freeClinicMoney;
    /**
     * The count and the days are doubles, so a value such as 10 becomes the text 10.0 when
     * converted directly.
     */
    private double freeClinicNum;
    private double yzTime;
    private int surplusNum;
    /**
     * A long, so timestamps beyond the int range fit.
     */
    private long endTime;
    /**
     * isNewPatient is a String flag, not a boolean.
     */
    private String isNewPatient;

    public double getFreeClinicMoney() {
        return freeClinicMoney;
    }

    public void setFreeClinicMoney(double freeClinicMoney) {
        this.freeClinicMoney = freeClinicMoney;
    }

    public double getFreeClinicNum() {
        return freeClinicNum;
    }

    public void setFreeClinicNum(double freeClinicNum) {
        this.freeClinicNum = freeClinicNum;
    }

    public double getYzTime() {
        return yzTime;
    }

    public void setYzTime(double yzTime) {
        this.yzTime = yzTime;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getIsNewPatient() {
        return isNewPatient;
    }

    public void setIsNewPatient(String isNewPatient) {
        this.isNewPatient = isNewPatient;
    }
}
