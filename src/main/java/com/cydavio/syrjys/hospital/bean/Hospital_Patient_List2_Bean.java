/*
 * Plain holder for the fans list: a list of ListBean rows, each with six text fields, getters and
 * setters, and no logic.
 */
package com.cydavio.syrjys.hospital.bean;

import java.util.List;

/**
 * The doctor's fans (HOSPITAL_PATIENT_FANS_LIST).
 */
public class Hospital_Patient_List2_Bean {
    /**
     * Null until set; stored as given, not copied.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One fan row; every field is text.
     */
    public static class ListBean {
        private String patientId;
        private String patientName;
        private String patientSex;
        /**
         * Age is text, so no number check happens here.
         */
        private String age;
        /**
         * Image address as text; nothing here checks or loads it.
         */
        private String imgUrl;
        /**
         * Subscribe time as received text, not parsed to a date.
         */
        private String subscribeTime;

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getSubscribeTime() {
            return subscribeTime;
        }

        public void setSubscribeTime(String subscribeTime) {
            this.subscribeTime = subscribeTime;
        }

    }

}
