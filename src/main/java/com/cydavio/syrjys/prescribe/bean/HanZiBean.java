/*
 * A mutable pair of a character and its index, built and changed through setters.
 */
package com.cydavio.syrjys.prescribe.bean;

/**
 * A Chinese character typed in a search box and its position in the text.
 */
public class HanZiBean {
    private String name;
    private int position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
