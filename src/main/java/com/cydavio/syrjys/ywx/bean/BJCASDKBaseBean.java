/*
 * Plain holder of two strings, status and message, with getters and setters and no checks;
 * BJCASDKUserInfoBean extends it.
 */
package com.cydavio.syrjys.ywx.bean;

/**
 * 医网信SDK回调的基础结果：status "0" 为成功，message 为说明
 */
public class BJCASDKBaseBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
