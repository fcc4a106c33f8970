package com.cydavio.syrjys.prescribe.bean;

import java.io.Serializable;

/**
 * Holds an isEmr int flag and a url, both kept exactly as set.
 */
public class IsEmsBean implements Serializable {

    private int isEmr;
    private String url;

    public int getIsEmr() {
        return isEmr;
    }

    public void setIsEmr(int isEmr) {
        this.isEmr = isEmr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
