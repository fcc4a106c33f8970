package com.cydavio.syrjys.hospital.SetTemplate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 模板列表Bean
 */
public class MuBan_List_Bean {

    private List<InterrogationBean> interrogation;

    private List<VisitBean> visit;

    public List<InterrogationBean> getInterrogation() {
        return interrogation;
    }

    public void setInterrogation(List<InterrogationBean> interrogation) {
        this.interrogation = interrogation;
    }

    public List<VisitBean> getVisit() {
        return visit;
    }

    public void setVisit(List<VisitBean> visit) {
        this.visit = visit;
    }

    /**
     * Serializable so it can travel as a Java-serialized extra. VisitBean and the outer holder do
     * not implement it.
     */
    public static class InterrogationBean implements Serializable{
        private String Id;
        private String testName;
        private int isDefault;
        /**
         * This is separate from Id above; the two fields differ only by case. getId and setId use
         * Id, while getid and setid use id. Merging them or renaming an accessor changes which
         * value callers get.
         */
        private String id;
        private String labelName;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getid() {
            return id;
        }

        public void setid(String id) {
            this.id = id;
        }

        public String getTestName() {
            return testName;
        }

        public void setTestName(String testName) {
            this.testName = testName;
        }


        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        private int isDoctor;

        public int getIsDoctor() {
            return isDoctor;
        }

        public void setIsDoctor(int isDoctor) {
            this.isDoctor = isDoctor;
        }
    }

    /**
     * Same fields as InterrogationBean except for labelName and the lowercase id.
     */
    public static class VisitBean {
        private String Id;
        private String testName;
        private int isDefault;
        private int isDoctor;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getTestName() {
            return testName;
        }

        public void setTestName(String testName) {
            this.testName = testName;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public int getIsDoctor() {
            return isDoctor;
        }

        public void setIsDoctor(int isDoctor) {
            this.isDoctor = isDoctor;
        }
    }
}
