/*
 * Single text field with no logic; a count of remaining sends stays unparsed text here.
 */
package com.cydavio.syrjys.hospital.bean;

/**
 * Plain result of the notice, reply and save calls; for the mass-send count it is the number of sends left.
 */
public class Hospital_Notice_Bean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
