/*
 * Holds the WeChat pay request fields, nested under payInfo.
 */
package com.cydavio.syrjys.goods.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The WeChat pay request of an order.
 */
public class WxPayBean implements Serializable {

    /**
     * Null until set, so readers check it before reaching the fields.
     */
    private PayInfoBean payInfo;

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfoBean payInfo) {
        this.payInfo = payInfo;
    }

    public static class PayInfoBean implements Serializable {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * An int, so a JSON number above 2147483647 makes Gson fail the whole parse, not just this
         * field.
         */
        private int timestamp;
        /**
         * package is a Java keyword, so the field is named packageX and this annotation maps it to
         * the JSON key "package" both ways.
         */
        @SerializedName("package")
        private String packageX;
        /**
         * Kept as received; nothing here recomputes it, so changing another field after parsing
         * leaves it describing the old values.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
