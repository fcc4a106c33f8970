/*
 * Describes one product line at checkout: its display fields, unit price, quantity, two stored
 * totals and its sales activities. The totals are stored as set rather than computed. Discount
 * activities carry threshold steps that share ActivityStepBean's ordering.
 */
package com.cydavio.syrjys.goods.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product of the order being confirmed.
 */
public class PayGoodsBean implements Serializable {

    private String name;
    private String picture;
    private String description;
    private String specifications;
    private double price;
    private int buyCount;
    /**
     * Stored, not computed: nothing here multiplies a price of 12.5 by a buyCount of 3 to get
     * 37.5.
     */
    private double totalPrice;
    private double subPrice;
    private List<ActivityBean> activity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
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

    public List<ActivityBean> getActivity() {
        return activity;
    }

    public void setActivity(List<ActivityBean> activity) {
        this.activity = activity;
    }

    /**
     * type 2 gives discounts: activityType 1 满折, 2 满减.
     */
    public static class ActivityBean implements Serializable {

        private String label;
        private int type;
        /**
         * Read together with type 2. Under the step rule, a total of 250 with 满减 steps 200→30 and
         * 100→10 meets 200 first and takes 30 off. A 满折 step of 9 tenths would instead bring it to
         * 225.
         */
        private int activityType;
        /**
         * Null until set. Because ActivityDetailBean inherits Comparable<ActivityStepBean>,
         * Collections.sort can order this list directly, largest threshold first.
         */
        private List<ActivityDetailBean> activityDetail;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public List<ActivityDetailBean> getActivityDetail() {
            return activityDetail;
        }

        public void setActivityDetail(List<ActivityDetailBean> activityDetail) {
            this.activityDetail = activityDetail;
        }

        /** One step of the activity. */
        public static class ActivityDetailBean extends ActivityStepBean {
        }
    }
}
