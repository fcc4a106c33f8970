/*
 * Models one product for its detail view. Plain fields hold the name, prices, city and stock.
 * Lists hold the banners, activities, promises and spec levels. An untyped pricenum holds the
 * price and stock of each spec combination. The nested PriceNumComBean and SpecificationsBean
 * carry working lists, keyList and list, that start empty, while the top-level lists start null. A
 * combination is matched by joining its chosen option ids, one per SpecificationsBean in order,
 * with "-" to form a pricenum key.
 */
package com.cydavio.syrjys.goods.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One product: its specs, and in pricenum the price and stock of each spec combination keyed by its option ids joined by "-".
 */
public class GoodsDetailsBean implements Serializable {

    private String id;
    private String name;
    private String description;
    private String picture;
    /**
     * Kept as a String, so it must be parsed before any arithmetic; a null or non-numeric value
     * fails there, not here.
     */
    private String originalPrice;
    private String city;
    private String remark;
    private String keepId;
    /**
     * An int flag that reads 0 when never set.
     */
    private int isProprietary;
    /**
     * Product-wide stock, separate from each combination's stock in pricenum; nothing here keeps
     * the two in step.
     */
    private int stock;
    /**
     * Typed Object, so its runtime type is whatever the deserializer chose. Gson turns a JSON
     * object into a Map with String keys and every number into a Double. A stock of 5 therefore
     * reads back as 5.0, and readers must cast and convert.
     */
    private Object pricenum;
    /**
     * The four lists have no initializer and stay null until set, so readers check them before
     * iterating.
     */
    private List<BannerBean> banner;
    private List<ActivityBean> activity;
    private List<PromiseBean> promise;
    private List<SpecificationsBean> specifications;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getKeepId() {
        return keepId;
    }

    public void setKeepId(String keepId) {
        this.keepId = keepId;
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

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<ActivityBean> getActivity() {
        return activity;
    }

    public void setActivity(List<ActivityBean> activity) {
        this.activity = activity;
    }

    public List<PromiseBean> getPromise() {
        return promise;
    }

    public void setPromise(List<PromiseBean> promise) {
        this.promise = promise;
    }

    public List<SpecificationsBean> getSpecifications() {
        return specifications;
    }

    public void setSpecifications(List<SpecificationsBean> specifications) {
        this.specifications = specifications;
    }

    /**
     * A sales activity on the product: type 1 limits the quantity (activityNum).
     */
    public static class ActivityBean implements Serializable {

        private String name;
        private String label;
        private int type;
        /**
         * Meaningful for type 1; it reads 0 when never set, so 0 and a missing limit look the
         * same.
         */
        private int activityNum;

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

        public int getActivityNum() {
            return activityNum;
        }

        public void setActivityNum(int activityNum) {
            this.activityNum = activityNum;
        }
    }

    /**
     * A banner picture.
     */
    public static class BannerBean implements Serializable {

        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * The price and stock of one spec combination; keyList holds its option ids, one per spec level. They sort by stock, the empty ones first.
     */
    public static class PriceNumComBean implements Serializable, Comparable<PriceNumComBean> {

        private String id;
        private String picture;
        private double price;
        private int stock;
        /**
         * Stored apart from stock; nothing here derives one from the other, so stock 0 with
         * haveStock true can be represented.
         */
        private boolean haveStock;
        /**
         * Starts as an empty ArrayList, so ids can be added without a null check; setKeyList
         * replaces it with the caller's own list. Entry i belongs to spec level i, so ["12","34"]
         * corresponds to the pricenum key "12-34".
         */
        private List<String> keyList = new ArrayList<>();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public boolean isHaveStock() {
            return haveStock;
        }

        public void setHaveStock(boolean haveStock) {
            this.haveStock = haveStock;
        }

        public List<String> getKeyList() {
            return keyList;
        }

        public void setKeyList(List<String> keyList) {
            this.keyList = keyList;
        }

        @Override
        public int compareTo(PriceNumComBean other) {
            // Sorts ascending by stock: stocks 3, 0 and 7 sort as 0, 3, 7. Two combinations with
            // the same stock compare as 0, so a TreeSet of this type keeps only one of them.
            return Integer.compare(stock, other.stock);
        }

    }

    /**
     * A service promise.
     */
    public static class PromiseBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One spec level: its name, its options as "id,name@id,name", and the options parsed into list.
     */
    public static class SpecificationsBean implements Serializable {

        private String specificationsName;
        /**
         * Splitting on "@" gives the options and then on "," gives each id and name:
         * "1,Red@2,Blue" yields options 1 and 2.
         */
        private String specificationsDetail;
        /**
         * Starts empty and is never filled from specificationsDetail here; the two agree only if
         * whoever sets them keeps them so.
         */
        private List<GoodsTypeSelectTypeBean> list = new ArrayList<>();

        public String getSpecificationsName() {
            return specificationsName;
        }

        public void setSpecificationsName(String specificationsName) {
            this.specificationsName = specificationsName;
        }

        public String getSpecificationsDetail() {
            return specificationsDetail;
        }

        public void setSpecificationsDetail(String specificationsDetail) {
            this.specificationsDetail = specificationsDetail;
        }

        public List<GoodsTypeSelectTypeBean> getList() {
            return list;
        }

        public void setList(List<GoodsTypeSelectTypeBean> list) {
            this.list = list;
        }
    }
}
