/*
 * Three text fields with plain accessors. Nothing here splits imgUrl, so readers must split it
 * themselves.
 */
package com.cydavio.syrjys.hospital.bean;

/**
 * The photos and notes a doctor uploaded for a photo prescription (queryPhotos); imgUrl holds the image addresses joined by commas.
 */
public class QueryPhotosBean {
    /**
     * Splitting "a,b" on commas gives two addresses; check for null before splitting.
     */
    private String imgUrl;
    private String remarks;
    private String createTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
