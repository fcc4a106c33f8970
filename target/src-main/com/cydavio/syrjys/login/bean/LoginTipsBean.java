package com.cydavio.syrjys.login.bean;

import java.io.Serializable;

/**
 * An empty or null loginTips makes getPhoneMessage open the plain login page.
 */
public class LoginTipsBean implements Serializable {

    private String loginTips;

    public String getLoginTips() {
        return loginTips;
    }

    public void setLoginTips(String loginTips) {
        this.loginTips = loginTips;
    }

}
