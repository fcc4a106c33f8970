package com.cydavio.syrjys.hospital.bean;

/**
 * Carries a yiyuan and yiyuanid pair. Both are set by the constructor and can be replaced through
 * setters.
 */
public class UserEvent {
    private String yiyuan;
    private String yiyuanid;

    public UserEvent(String yiyuan, String yiyuanid) {
        this.yiyuan = yiyuan;
        this.yiyuanid = yiyuanid;
    }

    public String getYiyuanid() {
        return yiyuanid;
    }

    public void setYiyuanid(String yiyuanid) {
        this.yiyuanid = yiyuanid;
    }

    public String getYiyuan() {
        return yiyuan;
    }

    public void setYiyuan(String yiyuan) {
        this.yiyuan = yiyuan;
    }

    @Override
    public String toString() {
        // Both values are printed in single quotes, and a null prints as 'null'.
        return "UserEvent{" +
                "yiyuan='" + yiyuan + '\'' +
                ", yiyuanid='" + yiyuanid + '\'' +
                '}';
    }
}
