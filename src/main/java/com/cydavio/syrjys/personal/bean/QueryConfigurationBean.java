/*
 * Holds one menu entry as received. Nothing here validates or derives any of its fields.
 */
package com.cydavio.syrjys.personal.bean;

/**
 * 个人中心菜单项配置
 */
public class QueryConfigurationBean {

    private String name;
    private String iconPhoto;
    /**
     * identify is an int, 0 until set.
     */
    private int identify;
    /**
     * isrisk is a string, not a boolean, so it is compared as text. It is null until set.
     */
    private String isrisk;
    private String doctorInsuranceUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPhoto() {
        return iconPhoto;
    }

    public void setIconPhoto(String iconPhoto) {
        this.iconPhoto = iconPhoto;
    }

    public int getIdentify() {
        return identify;
    }

    public void setIdentify(int identify) {
        this.identify = identify;
    }

    public String getIsrisk() {
        return isrisk;
    }

    public void setIsrisk(String isrisk) {
        this.isrisk = isrisk;
    }

    public String getDoctorInsuranceUrl() {
        return doctorInsuranceUrl;
    }

    public void setDoctorInsuranceUrl(String doctorInsuranceUrl) {
        this.doctorInsuranceUrl = doctorInsuranceUrl;
    }

}
