/*
 * Holds the reply's single result as text, so checking it means comparing with the string "1", not
 * a number.
 */
package com.cydavio.syrjys.hospital.SetTemplate.bean;

/**
 * Reply of the template and switch requests (save, delete, set default, order-taking toggle).
 * result is "1" when the switch the request touched is now on.
 */
public class MuBan_Bean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
