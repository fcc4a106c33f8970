/*
 * Plain holder for one picked prescription reference; both fields are strings, so type must be
 * compared as text such as "1", not as a number.
 */
package com.cydavio.syrjys.hospital.SetTemplate.bean;

/**
 * One prescription picked from the search results, as sent in EDI_COMMON_LIST's "commons":
 * its id and its list type ("1" classic, "2" common, "3" history).
 */
public class CommonsIDBean {

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
