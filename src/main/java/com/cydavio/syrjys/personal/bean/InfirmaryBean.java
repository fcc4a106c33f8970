/*
 * Holds a hospital's id and name as given, both null until set. It is Serializable, so it can go
 * into an intent as is.
 */
package com.cydavio.syrjys.personal.bean;

import java.io.Serializable;

/**
 * 认证资料中的医院
 */
public class InfirmaryBean implements Serializable {

    private String id;
    private String name;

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

}
