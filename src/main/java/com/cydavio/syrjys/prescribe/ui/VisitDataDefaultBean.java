/*
 * Read-only shape of a patient's uploaded outpatient details: identity and contact text, place,
 * visit time, illness class and remarks, followed by two picture lists. Every scalar field is a
 * String as received, so age or visit time must be parsed before comparing.
 */
package com.cydavio.syrjys.prescribe.ui;

import java.util.List;

/**
 * Outpatient information a patient uploaded, with its conditioning and examination pictures.
 */
public class VisitDataDefaultBean {
    private String name;
    private String sex;
    private String age;
    private String phone;
    private String province;
    private String city;
    private String visitTime;
    private String illClassName;
    private String remarks;
    /**
     * Each entry pairs a picture url with a long time.
     */
    private List<ConditioningUrlListsBean> conditioningUrlLists;
    private List<ExamineUrlListsBean> examineUrlLists;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public String getIllClassName() {
        return illClassName;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<ConditioningUrlListsBean> getConditioningUrlLists() {
        return conditioningUrlLists;
    }

    public List<ExamineUrlListsBean> getExamineUrlLists() {
        return examineUrlLists;
    }

    /**
     * Has the same url-plus-time shape as ExamineUrlListsBean but different field names, so code
     * that merges the two lists reads condUrl/condTime and exUrl/exTime separately.
     */
    public static class ConditioningUrlListsBean {
        private String condUrl;
        private long condTime;

        public String getCondUrl() {
            return condUrl;
        }

        public long getCondTime() {
            return condTime;
        }
    }

    /**
     * The examination picture entry; its time is a long, like condTime.
     */
    public static class ExamineUrlListsBean {
        private String exUrl;
        private long exTime;

        public String getExUrl() {
            return exUrl;
        }

        public long getExTime() {
            return exTime;
        }
    }
}
