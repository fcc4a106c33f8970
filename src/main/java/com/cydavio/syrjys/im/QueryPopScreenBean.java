/*
 * Read-only holder of two strings, a picture address and a target address; with no setters or
 * constructor, its fields can only be filled by reflection, as a JSON parser does.
 */
package com.cydavio.syrjys.im;

/**
 * One pop-up screen of the home page: its picture and the page a tap opens.
 */
public class QueryPopScreenBean {

    private String imageUrl;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
