/*
 * Models the cart grouped by shop. Each shop has a select flag and a list of cart lines. Each line
 * carries ids, prices, quantity bounds, its own select flag and its activities. Quantity limits
 * and discount steps travel with each line, and the steps use ActivityStepBean's
 * largest-threshold-first ordering. All values are stored as set; nothing here recomputes a total
 * or checks a flag.
 */
package com.cydavio.syrjys.goods.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A shop of the cart and its goods; select 1 when chosen.
 */
public class ShoppingCarBean implements Serializable {

    private String name;
    /**
     * Stored apart from the lines' own select; nothing here keeps it in step, so every line can be
     * selected while the shop reads 0.
     */
    private int select;
    /**
     * Inside this class GoodsBean means the nested type, which shadows
     * com.cydavio.syrjys.goods.bean.GoodsBean; outside it, write ShoppingCarBean.GoodsBean.
     */
    private List<GoodsBean> goods;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * A cart line.
     */
    public static class GoodsBean implements Serializable {

        /**
         * id, goodsId and pricenumId are independent strings; none is derived from another here.
         */
        private String id;
        private String goodsId;
        private String pricenumId;
        private String name;
        private String picture;
        private String specifications;
        private double price;
        /**
         * setBuyCount stores any int; no check against minNum, stock or an activity's activityNum
         * happens here, so 7 is kept even with a stock of 5.
         */
        private int buyCount;
        private int stock;
        private int minNum;
        private int select;
        /**
         * totalPrice and subPrice are stored as set; nothing here derives them from price and
         * buyCount.
         */
        private double totalPrice;
        private double subPrice;
        private List<ActivityBean> activity;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getPricenumId() {
            return pricenumId;
        }

        public void setPricenumId(String pricenumId) {
            this.pricenumId = pricenumId;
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

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getMinNum() {
            return minNum;
        }

        public void setMinNum(int minNum) {
            this.minNum = minNum;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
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
         * type 1 limits the quantity (activityNum); type 2 gives discounts: activityType 1 满折, 2 满减.
         */
        public static class ActivityBean implements Serializable {

            private String label;
            private int type;
            /**
             * Read together with type 2; it reads 0 when never set, which is neither 满折 nor 满减.
             */
            private int activityType;
            /**
             * Meaningful for type 1; it reads 0 when never set.
             */
            private int activityNum;
            /**
             * Sorted with Collections.sort, the steps run largest threshold first. For 满折 steps
             * 300→8 and 100→9.5, a line total of 150 fails 300 and meets 100. A fold of 9.5 tenths
             * then gives 142.5.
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
    }
}
