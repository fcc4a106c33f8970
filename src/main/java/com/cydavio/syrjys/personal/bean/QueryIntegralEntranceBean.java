/*
 * Holds one points entry's name, icon and suffix as strings kept as given. None of them is checked
 * or combined here, so any joining of name and suffix is up to the caller.
 */
package com.cydavio.syrjys.personal.bean;

/**
 * 积分入口
 */
public class QueryIntegralEntranceBean {

    private String name;
    private String iconPhoto;
    private String suffix;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPhoto() {
        return iconPhoto;
    }

    public void setIconPhoto(String iconPhoto) {
        this.iconPhoto = iconPhoto;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

}
