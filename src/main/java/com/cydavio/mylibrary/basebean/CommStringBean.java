/*
 * A Serializable holder for the one result text a reply's JSON maps onto through the field name
 * result.
 */
package com.cydavio.mylibrary.basebean;

import java.io.Serializable;

/**
 * The data of a reply that carries only one result text.
 */
public class CommStringBean implements Serializable {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Puts the result in quotes for logs; a null result prints as null.
        return "CommStringBean{result='" + result + "'}";
    }
}
