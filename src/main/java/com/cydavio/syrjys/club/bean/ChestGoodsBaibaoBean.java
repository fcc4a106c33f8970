/*
 * Holds the chest goods page as plain serializable data. An outer bean holds a proportion and a
 * list of goods; each good nests its spec levels and its activities, and each activity nests its
 * steps. No method computes anything: every getter returns the stored reference and every setter
 * replaces it, so a list handed out is the same object the bean holds, and changes to it show
 * through. Fields that are never set keep Java defaults: null for references, 0 for numbers and
 * false for select.
 */
package com.cydavio.syrjys.club.bean;

import com.cydavio.syrjys.goods.bean.ActivityStepBean;
import com.cydavio.syrjys.goods.bean.GoodsDetailsBean;

import java.io.Serializable;
import java.util.List;

/**
 * The doctor's 百宝箱 (chest) goods page: the goods and the rebate percentage on their sales.
 */
public class ChestGoodsBaibaoBean implements Serializable {

    /**
     * No range check is made, so any double, including a negative one, is stored as given.
     */
    private double dividedProportion;
    /**
     * Null until set, so callers must check it before iterating or reading its size.
     */
    private List<GoodsBean> goods;

    public double getDividedProportion() {
        return dividedProportion;
    }

    public void setDividedProportion(double dividedProportion) {
        this.dividedProportion = dividedProportion;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * One product of the chest. pricenum maps a spec code (option ids joined by "-") to its price and stock.
     */
    public static class GoodsBean implements Serializable {

        private String id;
        private String name;
        private String picture;
        private String description;
        /**
         * Kept as a String while activityPrice is a Double, so comparing or combining the two
         * prices needs a parse of this value first.
         */
        private String originalPrice;
        /**
         * Boxed so it can be null when no activity price is set; unboxing it into a double, as in
         * arithmetic, throws NullPointerException in that case.
         */
        private Double activityPrice;
        private int isProprietary;
        private int stock;
        /**
         * Typed as Object, so readers must cast or convert it to the shape they expect. Java
         * serialization of the bean only succeeds if the object stored here is itself
         * Serializable.
         */
        private Object pricenum;
        /**
         * The element type is the nested SpecificationsBean below, which shadows
         * GoodsDetailsBean.SpecificationsBean inside this class. Because generics are invariant, a
         * List of the parent type cannot be passed to setSpecifications directly.
         */
        private List<SpecificationsBean> specifications;
        private List<ActivityBean> activity;
        /**
         * Not tied to any other field here; it defaults to false and changes only through
         * setSelect.
         */
        private boolean select;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public Double getActivityPrice() {
            return activityPrice;
        }

        public void setActivityPrice(Double activityPrice) {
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

        public Object getPricenum() {
            return pricenum;
        }

        public void setPricenum(Object pricenum) {
            this.pricenum = pricenum;
        }

        public List<SpecificationsBean> getSpecifications() {
            return specifications;
        }

        public void setSpecifications(List<SpecificationsBean> specifications) {
            this.specifications = specifications;
        }

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public void setActivity(List<ActivityBean> activity) {
            this.activity = activity;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * A sales activity on the product: type 1 limits the quantity (activityNum), type 2 gives discounts.
         */
        public static class ActivityBean implements Serializable {

            private String id;
            private String name;
            private String label;
            private int type;
            private int activityType;
            /**
             * Defaults to 0 when unset, and nothing here checks it against the good's stock.
             */
            private int activityNum;
            /**
             * Each step is an ActivityDetailBean, which adds nothing to ActivityStepBean but is a
             * distinct type, so a List<ActivityStepBean> cannot be set here without converting it.
             */
            private List<ActivityDetailBean> activityDetail;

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

            public int getActivityNum() {
                return activityNum;
            }

            public void setActivityNum(int activityNum) {
                this.activityNum = activityNum;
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

        /** One spec level, as a product's (GoodsDetailsBean). */
        public static class SpecificationsBean extends GoodsDetailsBean.SpecificationsBean {
        }
    }
}
