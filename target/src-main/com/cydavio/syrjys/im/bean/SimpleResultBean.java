package com.cydavio.syrjys.im.bean;

//返回一个简单bean
public class SimpleResultBean {
    /**
     * This is null until it is set.
     */
    String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
