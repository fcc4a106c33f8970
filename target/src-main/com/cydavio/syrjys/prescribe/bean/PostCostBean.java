package com.cydavio.syrjys.prescribe.bean;

import java.io.Serializable;

/**
 * Fee fields kept as text exactly as received. All are null until set, and no conversion is done
 * here.
 */
public class PostCostBean implements Serializable{


    //复诊金
    private String fztx;
    //诊后咨询
    private String zhzx;
    //医院服务费
    private String yyfk;
    //课程费
    private String coursePrice;
    //是否开启课程
    private String isOpenCourse;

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

    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getIsOpenCourse() {
        return isOpenCourse;
    }

    public void setIsOpenCourse(String isOpenCourse) {
        this.isOpenCourse = isOpenCourse;
    }
}
