package com.cydavio.syrjys.hospital.bean;

/**
 * Holds the index tag string. BaseIndexPinyinBean extends it with a pinyin field.
 */
public class BaseIndexTagBean {

    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
