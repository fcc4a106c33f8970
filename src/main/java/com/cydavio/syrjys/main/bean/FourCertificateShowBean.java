/*
 * Holds two strings, isShow and pageUrl, with no checks. Because isShow is a String, a caller
 * comparing it must use equals and not ==.
 */
package com.cydavio.syrjys.main.bean;

/**
 * 首页"四证"提示：isShow 为 "1" 时显示，点后打开 pageUrl
 */
public class FourCertificateShowBean {
    private String isShow;
    private String pageUrl;

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
