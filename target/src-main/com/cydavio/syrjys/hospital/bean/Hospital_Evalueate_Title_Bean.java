package com.cydavio.syrjys.hospital.bean;

public class Hospital_Evalueate_Title_Bean {
    /**
     * Summary counts for evaluations. All the ints read 0 until set, and goodEvaRate reads 0.0.
     */
    private int sxyCount;
    private  int noReplyCnt;
    private int totalEvaCnt;
    private int goodEvaCnt;
    private int middleEvaCnt;
    private int lowEvaCnt;

    public int getSxyCount() {
        return sxyCount;
    }

    public void setSxyCount(int sxyCount) {
        this.sxyCount = sxyCount;
    }

    public int getNoReplyCnt() {
        return noReplyCnt;
    }

    public void setNoReplyCnt(int noReplyCnt) {
        this.noReplyCnt = noReplyCnt;
    }

    public int getTotalEvaCnt() {
        return totalEvaCnt;
    }

    public void setTotalEvaCnt(int totalEvaCnt) {
        this.totalEvaCnt = totalEvaCnt;
    }

    public int getGoodEvaCnt() {
        return goodEvaCnt;
    }

    public void setGoodEvaCnt(int goodEvaCnt) {
        this.goodEvaCnt = goodEvaCnt;
    }

    public int getMiddleEvaCnt() {
        return middleEvaCnt;
    }

    public void setMiddleEvaCnt(int middleEvaCnt) {
        this.middleEvaCnt = middleEvaCnt;
    }

    public int getLowEvaCnt() {
        return lowEvaCnt;
    }

    public void setLowEvaCnt(int lowEvaCnt) {
        this.lowEvaCnt = lowEvaCnt;
    }

    /**
     * goodEvaRate is stored as given and is not worked out from goodEvaCnt and totalEvaCnt.
     * Nothing here keeps the three consistent.
     */
    public double getGoodEvaRate() {
        return goodEvaRate;
    }

    public void setGoodEvaRate(double goodEvaRate) {
        this.goodEvaRate = goodEvaRate;
    }

    private double goodEvaRate;
}
