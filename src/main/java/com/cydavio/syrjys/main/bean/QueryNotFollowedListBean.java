/*
 * Wraps a list of patient rows; the outer class holds only that list, which is null until it is
 * set. Each row stores identity and contact data as strings and three times as longs: mediTime,
 * takingTime and createtime. Rows can therefore be sorted or compared by those values directly.
 */
package com.cydavio.syrjys.main.bean;

import java.util.List;

/**
 * 待随访患者，时间均为秒
 */
public class QueryNotFollowedListBean {
    private List<PatientsBean> patients;

    public List<PatientsBean> getPatients() {
        return patients;
    }

    public void setPatients(List<PatientsBean> patients) {
        this.patients = patients;
    }

    /**
     * Shares most field names with QueryNewFollowUpPatientBean.PatientsBean but is a separate
     * type. Here mediTime is a long, the note field is remark and not remarks, and there is an
     * extra createtime. Code that maps one row type to the other must handle these differences.
     */
    public static class PatientsBean {
        private String patientId;
        private String patientName;
        private String patientSex;
        private String patientPhone;
        private String age;
        private String photo;
        private String content;
        /**
         * Long time fields that were never set read 0 rather than null, so this field alone cannot
         * tell a missing value from an actual 0.
         */
        private long mediTime;
        private String feedback;
        private long takingTime;
        private long createtime;
        /**
         * The field is named remark, singular, unlike the remarks field in the other patient row
         * beans, so code that reads the note must call getRemark on this type.
         */
        private String remark;
        /**
         * decount, recount and tag are ints that start at 0.
         */
        private int decount;
        private int recount;
        private int tag;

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

        public String getPatientPhone() {
            return patientPhone;
        }

        public void setPatientPhone(String patientPhone) {
            this.patientPhone = patientPhone;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getMediTime() {
            return mediTime;
        }

        public void setMediTime(long mediTime) {
            this.mediTime = mediTime;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public long getTakingTime() {
            return takingTime;
        }

        public void setTakingTime(long takingTime) {
            this.takingTime = takingTime;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getDecount() {
            return decount;
        }

        public void setDecount(int decount) {
            this.decount = decount;
        }

        public int getRecount() {
            return recount;
        }

        public void setRecount(int recount) {
            this.recount = recount;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }
    }
}
