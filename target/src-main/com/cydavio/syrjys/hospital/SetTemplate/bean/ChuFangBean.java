package com.cydavio.syrjys.hospital.SetTemplate.bean;

import java.util.List;

/**
 * Plain holder with neither Parcelable nor Serializable, so it cannot go into a Bundle or Intent
 * extra as it stands. The list stays null until set.
 */
public class ChuFangBean {

    private String id;
    private String name;
    private int isDoctor;
    private List<ConditioningDetailBean> conditioningDetail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsDoctor() {
        return isDoctor;
    }

    public void setIsDoctor(int isDoctor) {
        this.isDoctor = isDoctor;
    }

    public List<ConditioningDetailBean> getConditioningDetail() {
        return conditioningDetail;
    }

    public void setConditioningDetail(List<ConditioningDetailBean> conditioningDetail) {
        this.conditioningDetail = conditioningDetail;
    }

    /**
     * One drug row. weight and optionNum are 0 until set, and drugId and drugName are null.
     */
    public static class ConditioningDetailBean {
        private String drugId;
        private int optionNum;
        private String drugName;
        private int weight;

        public String getDrugId() {
            return drugId;
        }

        public void setDrugId(String drugId) {
            this.drugId = drugId;
        }

        public int getOptionNum() {
            return optionNum;
        }

        public void setOptionNum(int optionNum) {
            this.optionNum = optionNum;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
