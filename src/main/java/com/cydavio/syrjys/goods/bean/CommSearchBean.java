/*
 * Holds only the term's text, with no count or time, so two entries with the same name cannot be
 * told apart.
 */
package com.cydavio.syrjys.goods.bean;

import java.io.Serializable;

/**
 * A search word (history, hot word or label).
 */
public class CommSearchBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
