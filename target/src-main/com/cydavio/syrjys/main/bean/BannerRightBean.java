package com.cydavio.syrjys.main.bean;

/**
 * Holds a single integer result, read directly from the public field rather than through
 * accessors.
 */
public class BannerRightBean {

    public int result;


}
