/*
 * A mutable pair of a restriction's id and display name; the setters let entries be built outside
 * of parsing.
 */
package com.cydavio.syrjys.prescribe.bean;

/**
 * A restriction (限制) picked for an agreement formula.
 */
public class LimitListBean {
    private String id;
    private String astrictName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAstrictName() {
        return astrictName;
    }

    public void setAstrictName(String astrictName) {
        this.astrictName = astrictName;
    }
}
