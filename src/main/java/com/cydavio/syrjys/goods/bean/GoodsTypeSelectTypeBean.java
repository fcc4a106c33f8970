/*
 * Holds one option of a spec level; its id joins with the chosen ids of the other levels to form a
 * pricenum key.
 */
package com.cydavio.syrjys.goods.bean;

import java.io.Serializable;

/**
 * One option of a spec level: select 1 when chosen, haveSelect 1 when it cannot be chosen.
 */
public class GoodsTypeSelectTypeBean implements Serializable {

    private String id;
    private String name;
    private int select;
    /**
     * Independent of select and 0 by default, so a fresh option is unchosen and choosable; nothing
     * here stops both from being 1.
     */
    private int haveSelect;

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

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getHaveSelect() {
        return haveSelect;
    }

    public void setHaveSelect(int haveSelect) {
        this.haveSelect = haveSelect;
    }
}
