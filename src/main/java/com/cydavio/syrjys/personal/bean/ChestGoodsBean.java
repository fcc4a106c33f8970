/*
 * Holds one product from the chest list and can turn it into a MessageBean for chat. toMessageBean
 * reuses MessageBean's fields by slot: the id goes in dataId, the picture in bigPictureUrl, the
 * name in content and the price in shrinkingMapUrl. Whatever renders the card must read them from
 * those same slots.
 */
package com.cydavio.syrjys.personal.bean;

import com.cydavio.syrjys.im.bean.MessageBean;

import java.io.Serializable;

/**
 * 百宝箱收藏的商品
 */
public class ChestGoodsBean implements Serializable {

    private String id;
    private String name;
    private String picture;
    private String originalPrice;
    private int stock;
    /**
     * false until set; the class never reads it itself.
     */
    private boolean cheke;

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

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public boolean isCheke() {
        return cheke;
    }

    public void setCheke(boolean cheke) {
        this.cheke = cheke;
    }

    /**
     * The product as a chat card (type 20): its picture, name and price.
     */
    public MessageBean toMessageBean() {
        MessageBean bean = new MessageBean();
        bean.setDataId(id);
        bean.setBigPictureUrl(picture);
        bean.setContent(name);
        // originalPrice is passed on as the string it arrived as, without formatting.
        bean.setShrinkingMapUrl(originalPrice);
        return bean;
    }
}
