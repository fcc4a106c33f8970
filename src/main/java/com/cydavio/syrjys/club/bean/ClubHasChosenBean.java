/*
 * Holds a chest product chosen for an article: copied display fields plus a reference to the chest
 * GoodsBean they came from.
 */
package com.cydavio.syrjys.club.bean;

import java.io.Serializable;

/**
 * A chest product attached to an article being published.
 */
public class ClubHasChosenBean implements Serializable {

    private String id;
    private String name;
    private String lable;
    private String price;
    /**
     * Defaults to 0 when unset, and no lower or upper bound is checked.
     */
    private int num;
    private double fanli;
    /**
     * Setting bean does not update id, name, lable, price or fanli; those are separate values the
     * caller must keep in step with it.
     */
    private ChestGoodsBaibaoBean.GoodsBean bean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getFanli() {
        return fanli;
    }

    public void setFanli(double fanli) {
        this.fanli = fanli;
    }

    public ChestGoodsBaibaoBean.GoodsBean getBean() {
        return bean;
    }

    public void setBean(ChestGoodsBaibaoBean.GoodsBean bean) {
        this.bean = bean;
    }
}
