/*
 * Plain holder for one entry of a push message: a type string and a nested DataBean, both null
 * when the entry lacks them. The getters and setters only read and write the fields.
 */
package com.cydavio.syrjys.app;

/**
 * 华为推送 pushMsg 数组的一项：第一项带 type，第二项带 data（患者或文章 id）
 */
public class HaiWeiBean {
    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Carries two identifiers, id and patientId; either may be null, depending on which one the
     * entry holds.
     */
    public static class DataBean {
        private String id;
        private String patientId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }
    }
}
