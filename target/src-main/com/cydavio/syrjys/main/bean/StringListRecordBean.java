package com.cydavio.syrjys.main.bean;

import java.io.Serializable;

/**
 * Despite its name, picPathUrlArr is a single String. This class never splits or parses it.
 */
public class StringListRecordBean implements Serializable {

    /**
     * colorValue : string
     */

    private String picPathUrlArr;
    private String colorValue;

    public String getPicPathUrlArr() {
        return picPathUrlArr;
    }

    public void setPicPathUrlArr(String picPathUrlArr) {
        this.picPathUrlArr = picPathUrlArr;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }
}
