/*
 * Holds an article loaded into the editor: id, title, content, the original flag, its labels as
 * two parallel strings, and the goods attached to it. The nested GoodslistBean describes each
 * product. Both types are Serializable, so a whole article, goods included, can be written out as
 * one object when the list implementation is serializable too.
 */
package com.cydavio.syrjys.club.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An article opened for editing (original "1" when it is the doctor’s own): its labels (names and ids, comma separated) and attached goods.
 */
public class EditorArticleBean implements Serializable {

    private String id;
    private String title;
    private String content;
    /**
     * A string rather than a boolean. Nothing here converts or checks it.
     */
    private String original;
    private String labelNames;
    /**
     * Names and ids are kept as two separate strings, and nothing here keeps their counts in step.
     */
    private String labelIds;
    /**
     * May be null until set. The getter returns this same list object, so changing the returned
     * list changes the bean.
     */
    private List<GoodslistBean> goodslist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getLabelNames() {
        return labelNames;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public List<GoodslistBean> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<GoodslistBean> goodslist) {
        this.goodslist = goodslist;
    }

    /**
     * A product attached to the article.
     */
    public static class GoodslistBean implements Serializable {

        private String id;
        private String name;
        private String picture;
        /**
         * Kept as a string, so this class does no price arithmetic.
         */
        private String originalPrice;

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
    }
}
