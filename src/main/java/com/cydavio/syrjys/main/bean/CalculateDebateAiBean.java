/*
 * Holds one diagnosis result as plain mutable state: seven string fields and two untyped lists,
 * each read and written through a matching getter and setter with no checks, so every field stays
 * null until its setter runs. Setters store the reference they are given and getters hand back
 * that same reference, so a caller that changes a list obtained from getArguList also changes the
 * bean.
 */
package com.cydavio.syrjys.main.bean;

import java.util.List;

/**
 * AI辨病结果：病名、证型、点评和推荐语，及再算处方所需的权重
 */
public class CalculateDebateAiBean {
    private String idealId;
    private String name;
    private String diseaseNme;
    private String argueName;
    private String commentary;
    private String doctorRecommend;
    private String patientRecommend;
    /**
     * arguList and ticalList are typed as List<Object>, so nothing here fixes what their elements
     * are. Code that reads them must check or cast each element.
     */
    private List<Object> arguList;
    private List<Object> ticalList;

    public String getIdealId() {
        return idealId;
    }

    public void setIdealId(String idealId) {
        this.idealId = idealId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDiseaseNme() {
        return diseaseNme;
    }

    public void setDiseaseNme(String diseaseNme) {
        this.diseaseNme = diseaseNme;
    }

    public String getArgueName() {
        return argueName;
    }

    public void setArgueName(String argueName) {
        this.argueName = argueName;
    }

    public String getCommentary() {
        return commentary;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public String getDoctorRecommend() {
        return doctorRecommend;
    }

    public void setDoctorRecommend(String doctorRecommend) {
        this.doctorRecommend = doctorRecommend;
    }

    public String getPatientRecommend() {
        return patientRecommend;
    }

    public void setPatientRecommend(String patientRecommend) {
        this.patientRecommend = patientRecommend;
    }

    public List<Object> getArguList() {
        return arguList;
    }

    public void setArguList(List<Object> arguList) {
        this.arguList = arguList;
    }

    public List<Object> getTicalList() {
        return ticalList;
    }

    public void setTicalList(List<Object> ticalList) {
        this.ticalList = ticalList;
    }
}
