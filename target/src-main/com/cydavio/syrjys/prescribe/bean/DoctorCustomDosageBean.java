package com.cydavio.syrjys.prescribe.bean;

import java.io.Serializable;

/**
 * Serializable custom dosage entry tied to a doctor ID.
 */
public class DoctorCustomDosageBean implements Serializable {


    private String customId;
    private String doctorId;
    private String dosageContent;
    /**
     * An int, so values above 2,147,483,647 cannot be held.
     */
    private int createTime;
    private int state;
    private int isDefault;
    private int type;
    /**
     * Typed as Object, so whatever the source supplies is kept without conversion.
     */
    private Object defaultId;
    /**
     * A string, unlike the int isDefault flag beside it.
     */
    private String isCustom;
    private int agentType;

    public String getIsCustom() {
        return isCustom;
    }

    public void setIsCustom(String isCustom) {
        this.isCustom = isCustom;
    }

    /**
     * The ID accessors read and write customId.
     */
    public String getId() {
        return customId;
    }

    public void setId(String customId) {
        this.customId = customId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDosageContent() {
        return dosageContent;
    }

    public void setDosageContent(String dosageContent) {
        this.dosageContent = dosageContent;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getDefaultId() {
        return defaultId;
    }

    public void setDefaultId(Object defaultId) {
        this.defaultId = defaultId;
    }

    public int getAgentType() {
        return agentType;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }
}
