package com.cydavio.syrjys.prescribe.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable drug entry with selectable specifications; the chosen one is tracked by checkid.
 */
public class CustomDrug implements Serializable {

    /**
     * Fixed for every instance; there is no setter, and getAgentType always returns this value.
     */
    private final int agentType =9;
    private String id;
    private String picture;
    private String name;
    private double price;
    private String describes;
    private int dose;
    /**
     * Held as a double but exposed as an int. The getter truncates, so a stored 2.7 reads back as
     * 2, and the setter accepts only whole numbers.
     */
    private double useCount;
    private String customUseAmount;
    private String outOrIn;
    private int methodType;
    private int stockcount;

    public int getStockcount() {
        return stockcount;
    }

    public void setStockcount(int stockcount) {
        this.stockcount = stockcount;
    }


    private String waring;
    private String taboos;
    private List<SpecificationListBean> specificationList;
    private int selectindex;
    private int checknum;
    private String checkid;

    /**
     * Returns the specification whose ID equals checkid. If checkid is null or empty, or nothing
     * matches, it returns a new empty bean, so the result is never null. A non-empty checkid
     * requires specificationList to be non-null.
     */
    public SpecificationListBean getCheckSpecification() {
        if (!TextUtils.isEmpty(checkid)) {
            for (int i = 0; i < specificationList.size(); i++) {
                if (TextUtils.equals(checkid, specificationList.get(i).getId())) {
                    return specificationList.get(i);
                }
            }
        }

        return new SpecificationListBean();

    }


    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public int getUseCount() {
        return (int) useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getDose() {
        return dose;
    }

    public void setDose(int dose) {
        this.dose = dose;
    }

    public String getCustomUseAmount() {
        return customUseAmount;
    }

    public void setCustomUseAmount(String customUseAmount) {
        this.customUseAmount = customUseAmount;
    }

    /**
     * Raw stored label, which may be null or empty.
     */
    public String getRealOutOrIn() {
        return outOrIn;
    }

    /**
     * Accepts both the labels and their digit forms: "口服" or "0" gives 0, "外用" or "1" gives 1, and
     * anything else, null included, gives -1.
     */
    public int getOutOrIn() {
        if (TextUtils.equals(outOrIn, "口服") || TextUtils.equals(outOrIn, "0"))
            return 0;
        if (TextUtils.equals(outOrIn, "外用") || TextUtils.equals(outOrIn, "1"))
            return 1;
        return -1;
    }

    /**
     * Only 0 and 1 are mapped; any other value leaves the stored label unchanged.
     */
    public void setOutOrIn(int outOrInIntType) {
        if (outOrInIntType == 0)
            outOrIn = "口服";
        if (outOrInIntType == 1)
            outOrIn = "外用";
    }

    /**
     * Only the two labels are kept. Anything else, "0" and "1" included, is stored as "", after
     * which getOutOrIn returns -1.
     */
    public void setOutOrIn(String outOrIn) {
        if (TextUtils.equals(outOrIn, "口服")) this.outOrIn = outOrIn;
        else if (TextUtils.equals(outOrIn, "外用")) this.outOrIn = outOrIn;
        else this.outOrIn = "";
    }

    public int getMethodType() {
        return methodType;
    }

    public void setMethodType(int methodType) {
        this.methodType = methodType;
    }

    public String getWaring() {
        return waring;
    }

    public void setWaring(String waring) {
        this.waring = waring;
    }

    public String getTaboos() {
        return taboos;
    }

    public void setTaboos(String taboos) {
        this.taboos = taboos;
    }

    public List<SpecificationListBean> getSpecificationList() {
        return specificationList;
    }

    public void setSpecificationList(List<SpecificationListBean> specificationList) {
        this.specificationList = specificationList;
    }

    public int getSelectindex() {
        return selectindex;
    }

    public void setSelectindex(int selectindex) {
        this.selectindex = selectindex;
    }

    public int getChecknum() {
        return checknum;
    }

    public void setChecknum(int checknum) {
        this.checknum = checknum;
    }

    public String getCheckid() {
        return checkid;
    }

    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }

    public int getAgentType() {
        return agentType;
    }

    /**
     * One purchasable specification, identified by healthProId.
     */
    public static class SpecificationListBean implements Serializable {
        private String healthProId;
        private String healthProName;
        private String healthProImg;
        private double price;
        private double originalPrice;
        private int stockcount;
        private boolean isChecked;

        public int getStockcount() {
            return stockcount;
        }

        public void setStockcount(int stockcount) {
            this.stockcount = stockcount;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        /**
         * Exposes healthProId under the generic name that getCheckSpecification compares with
         * checkid.
         */
        public String getId() {
            return healthProId;
        }

        public void setId(String healthProId) {
            this.healthProId = healthProId;
        }

        public String getHealthProImg() {
            return healthProImg;
        }

        public void setHealthProImg(String healthProImg) {
            this.healthProImg = healthProImg;
        }
        public String getHealthProName() {
            return healthProName;
        }

        public void setHealthProName(String healthProName) {
            this.healthProName = healthProName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

    }
}
