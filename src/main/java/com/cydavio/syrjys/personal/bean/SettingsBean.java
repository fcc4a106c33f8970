/*
 * Holds the doctor's two lock settings: an int and a password string for each kind. The ints are 0
 * until set, and nothing here checks that a password is present when its int is set.
 */
package com.cydavio.syrjys.personal.bean;

/**
 * 医生设置：数字密码和手势密码
 */
public class SettingsBean {

    private String id;
    private int isSecret;
    private int isGesture;
    /**
     * The password strings are stored and returned as given; this class does not hash or compare
     * them.
     */
    private String secretPassword;
    private String gesturePassword;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsSecret() {
        return isSecret;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    public int getIsGesture() {
        return isGesture;
    }

    public void setIsGesture(int isGesture) {
        this.isGesture = isGesture;
    }

    public String getSecretPassword() {
        return secretPassword;
    }

    public void setSecretPassword(String secretPassword) {
        this.secretPassword = secretPassword;
    }

    public String getGesturePassword() {
        return gesturePassword;
    }

    public void setGesturePassword(String gesturePassword) {
        this.gesturePassword = gesturePassword;
    }

}
