/*
 * Read-only holder of three free-text parts of the patient's own account; any part the reply
 * leaves out stays null.
 */
package com.cydavio.syrjys.im.bean;

/**
 * The patient's own description of the condition, shown by ConditionsDescribedActivity.
 */
public class ConditionDescribedBean {
    private String symptomDescribe; //症状描述
    private String otherDescribe; //其他病史
    private String allsurhty; //主诉

    public String getSymptomDescribe() {
        return symptomDescribe;
    }

    public String getOtherDescribe() {
        return otherDescribe;
    }

    public String getAllsurhty() {
        return allsurhty;
    }
}
