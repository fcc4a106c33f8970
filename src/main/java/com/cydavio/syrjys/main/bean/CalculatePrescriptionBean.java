/*
 * Pairs a dataId with a list of entries, each carrying an id, a name, an int agentType, a double
 * weight and a boolean checked flag. getPcoefficients returns the stored list itself, so toggling
 * checked on an element taken from it changes the state this bean reports later.
 */
package com.cydavio.syrjys.main.bean;

import java.util.List;

/**
 * AI推荐处方：各药的匹配度，checked 为医生是否选用
 */
public class CalculatePrescriptionBean {
    private String dataId;
    private List<PcoefficientsBean> pcoefficients;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public List<PcoefficientsBean> getPcoefficients() {
        return pcoefficients;
    }

    public void setPcoefficients(List<PcoefficientsBean> pcoefficients) {
        this.pcoefficients = pcoefficients;
    }

    public static class PcoefficientsBean {
        private String id;
        private String name;
        private int agentType;
        /**
         * weight is a primitive double, so an entry whose weight was never set reads as 0.0 rather
         * than null.
         */
        private double weight;
        /**
         * checked defaults to false, so every entry reads as unchecked until setChecked(true) is
         * called on it.
         */
        private boolean checked;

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

        public int getAgentType() {
            return agentType;
        }

        public void setAgentType(int agentType) {
            this.agentType = agentType;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
