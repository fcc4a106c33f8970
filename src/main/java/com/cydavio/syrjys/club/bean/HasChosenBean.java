/*
 * Holds one product picked for a prescription: its ids and names, the chosen spec, unit price,
 * quantity and rebate. It also carries two derived totals and the source goods record. Every
 * setter stores its value as given, so the totals are only as current as the last caller to set
 * them.
 */
package com.cydavio.syrjys.club.bean;

import java.io.Serializable;

/**
 * A chest product picked for a prescription: the spec (type, typeId = priceNumId), unit price, quantity and rebate percentage; totalPrice and subPrice are worked out for the discounts.
 */
public class HasChosenBean implements Serializable {

    private String id;
    private String name;
    private String lable;
    private String type;
    /**
     * typeId names the chosen spec and type is its display text. They are separate fields, so a
     * caller changing the spec must set both.
     */
    private String typeId;
    private double price;
    private int num;
    /**
     * Stored as passed. The bean neither scales it nor limits its range.
     */
    private double fanli;
    /**
     * Nothing in this class computes totalPrice or subPrice from price, num or fanli. Whoever
     * changes num must also set them again.
     */
    private double totalPrice;
    private double subPrice;
    /**
     * The goods record the pick was made from. Serializing this bean also writes it, so
     * ChestGoodsBaibaoBean.GoodsBean must be Serializable when it is non-null.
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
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

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getSubPrice() {
        return subPrice;
    }

    public void setSubPrice(double subPrice) {
        this.subPrice = subPrice;
    }

    public ChestGoodsBaibaoBean.GoodsBean getBean() {
        return bean;
    }

    public void setBean(ChestGoodsBaibaoBean.GoodsBean bean) {
        this.bean = bean;
    }
}
