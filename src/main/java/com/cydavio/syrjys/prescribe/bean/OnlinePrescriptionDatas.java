/*
 * Keeps the prescription screen's working data in one shared object: drug lists, search results,
 * scheme cards, page data, diagnoses, and the current type and position. Fields are public and
 * changed directly by callers. The three drug lists start null.
 */
package com.cydavio.syrjys.prescribe.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 处方笺数据
 * <p>
 * 类型 ：singleton 单例
 */
public class OnlinePrescriptionDatas {
    private static OnlinePrescriptionDatas instance;
    public List<DrugBean> basicDrugDatasList;//非复诊时，拉取的常用药品数据，但复诊时，就是展示已开药品
    public List<DrugBean> selectedDrugList;//选择的药品列表
    public List<DrugBean> searchDrugResultList;//搜索药品结果数据
    public SchemeCardBean schemeCardBean;//点滴数据
    public PrescribeOnlineBasicBean mBasicDatas;//页面基础数据（诊断，搜索联想建议词，大处方标签名称，阈值等）
    public List<SchemeCardBean> mSchemeCardList = new ArrayList<>();//治疗方案数据
    public int currentType = 0;//0：西药，1：中药
    public int currentPosition;//当前选择的药品在关键字搜索返回list中的位置
    public List<DiagnosBean> mDiagnosSelectedList = new ArrayList<>();//复诊时，诊断列表

    public List<String> emptyDrugList = new ArrayList<>();

    private OnlinePrescriptionDatas() {
    }

    /**
     * Creates the object on the first call and returns the same one afterwards, so data stays
     * until callers overwrite it.
     */
    public static OnlinePrescriptionDatas getInstance() {
        if (instance == null) {
            instance = new OnlinePrescriptionDatas();
        }
        return instance;
    }

    private void initDatas() {

    }


}
