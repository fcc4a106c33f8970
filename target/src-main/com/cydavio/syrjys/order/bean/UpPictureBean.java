package com.cydavio.syrjys.order.bean;

/**
 * Holds an uploaded picture's id, riskPath and url; fields left unset stay null.
 */
public class UpPictureBean {

    private String picId;
    private String riskPath;
    private String url;

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getRiskPath() {
        return riskPath;
    }

    public void setRiskPath(String riskPath) {
        this.riskPath = riskPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
