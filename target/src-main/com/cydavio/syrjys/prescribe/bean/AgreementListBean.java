package com.cydavio.syrjys.prescribe.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for a page of agreement records plus a count, which is kept as a string
 * rather than a number.
 */
public class AgreementListBean implements Serializable {

    private String countNum;
    private List<ListBean> list;

    public String getCountNum() {
        return countNum;
    }

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Non-static inner class: each ListBean holds a hidden reference to its enclosing
     * AgreementListBean. Serializing a ListBean therefore also writes that outer object, and a
     * ListBean cannot be created without one.
     */
    public class ListBean implements Serializable {

        /**
         * Every field, IDs and state included, is a string and stays null until set.
         */
        private String docName;
        private String departName;
        private String infirmaryName;
        private String positionName;
        private String recordId;
        private String scenarioName;
        private String effect;
        private String agentName;
        private String dose;
        private String posterImgUrl;
        private String doctorId;
        private String state;

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public String getDepartName() {
            return departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public String getInfirmaryName() {
            return infirmaryName;
        }

        public void setInfirmaryName(String infirmaryName) {
            this.infirmaryName = infirmaryName;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getScenarioName() {
            return scenarioName;
        }

        public void setScenarioName(String scenarioName) {
            this.scenarioName = scenarioName;
        }

        public String getEffect() {
            return effect;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getDose() {
            return dose;
        }

        public void setDose(String dose) {
            this.dose = dose;
        }

        public String getPosterImgUrl() {
            return posterImgUrl;
        }

        public void setPosterImgUrl(String posterImgUrl) {
            this.posterImgUrl = posterImgUrl;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
