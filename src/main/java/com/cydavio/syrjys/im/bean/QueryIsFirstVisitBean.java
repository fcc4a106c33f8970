/*
 * Reply of the first-visit check: a text flag, an order number, and the patient's basic data
 * nested in PatientBasicData. Everything is read-only. The nested object is null when the reply
 * has no patientBasicData key, so check it before reading the patient fields.
 */
package com.cydavio.syrjys.im.bean;

/**
 * Whether the patient still has to confirm a first-visit record; isFirstVisit "0" means yes.
 */
public class QueryIsFirstVisitBean {
    /**
     * This is text, not a number, so compare it with "0" using equals; == on strings compares
     * references.
     */
    private String isFirstVisit;
    private String orderNo;
    private PatientBasicData patientBasicData;

    public String getIsFirstVisit() {
        return isFirstVisit;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public PatientBasicData getPatientBasicData() {
        return patientBasicData;
    }

    /**
     * All fields are text, so age and ageMonth must be parsed before any arithmetic, and any of
     * them may be null.
     */
    public static class PatientBasicData {
        private String patientName;
        private String sex;
        private String age;
        private String ageMonth;
        private String phone;
        private String imgUrl;
        private String remarks;

        public String getPatientName() {
            return patientName;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getAgeMonth() {
            return ageMonth;
        }

        public String getPhone() {
            return phone;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
