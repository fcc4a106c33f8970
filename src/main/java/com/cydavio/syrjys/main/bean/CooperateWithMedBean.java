/*
 * Wraps one list of entries shaped like the prescription entries: id, name, int agentType, double
 * weight and a checked flag. getCopweights returns the stored list itself, so flags set on its
 * elements stay in this bean. The list is null until setCopweights runs.
 */
package com.cydavio.syrjys.main.bean;

import java.util.List;

/**
 * AI推荐的配伍用药及匹配度
 */
public class CooperateWithMedBean {
    private List<CopweightsBean> copweights;

    public List<CopweightsBean> getCopweights() {
        return copweights;
    }

    public void setCopweights(List<CopweightsBean> copweights) {
        this.copweights = copweights;
    }

    public static class CopweightsBean {
        private String id;
        private String name;
        private int agentType;
        private double weight;
        /**
         * checked starts false for every entry. Its getter is isChecked, following the usual form
         * for a boolean accessor.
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
