/*
 * Plain holder for one prescription row, with a nested ConditionsBean for each plan line. The only
 * state beyond the server data is addCustom, which is read before the custom plan is appended and
 * set afterwards. The order is therefore check, append, set.
 */
package com.cydavio.syrjys.hospital.bean;

import java.util.List;

/**
 * One issued prescription in "my prescriptions" (QUERY_PRESCRIPTIONS_NEW): status is shown as given, createTime is in seconds, conditions are the plan lines and custom the doctor's own plan.
 */
public class Hospital_Doctor_List_Bean {
    /**
     * Order number kept as text, so any leading zeros survive.
     */
    private String orderNO;
    private String patientName;
    private String sex;
    /**
     * Sex and age stay text; no number is parsed from age here.
     */
    private String age;
    private String status;
    /**
     * Price stays text, so no rounding or number parsing happens in this bean.
     */
    private String receiptsPrice;
    private String diagnostic;
    private String custom;
    /**
     * A long holding seconds; Android APIs that take milliseconds need it times 1000, so 90 s
     * becomes 90000 ms.
     */
    private long createTime;
    /**
     * Null until set; setConditions keeps the given list itself, so appending the custom plan also
     * changes the caller's list.
     */
    private List<ConditionsBean> conditions;
    /** Set once the custom plan was appended to conditions, so a rebind does not add it twice. */
    private boolean addCustom;

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReceiptsPrice() {
        return receiptsPrice;
    }

    public void setReceiptsPrice(String receiptsPrice) {
        this.receiptsPrice = receiptsPrice;
    }

    public String getDiagnostic() {
        return diagnostic;
    }

    public void setDiagnostic(String diagnostic) {
        this.diagnostic = diagnostic;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<ConditionsBean> getConditions() {
        return conditions;
    }

    public void setConditions(List<ConditionsBean> conditions) {
        this.conditions = conditions;
    }

    /**
     * False for a new bean, so the first bind finds the custom plan not yet added.
     */
    public boolean isAddCustom() {
        return addCustom;
    }

    public void setAddCustom(boolean addCustom) {
        this.addCustom = addCustom;
    }

    /**
     * One plan line; agentType 9 marks the custom plan the list appends.
     */
    public static class ConditionsBean {
        /**
         * Plain int, 0 unless set.
         */
        private int number;
        private int agentType;
        private String plan;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getAgentType() {
            return agentType;
        }

        public void setAgentType(int agentType) {
            this.agentType = agentType;
        }

        public String getPlan() {
            return plan;
        }

        public void setPlan(String plan) {
            this.plan = plan;
        }

    }

}
