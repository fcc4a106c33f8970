/*
 * Read-only data for one banner: its name, its picture url, and where a tap leads, given by
 * linkType together with linkId and bannerLink. There are no setters, so the values come from
 * whatever builds the object from a response.
 */
package com.cydavio.syrjys.prescribe.bean;

/**
 * Banner shown above the prescription form. linkType 1 article, 2 (id), 3 goods, 5 web link.
 */
public class PlasterBannerBean {
    private String bannerName;
    private String bannerUrl;
    private int linkType;
    private String linkId;
    private String bannerLink;

    public String getBannerName() {
        return bannerName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getBannerLink() {
        return bannerLink;
    }
}
