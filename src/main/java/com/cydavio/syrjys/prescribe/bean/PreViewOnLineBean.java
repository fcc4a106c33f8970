/*
 * Holds the data shown when previewing an online consultation: fee strings, the course flag and
 * price, restriction entries, scheme and agreement details, patient fields, chosen goods and
 * conditioning records. Most accessors are plain. Three convert: getCoursePrice parses its stored
 * string, getAstrict joins the stored ids into one comma-separated string, and setWzPrice turns
 * its argument into text.
 */
package com.cydavio.syrjys.prescribe.bean;

import android.text.TextUtils;

import com.cydavio.syrjys.club.bean.HasChosenBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;

import java.io.Serializable;
import java.util.List;

public class PreViewOnLineBean implements Serializable{

    private String zhzx;
    private String yyfk;
    private String fztx;
    /**
     * isOpenCourse starts as "1" and coursePrice as "0", so getCoursePrice returns 0.0 before any
     * set.
     */
    private String isOpenCourse = "1";//是否开启课程讲解
    private String coursePrice = "0";//课程价格

    public String getZhzx() {
        return zhzx;
    }

    public void setZhzx(String zhzx) {
        this.zhzx = zhzx;
    }

    public String getYyfk() {
        return yyfk;
    }

    public void setYyfk(String yyfk) {
        this.yyfk = yyfk;
    }

    public String getFztx() {
        return fztx;
    }

    public void setFztx(String fztx) {
        this.fztx = fztx;
    }

    public String getIsOpenCourse() {
        return isOpenCourse;
    }

    public void setIsOpenCourse(String isOpenCourse) {
        this.isOpenCourse = isOpenCourse;
    }

    /**
     * Stored as text but returned as a number: null or empty gives 0, "12.5" gives 12.5, and text
     * that Double.parseDouble cannot read throws NumberFormatException.
     */
    public double getCoursePrice() {
        return TextUtils.isEmpty(coursePrice) ? 0 : Double.parseDouble(coursePrice);
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    /**
     * Ids from these entries are appended to astrict by getAstrict.
     */
    private List<PreViewTonningSolutionsBean.AstrictsBean> astricts ;

    /**
     * Raw value as set; getAstrict may return a longer string built from it.
     */
    private String astrict;
    private String agreementId;
    private String scenarioName;
    private String effect;
    /**
     * Appends each astricts id to the current astrict value, comma-separated. For example, ids 3
     * and 5 on an empty astrict give "3,5". The stored value is not changed, so a second call gives
     * the same result; a null astricts returns astrict as it is.
     */
    public String getAstrict() {
        String result = astrict;
        if (astricts == null) {
            return result;
        }
        for (PreViewTonningSolutionsBean.AstrictsBean astrictsBean : astricts) {
            // Emptiness is checked on the running result each time, so an empty or null id
            // restarts the join. Ids "" then 5 give "5" with no leading comma, and a null id
            // followed by 7 gives "7".
            if (TextUtils.isEmpty(result)) {
                result = astrictsBean.getId();
            } else {
                result = result + "," + astrictsBean.getId();
            }
        }
        return result;
    }

    public void setAstrict(String astrict) {
        this.astrict = astrict;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public void setAgreementId(String agreementId) {
        this.agreementId = agreementId;
    }

    public String getScenarioName() {
        return scenarioName;
    }

    public void setScenarioName(String scenarioName) {
        this.scenarioName = scenarioName;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public List<PreViewTonningSolutionsBean.AstrictsBean> getAstricts() {
        return astricts;
    }

    public void setAstricts(List<PreViewTonningSolutionsBean.AstrictsBean> astricts) {
        this.astricts = astricts;
    }

    private String symptomsIdea;

    public String getSymptomsIdea() {
        return symptomsIdea;
    }

    public void setSymptomsIdea(String symptomsIdea) {
        this.symptomsIdea = symptomsIdea;
    }

    private String remarks = "";

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Only id starts as ""; name, gender and age start null, fprice and qtPrice start at 0.0, and
     * goodsList starts null.
     */
    private String id = "";
    private String name;
    private String gender;
    private String age;
    private double fprice;
    private double qtPrice;
    private List<HasChosenBean> goodsList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public double getFprice() {
        return fprice;
    }

    public void setFprice(double fprice) {
        this.fprice = fprice;
    }

    public List<HasChosenBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<HasChosenBean> goodsList) {
        this.goodsList = goodsList;
    }

    private String BianBing;
    private String ZhengXing;
    private List<PreViewTonningSolutionsBean.ConditioningRecordBean> tiaoLiFList;


    public String getBianBing() {
        return BianBing;
    }

    public void setBianBing(String bianBing) {
        BianBing = bianBing;
    }

    public String getZhengXing() {
        return ZhengXing;
    }

    public void setZhengXing(String zhengXing) {
        ZhengXing = zhengXing;
    }

    public List<PreViewTonningSolutionsBean.ConditioningRecordBean> getTiaoLiFList() {
        return tiaoLiFList;
    }

    public void setTiaoLiFList(List<PreViewTonningSolutionsBean.ConditioningRecordBean> tiaoLiFList) {
        this.tiaoLiFList = tiaoLiFList;
    }

    /**
     * Starts as "", unlike the Double wzPrice in OnlineSaveBean.
     */
    private String wzPrice="";

    public String getWzPrice() {
        return wzPrice;
    }

    public void setWzPrice(String wzPrice) {
        // Appending "" turns a null argument into the four-letter text "null", so getWzPrice never
        // returns null.
        this.wzPrice = wzPrice + "";
    }

    public double getQtPrice() {
        return qtPrice;
    }

    public void setQtPrice(double qtPrice) {
        this.qtPrice = qtPrice;
    }

    /**
     * Starts at 0 until set.
     */
    private int fuZhenTime;

    public int getFuZhenTime() {
        return fuZhenTime;
    }

    public void setFuZhenTime(int fuZhenTime) {
        this.fuZhenTime = fuZhenTime;
    }
}
