/*
 * One page of patients, with the nested PatientsBean that feeds the index bar. Each patient
 * extends BaseIndexPinyinBean and answers getTarget, the text the bar sorts and files by. All
 * other fields are server data with plain getters and setters. Patients implement Serializable,
 * the form that Intent and Bundle extras accept for whole objects.
 */
package com.cydavio.syrjys.hospital.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The doctor's patients (newqueryPatientListById, HOSPITAL_PATIENT_LIST), one page of them.
 */
public class Hospital_Patient_List12_Bean {
    /**
     * Null until set, and stored as given without a copy.
     */
    private List<PatientsBean> patients;

    public List<PatientsBean> getPatients() {
        return patients;
    }

    public void setPatients(List<PatientsBean> patients) {
        this.patients = patients;
    }

    /**
     * One patient of the list. payTime is in seconds; isBlack and isFollow read 1 when set. The
     * fields are open to PatientManageBean.PatientsBean, which copies them. The index bar files a
     * patient under the first letter of the name (name, else patientName).
     */
    public static class PatientsBean extends BaseIndexPinyinBean implements Serializable {
        /**
         * Public, unlike the rest, and the first choice for getTarget; an empty or null name makes
         * getTarget use patientName.
         */
        public String name;
        /**
         * Protected, so subclasses and classes in this package reach the fields without going
         * through getters.
         */
        protected String id;
        protected String doctorId;
        protected String memberId;
        /**
         * patientId, memberId and id are separate text ids; none is derived from another here.
         */
        protected String patientId;
        protected String patientName;
        protected String patientPhone;
        protected String patientSex;
        protected String age;
        /**
         * Kept apart from age as its own text field.
         */
        protected String ageMonth;
        protected String imgUrl;
        protected String remarks;
        protected String serverName;
        /**
         * Seconds in a long; millisecond APIs need it times 1000, so 60 s becomes 60000 ms.
         */
        protected long payTime;
        /**
         * time and lastTime are text as received; neither is parsed here.
         */
        protected String time;
        protected String lastTime;
        /**
         * Ints rather than booleans, so a bean that never got a value reads 0, that is, not set.
         */
        protected int isBlack;
        protected int isFollow;
        /**
         * docStatus and docIsOn are plain ints with no values fixed in this class.
         */
        protected int docStatus;
        protected int docIsOn;
        /**
         * Text fields held only for callers; getTarget does not use them.
         */
        protected String nameShort;
        protected String initialNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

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

        public String getPatientPhone() {
            return patientPhone;
        }

        public void setPatientPhone(String patientPhone) {
            this.patientPhone = patientPhone;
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

        public String getAgeMonth() {
            return ageMonth;
        }

        public void setAgeMonth(String ageMonth) {
            this.ageMonth = ageMonth;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getServerName() {
            return serverName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public long getPayTime() {
            return payTime;
        }

        /**
         * Expects seconds, matching getPayTime.
         */
        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public int getIsBlack() {
            return isBlack;
        }

        public void setIsBlack(int isBlack) {
            this.isBlack = isBlack;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getDocStatus() {
            return docStatus;
        }

        public void setDocStatus(int docStatus) {
            this.docStatus = docStatus;
        }

        public int getDocIsOn() {
            return docIsOn;
        }

        public void setDocIsOn(int docIsOn) {
            this.docIsOn = docIsOn;
        }

        public String getNameShort() {
            return nameShort;
        }

        public void setNameShort(String nameShort) {
            this.nameShort = nameShort;
        }

        public String getInitialNum() {
            return initialNum;
        }

        public void setInitialNum(String initialNum) {
            this.initialNum = initialNum;
        }

        @Override
        public String getTarget() {
            // TextUtils.isEmpty treats null and "" alike. Name null with patientName "A" gives
            // "A", and name "B" gives "B" whatever patientName is. If both are empty, the result
            // is patientName, which may be null.
            return TextUtils.isEmpty(name) ? patientName : name;
        }
    }
}
