/*
 * Read-only shape of one past prescription: its record id, order number, creation time, diagnosis
 * text, the schemes it held and its picture entries. Each scheme is a nested ConditionsBean that
 * carries its dosage-form code, a state flag and its drugs as one string. Callers reach the
 * schemes through getConditions.
 */
package com.cydavio.syrjys.prescribe.bean;

import java.util.List;

/**
 * One earlier prescription of a patient: its schemes (conditions) and custom drug pictures.
 */
public class QueryPatientRecordsBean {
    private String recordId;
    private String orderNo;
    private String createTime;
    private String otherDia; //诊断，以 || 分隔
    private List<ConditionsBean> conditions;
    /**
     * Plain strings, one entry per picture.
     */
    private List<String> healthProImg;

    public String getRecordId() {
        return recordId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOtherDia() {
        return otherDia;
    }

    public List<ConditionsBean> getConditions() {
        return conditions;
    }

    public List<String> getHealthProImg() {
        return healthProImg;
    }

    /**
     * One scheme; agentTypeState 1 means its dosage form is no longer offered.
     */
    public static class ConditionsBean {
        private int agentType;
        private int agentTypeState;
        private String drug;

        public int getAgentType() {
            return agentType;
        }

        public int getAgentTypeState() {
            return agentTypeState;
        }

        public String getDrug() {
            return drug;
        }
    }
}
