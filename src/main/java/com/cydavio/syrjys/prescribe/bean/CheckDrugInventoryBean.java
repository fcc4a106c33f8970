/*
 * Holds the reply of a stock check, with nested types for the dosage forms and drugs that are
 * short.
 */
package com.cydavio.syrjys.prescribe.bean;

import java.util.List;

/**
 * Stock check of a prescription. isLack "0" means something is out of stock: the dosage forms
 * in conditioningRecord and the drugs in drugList.
 */
public class CheckDrugInventoryBean {
    /**
     * Kept as text, so compare it with the string "0", not with a number.
     */
    private String isLack;
    /**
     * Either list may be null if the reply leaves it out, since Gson leaves missing fields unset.
     */
    private List<ConditioningRecordBean> conditioningRecord;
    private List<DrugListBean> drugList;

    public String getIsLack() {
        return isLack;
    }

    public List<ConditioningRecordBean> getConditioningRecord() {
        return conditioningRecord;
    }

    public List<DrugListBean> getDrugList() {
        return drugList;
    }

    public static class ConditioningRecordBean {
        private String agentName;
        private int agentType;

        public String getAgentName() {
            return agentName;
        }

        public int getAgentType() {
            return agentType;
        }
    }

    public static class DrugListBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
