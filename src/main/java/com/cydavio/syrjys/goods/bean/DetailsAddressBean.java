/*
 * Holds one shipping address with its region parts in separate fields; nothing here joins
 * province, city, area and detailedAddress into one line.
 */
package com.cydavio.syrjys.goods.bean;

import java.io.Serializable;

/**
 * A shipping address.
 */
public class DetailsAddressBean implements Serializable {

    /**
     * The id is a String and is never parsed as a number here.
     */
    private String id;
    private String consignee;
    /**
     * Kept as text, so leading zeros and a leading + survive.
     */
    private String phone;
    private String province;
    private String city;
    private String area;
    private String detailedAddress;
    /**
     * The accessors are isIsDefault and setIsDefault, so JavaBeans tools see a property named
     * isDefault; it reads false when never set.
     */
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
