package com.cydavio.syrjys.personal.bean;

/**
 * Holder for one image record. Each field stays null until its setter is called.
 */
public class ImageBean {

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
