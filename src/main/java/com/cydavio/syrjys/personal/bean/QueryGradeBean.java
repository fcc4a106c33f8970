/*
 * Holds the grade as a string exactly as given, null until set.
 */
package com.cydavio.syrjys.personal.bean;

/**
 * 医生等级
 */
public class QueryGradeBean {

    private String grade;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

}
