/*
 * Holds one catalogue type's name, with all of its sub-types packed into one string.
 */
package com.cydavio.syrjys.goods.bean;

import java.io.Serializable;

/**
 * A type of the catalogue with its sub-types as "id,name,image&id,name,image".
 */
public class GoodsRightBean implements Serializable {

    private String typeName;
    /**
     * Unparsed here: splitting "1,Tea,a.png&2,Cups,b.png" on "&" and then on "," gives two
     * sub-types of three parts each.
     */
    private String goods;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }
}
