package com.cydavio.syrjys.goods.bean;

/**
 * Plain data holder. Every field, including rate, is kept as a String, not a number.
 */
public class GoodsEvaluateNumBean {

    private String cp;
    private String hp;
    private String qb;
    private String rate;
    private String zp;


    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
    public String getZp() {
        return zp;
    }

    public void setZp(String zp) {
        this.zp = zp;
    }

    public String getQb() {
        return qb;
    }

    public void setQb(String qb) {
        this.qb = qb;
    }
}
