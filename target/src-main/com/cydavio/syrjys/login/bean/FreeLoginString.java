package com.cydavio.syrjys.login.bean;

/**
 * Holds one string, freeLogin, which is null until set.
 */
public class FreeLoginString {
    private String freeLogin;

    public String getFreeLogin() {
        return freeLogin;
    }

    public void setFreeLogin(String freeLogin) {
        this.freeLogin = freeLogin;
    }
}
