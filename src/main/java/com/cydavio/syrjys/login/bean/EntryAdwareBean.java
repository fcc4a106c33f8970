/*
 * A Serializable holder for the single image address returned by the launch-time advert query.
 */
package com.cydavio.syrjys.login.bean;

import java.io.Serializable;

/**
 * 启动时查询的广告：有图片地址时进入广告页
 */
public class EntryAdwareBean implements Serializable {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
