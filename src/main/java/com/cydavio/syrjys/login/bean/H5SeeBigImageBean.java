/*
 * Serializable pair of image URLs and the position to open at; currentIndex stays 0, the first
 * image, until set, and nothing here checks it against the list size.
 */
package com.cydavio.syrjys.login.bean;

import java.io.Serializable;
import java.util.List;

/**
 * H5 页面查看大图：图片地址列表和当前显示的下标
 */
public class H5SeeBigImageBean implements Serializable {

    private List<String> imgUrlList;
    private int currentIndex;

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
