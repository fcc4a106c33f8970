package com.cydavio.syrjys.personal.bean;

/**
 * All amounts are int, so only whole values fit. Any amount left unset reads as 0, and phone reads
 * as null.
 */
public class InviteDoctorBean {

    private int oldDocMoney;
    private int newDocMoney;
    private int firstMoney;
    private int firstOldDocMoney;
    private String phone;

    public int getOldDocMoney() {
        return oldDocMoney;
    }

    public void setOldDocMoney(int oldDocMoney) {
        this.oldDocMoney = oldDocMoney;
    }

    public int getNewDocMoney() {
        return newDocMoney;
    }

    public void setNewDocMoney(int newDocMoney) {
        this.newDocMoney = newDocMoney;
    }

    public int getFirstMoney() {
        return firstMoney;
    }

    public void setFirstMoney(int firstMoney) {
        this.firstMoney = firstMoney;
    }

    public int getFirstOldDocMoney() {
        return firstOldDocMoney;
    }

    public void setFirstOldDocMoney(int firstOldDocMoney) {
        this.firstOldDocMoney = firstOldDocMoney;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
