package com.cydavio.syrjys.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Web page settings: drug and jump HTML values plus a list of htmlModule and htmlUrl pairs.
 */
public class PropertiesHtmlBean implements Serializable {

    private String drugHtml;
    private String jumpHtml;
    private List<HtmlUrlsBean> htmlUrls;

    public String getDrugHtml() {
        return drugHtml;
    }

    public void setDrugHtml(String drugHtml) {
        this.drugHtml = drugHtml;
    }

    public String getJumpHtml() {
        return jumpHtml;
    }

    public void setJumpHtml(String jumpHtml) {
        this.jumpHtml = jumpHtml;
    }

    public List<HtmlUrlsBean> getHtmlUrls() {
        return htmlUrls;
    }

    public void setHtmlUrls(List<HtmlUrlsBean> htmlUrls) {
        this.htmlUrls = htmlUrls;
    }

    /**
     * Pairs a module key with its URL; finding the entry for a given module is left to the caller.
     */
    public static class HtmlUrlsBean implements Serializable {
        private String htmlModule, htmlUrl;

        public String getHtmlModule() {
            return htmlModule;
        }

        public void setHtmlModule(String htmlModule) {
            this.htmlModule = htmlModule;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }
    }
}
