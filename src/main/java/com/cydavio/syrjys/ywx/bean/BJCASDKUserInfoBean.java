/*
 * Adds three certificate fields to the inherited status and message. Any value that is never set
 * stays at Java's default: false, null or 0.
 */
package com.cydavio.syrjys.ywx.bean;

/**
 * 医网信SDK返回的证书信息：是否与本设备匹配、证书到期时间、到期前几天提示更新
 */
public class BJCASDKUserInfoBean extends BJCASDKBaseBean {

    private boolean deviceFit;
    /**
     * Kept as a string exactly as it was set; nothing here parses it or compares it with the
     * current time.
     */
    private String endTime;
    private int certUpdateTipDay;

    public boolean isDeviceFit() {
        return deviceFit;
    }

    public void setDeviceFit(boolean deviceFit) {
        this.deviceFit = deviceFit;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getCertUpdateTipDay() {
        return certUpdateTipDay;
    }

    public void setCertUpdateTipDay(int certUpdateTipDay) {
        this.certUpdateTipDay = certUpdateTipDay;
    }
}
