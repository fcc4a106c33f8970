/*
 * Wraps a list of goods types, each with an id, a name, a picture and two int state fields.
 * getGoodsTypes returns the stored list, so setting select or bottonSelect on its elements changes
 * the state held here.
 */
package com.cydavio.syrjys.main.bean;

import java.util.List;

/**
 * 商城商品分类；select/bottonSelect 为左侧列表的选中和下边线状态
 */
public class ShoppingMainTypeBean {
    private List<GoodsTypesBean> goodsTypes;

    public List<GoodsTypesBean> getGoodsTypes() {
        return goodsTypes;
    }

    public void setGoodsTypes(List<GoodsTypesBean> goodsTypes) {
        this.goodsTypes = goodsTypes;
    }

    public static class GoodsTypesBean {
        private String id;
        private String name;
        private String picture;
        /**
         * select and bottonSelect are ints, not booleans, and both are 0 until set. Nothing here
         * ensures that only one item is selected, so any such rule must be applied by the caller.
         */
        private int select;
        private int bottonSelect;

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

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public int getBottonSelect() {
            return bottonSelect;
        }

        public void setBottonSelect(int bottonSelect) {
            this.bottonSelect = bottonSelect;
        }
    }
}
