package com.cydavio.syrjys.im.bean;

import java.io.Serializable;

/**
 * Serializable, so it can be passed in an Intent or Bundle. isErrorCustom is 0 until it is set.
 */
public class CustomDrugStateBean implements Serializable {

    private int isErrorCustom;
    private String errorCustomMsg;//错误提示信息

    public int getIsErrorCustom() {
        return isErrorCustom;
    }

    public void setIsErrorCustom(int isErrorCustom) {
        this.isErrorCustom = isErrorCustom;
    }

    public String getErrorCustomMsg() {
        return errorCustomMsg;
    }

    public void setErrorCustomMsg(String errorCustomMsg) {
        this.errorCustomMsg = errorCustomMsg;
    }
}
