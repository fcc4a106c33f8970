package com.cydavio.syrjys.order.bean;

import java.io.Serializable;

/**
 * A picture of a review or a photo strip: its url (a local path before upload; empty for the
 * camera tile), the id the upload returns, and whether it may be deleted.
 */
public class PhotoBean implements Serializable {

    private String id;
    private String url;
    private boolean delete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
