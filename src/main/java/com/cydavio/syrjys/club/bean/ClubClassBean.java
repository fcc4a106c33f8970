/*
 * Holds one article class, with its id, name, image and count, as plain serializable data set and
 * read through unchecked accessors.
 */
package com.cydavio.syrjys.club.bean;

import java.io.Serializable;

/**
 * An article class (category) and its article count.
 */
public class ClubClassBean implements Serializable {

    private String id;
    private String typeName;
    private String imgUrl;
    /**
     * An int that defaults to 0; it is stored as given, not counted from any list here.
     */
    private int num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
