/*
 * Carries one online consultation record for saving: patient name, gender and age, fees, follow-up
 * settings, remarks, symptoms, and lists of diagnoses, bianbing entries, scheme cards, custom
 * drugs and chosen goods. Most strings default to "" and all four lists built in the constructor
 * start empty. coursePrice, symptomsIdea, isYinCangKeShu, customDrugList and wzPrice stay null
 * until set. Setters store what they are given, including list references and null.
 */
package com.cydavio.syrjys.prescribe.bean;

import com.cydavio.syrjys.club.bean.HasChosenBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OnlineSaveBean implements Serializable {

    private String coursePrice;

    /**
     * Stays 0 unless set; the comments on fzTimeYn and fzTime describe when it holds a count.
     */
    private int fuZhenTime = 0;

    private String name = "";
    private String gender = "";
    private String age = "";
    private String patientAgeMonth = "";//年龄以月记

    public String getIsOpenCourse() {
        return isOpenCourse;
    }

    public void setIsOpenCourse(String isOpenCourse) {
        this.isOpenCourse = isOpenCourse;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getPatientAgeMonth() {
        return patientAgeMonth;
    }

    public void setPatientAgeMonth(String patientAgeMonth) {
        this.patientAgeMonth = patientAgeMonth;
    }

    /**
     * Start as "" rather than null.
     */
    private String id = "";
    private String remarks = "";

    public String getSymptomsIdea() {
        return symptomsIdea;
    }

    public void setSymptomsIdea(String symptomsIdea) {
        this.symptomsIdea = symptomsIdea;
    }

    /**
     * 症状描述
     */
    private String symptomsIdea;

    /**
     * 诊断所用定制提问和定制细选咨询数据
     */
    private List<CustomDrug> customDrugList;

    public List<CustomDrug> getCustomDrugList() {
        return customDrugList;
    }

    /**
     * Keeps the given list reference as it is; null makes the getter return null.
     */
    public void setCustomDrugList(List<CustomDrug> customDrugList) {
        this.customDrugList = customDrugList;
    }

    /**
     * 是否隐藏科室
     */
    private String isYinCangKeShu;

    public String getIsYinCangKeShu() {
        return isYinCangKeShu;
    }

    public void setIsYinCangKeShu(String isYinCangKeShu) {
        this.isYinCangKeShu = isYinCangKeShu;
    }

    private boolean fzTimeYn = false;

    //fzTimeYn 是否选择了复诊选项 fzTimeYn为true 但是fztime 为false时  fuZhenTime为0
    //当用户选择复诊而没有选择复诊次数时 ，即默认0次
    public boolean isFzTimeYn() {
        return fzTimeYn;
    }

    public void setFzTimeYn(boolean fzTimeYn) {
        this.fzTimeYn = fzTimeYn;
    }

    //fzTime 为true时  fuZhenTime 为复诊次数
    //fzTime 为false时  fuZhenTime为0
    private boolean fzTime = false;

    public boolean isFzTime() {
        return fzTime;
    }

    public void setFzTime(boolean fzTime) {
        this.fzTime = fzTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Declared as ArrayList rather than List, so its setter accepts only an ArrayList.
     */
    private ArrayList<HasChosenBean> hasChosenBeen;

    public ArrayList<HasChosenBean> getHasChosenBeen() {
        return hasChosenBeen;
    }

    public void setHasChosenBeen(ArrayList<HasChosenBean> hasChosenBeen) {
        this.hasChosenBeen = hasChosenBeen;
    }

    /**
     * A boxed Double, so it is null until set, while qtPrice and fprice start at 0.0; unboxing it
     * before it is set throws NullPointerException.
     */
    private Double wzPrice;//问诊费用

    public Double getWzPrice() {
        return wzPrice;
    }

    public void setWzPrice(Double wzPrice) {
        this.wzPrice = wzPrice;
    }

    /**
     * 其他费用
     */
    private double qtPrice;

    public double getQtPrice() {
        return qtPrice;
    }

    public void setQtPrice(double qtPrice) {
        this.qtPrice = qtPrice;
    }

    public int getFuZhenTime() {
        return fuZhenTime;
    }

    public void setFuZhenTime(int fuZhenTime) {
        this.fuZhenTime = fuZhenTime;
    }

    private double fprice;

    public double getFprice() {
        return fprice;
    }

    public void setFprice(double fprice) {
        this.fprice = fprice;
    }



    /**
     * Field initializers run before this body, so the three lists created at their declarations
     * are replaced here by new empty lists. Either way, all four lists start non-null and empty.
     */
    public OnlineSaveBean() {
        schemeCardBeen = new ArrayList<>();
        diagnosBeen = new ArrayList<>();
        bianbingBeen = new ArrayList<>();
        hasChosenBeen = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Defaults to "1", while coursePrice stays null.
     */
    private String isOpenCourse = "1";//是否开启课程讲解


    private List<SchemeCardBean> schemeCardBeen = new ArrayList<>();

    public List<SchemeCardBean> getSchemeCardBeen() {
        return schemeCardBeen;
    }

    public void setSchemeCardBeen(List<SchemeCardBean> schemeCardBeen) {
        this.schemeCardBeen = schemeCardBeen;
    }

    private List<DiagnosBean> diagnosBeen = new ArrayList<>();

    public List<DiagnosBean> getDiagnosBeen() {
        return diagnosBeen;
    }

    public void setDiagnosBeen(List<DiagnosBean> diagnosBeen) {
        this.diagnosBeen = diagnosBeen;
    }

    private List<DiagnosBean> bianbingBeen = new ArrayList<>();

    public List<DiagnosBean> getBianbingBeen() {
        return bianbingBeen;
    }

    public void setBianbingBeen(List<DiagnosBean> bianbingBeen) {
        this.bianbingBeen = bianbingBeen;
    }
}
