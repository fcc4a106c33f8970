package com.cydavio.syrjys.im.bean;

/**
 * 条件描述分组闭合item bean
 */

public class ItemData {

    /**
     * Both fields are public with no defaults and stay null until assigned.
     */
    public String parentTitle;
    public String subTitle;

    public ItemData() {
    }
}
