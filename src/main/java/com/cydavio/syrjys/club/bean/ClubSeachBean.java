/*
 * Serializable holder for one search history entry, which is just its name.
 */
package com.cydavio.syrjys.club.bean;

import java.io.Serializable;

/**
 * A club search history entry.
 */
public class ClubSeachBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
