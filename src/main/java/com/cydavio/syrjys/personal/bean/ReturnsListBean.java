/*
 * Holds one commission order row as six strings taken as given. count and money are text rather
 * than numbers, so totals need parsing by the caller.
 */
package com.cydavio.syrjys.personal.bean;

/**
 * 返佣订单
 */
public class ReturnsListBean {

    /**
     * imageView is a String, not an Android view; it is stored and returned as given.
     */
    private String imageView;
    private String name;
    private String zhiwei;
    private String count;
    private String money;
    private String fangan;

    public String getImageView() {
        return imageView;
    }

    public void setImageView(String imageView) {
        this.imageView = imageView;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFangan() {
        return fangan;
    }

    public void setFangan(String fangan) {
        this.fangan = fangan;
    }

}
