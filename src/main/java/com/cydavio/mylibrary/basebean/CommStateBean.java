/*
 * A Serializable holder for the one state text that a reply's JSON maps onto through the field
 * name state.
 */
package com.cydavio.mylibrary.basebean;

import java.io.Serializable;

/**
 * The data of a reply that carries only a state.
 */
public class CommStateBean implements Serializable {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
