/*
 * Plain holder of one application, with accessors for every field except id. state and monthCount
 * are ints, so a missing state reads as 0, which is none of 1, 2 or 4, and a missing monthCount
 * also reads as 0.
 */
package com.cydavio.syrjys.hospital.ui;

/**
 * One of the doctor's applications to add a drug (queryIngredients): state 1 accepted, 2 not yet
 * handled, 4 rejected with rejectReason.
 */
public class queryIngredientsBean {
    /**
     * Public with no getter or setter, unlike the other fields, so code reads and writes bean.id
     * directly.
     */
    public String id;
    private String content;
    private String typeName;
    private int monthCount;
    private int state;
    private String rejectReason;
    private String applyTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
}
