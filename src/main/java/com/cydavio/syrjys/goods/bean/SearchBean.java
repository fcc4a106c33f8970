/*
 * Holds one page of search results: a total count and this page's goods, each with display fields,
 * prices as strings and stock.
 */
package com.cydavio.syrjys.goods.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of goods found.
 */
public class SearchBean implements Serializable {

    /**
     * Independent of data.size(); data may hold 10 items while total reports 57, and nothing here
     * checks the two against each other.
     */
    private int total;
    /**
     * Null until set, so an absent list and an empty page differ.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String picture;
        private String label;
        /**
         * Both prices are Strings that must be parsed before arithmetic; activityPrice is null
         * when never set.
         */
        private String originalPrice;
        private String activityPrice;
        /**
         * An int flag that reads 0 when never set.
         */
        private int isProprietary;
        /**
         * Reads 0 when never set, which cannot be told apart from a stock of 0.
         */
        private int stock;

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

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getActivityPrice() {
            return activityPrice;
        }

        public void setActivityPrice(String activityPrice) {
            this.activityPrice = activityPrice;
        }

        public int getIsProprietary() {
            return isProprietary;
        }

        public void setIsProprietary(int isProprietary) {
            this.isProprietary = isProprietary;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }
    }
}
