/*
 * Read-only outpatient card fields, all text; the two url fields must be split before use.
 */
package com.cydavio.syrjys.im.bean;

/**
 * Outpatient data card a patient sends in chat. The two url fields are comma separated lists.
 */
public class QueryVisitDataBean {
    private String date;
    private String name;
    private String age;
    private String sex;
    private String illClassName;
    /**
     * Split on "," to get each address, so "a.jpg,b.jpg" gives two; "".split(",") gives one empty
     * element, so check for empty text first.
     */
    private String conditioningUrl;
    private String examineUrl;

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getIllClassName() {
        return illClassName;
    }

    public String getConditioningUrl() {
        return conditioningUrl;
    }

    public String getExamineUrl() {
        return examineUrl;
    }
}
