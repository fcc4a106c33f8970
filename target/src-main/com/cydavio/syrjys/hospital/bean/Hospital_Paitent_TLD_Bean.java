package com.cydavio.syrjys.hospital.bean;

/**
 * Holds one row of prescription data; every field keeps the Java default until its setter is
 * called.
 */
public class Hospital_Paitent_TLD_Bean {

    private String agentName;
    /**
     * conditionPrice holds fractions as a double, while jgPrice holds whole numbers only.
     */
    private double conditionPrice;
    private int dose;
    private String drugList;
    private int jgPrice;
    private int useCount;
    private String userMethod;
    /**
     * Typed as Object, so any value can be stored and callers must cast what they read back.
     */
    private Object waring;

    public String getDrugList() {
        return drugList;
    }

    public void setDrugList(String drugList) {
        this.drugList = drugList;
    }

    public double getConditionPrice() {
        return conditionPrice;
    }

    public void setConditionPrice(double conditionPrice) {
        this.conditionPrice = conditionPrice;
    }

    public int getJgPrice() {
        return jgPrice;
    }

    public void setJgPrice(int jgPrice) {
        this.jgPrice = jgPrice;
    }

    public String getUserMethod() {
        return userMethod;
    }

    public void setUserMethod(String userMethod) {
        this.userMethod = userMethod;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public int getDose() {
        return dose;
    }

    public void setDose(int dose) {
        this.dose = dose;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public Object getWaring() {
        return waring;
    }

    public void setWaring(Object waring) {
        this.waring = waring;
    }
}
