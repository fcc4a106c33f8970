package com.cydavio.syrjys.hospital.bean;

/**
 * Description  加上拼音的基础bean
 */
public abstract class BaseIndexPinyinBean extends BaseIndexTagBean implements IIndexTargetInterface   {

    /**
     * The pinyin form kept next to the index tag inherited from BaseIndexTagBean.
     */
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
