/*
 * Holds one activity as returned data: the activity's id, name and picture, plus a list of
 * GoodsBean entries, each a single product with its own id, name, picture, price text, label and
 * an isProprietary flag. There are only getters and setters; nothing is computed or validated.
 */
package com.cydavio.syrjys.main.bean;

import java.util.List;

/**
 * 活动详情：活动名称、活动图和参加活动的商品
 */
public class ActivityDetailsBean {
    private String id;
    private String name;
    private String picture;
    /**
     * goods is null until set, so callers must handle both null and an empty list.
     */
    private List<GoodsBean> goods;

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

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * Static nested, so entries can be created without an outer instance.
     */
    public static class GoodsBean {
        private String id;
        private String name;
        private String picture;
        /**
         * originalPrice is text, so any arithmetic needs parsing first.
         */
        private String originalPrice;
        private String label;
        /**
         * isProprietary is an int, 0 until set.
         */
        private int isProprietary;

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

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getIsProprietary() {
            return isProprietary;
        }

        public void setIsProprietary(int isProprietary) {
            this.isProprietary = isProprietary;
        }
    }
}
