/*
 * Read-only holder of one link string, null when the reply omits it.
 */
package com.cydavio.syrjys.im.bean;

/**
 * Link to share.
 */
public class ShareUrlBean {
    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }
}
