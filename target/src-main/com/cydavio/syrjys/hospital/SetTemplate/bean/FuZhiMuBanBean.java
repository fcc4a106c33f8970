package com.cydavio.syrjys.hospital.SetTemplate.bean;

/**
 * 复制模板，或者新建模板后参数的实体类
 */
public class FuZhiMuBanBean {

    /**
     * getId and setId read and write the capitalised field Id. The fields are declared after the
     * accessors.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public int getIsDoctor() {
        return isDoctor;
    }

    public void setIsDoctor(int isDoctor) {
        this.isDoctor = isDoctor;
    }

    public int getIsDefault() {

        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    private String Id;
    private String testName;
    private int isDoctor;
    private int isDefault; // 是否默认使用
}
