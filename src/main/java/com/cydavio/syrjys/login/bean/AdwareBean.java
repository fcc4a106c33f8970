/*
 * A plain Serializable holder for the advert page data, with one getter and setter per field and
 * no logic.
 */
package com.cydavio.syrjys.login.bean;

import java.io.Serializable;

/**
 * 广告页数据：图片、倒计时秒数(seconds)与可跳过的秒数(skipSeconds)，点击后按 linkType 跳转(1 文章、2 活动、3 商品、5 链接)，data 为目标 id
 */
public class AdwareBean implements Serializable {

    private String imageUrl;
    private String name;
    /**
     * The int fields stay 0 until set; 0 is none of the listed link types, and 0 seconds means no
     * countdown time was given.
     */
    private int seconds;
    private int skipSeconds;
    private int linkType;
    private String url;
    private String data;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getSkipSeconds() {
        return skipSeconds;
    }

    public void setSkipSeconds(int skipSeconds) {
        this.skipSeconds = skipSeconds;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
