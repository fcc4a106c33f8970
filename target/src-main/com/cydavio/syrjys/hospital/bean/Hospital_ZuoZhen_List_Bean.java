package com.cydavio.syrjys.hospital.bean;

import java.util.List;

/**
 * A top-level zzState and czTime plus a list of ZzDataBean entries. Each entry carries its own
 * zzState, separate from the list-level one.
 */
public class Hospital_ZuoZhen_List_Bean {
    private int zzState;
    private String czTime;
    /**
     * Stays null until setZzData is called, so callers should check for null before iterating.
     */
    private List<ZzDataBean> zzData;

    public int getZzState() {
        return zzState;
    }

    public void setZzState(int zzState) {
        this.zzState = zzState;
    }

    public String getCzTime() {
        return czTime;
    }

    public void setCzTime(String czTime) {
        this.czTime = czTime;
    }

    public List<ZzDataBean> getZzData() {
        return zzData;
    }

    public void setZzData(List<ZzDataBean> zzData) {
        this.zzData = zzData;
    }

    public static class ZzDataBean {
        private String id;
        private String infirmaryName;
        /**
         * The int fields default to 0 when never set, so 0 cannot be told apart from a missing
         * value.
         */
        private int totalNum;
        private int sjNum;
        /**
         * price is kept as a String, so any arithmetic on it needs parsing first.
         */
        private String price;
        private int zzState;
        private int isHis;
        private String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getIsHis() {
            return isHis;
        }

        public void setIsHis(int isHis) {
            this.isHis = isHis;
        }

        public int getZzState() {
            return zzState;
        }

        public void setZzState(int zzState) {
            this.zzState = zzState;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getSjNum() {
            return sjNum;
        }

        public void setSjNum(int sjNum) {
            this.sjNum = sjNum;
        }

        public String getInfirmaryName() {
            return infirmaryName;
        }

        public void setInfirmaryName(String infirmaryName) {
            this.infirmaryName = infirmaryName;
        }
    }
}
