/*
 * Holds one certification choice for any of the categories, so fields a category lacks stay null
 * or 0. It is Serializable, so lists of it can go into an intent or inside CertiProDataBean
 * groups.
 */
package com.cydavio.syrjys.personal.bean;

import java.io.Serializable;

/**
 * 认证资料项（医院、科室、职称、疾病），_sign 区分类别
 */
public class CertiDataBean implements Serializable {

    /**
     * Kept as a string and never read by the class itself, so matching a category is left to the
     * callers.
     */
    private String _sign;
    private String id;
    private String name;
    private String departName;
    private String letterType;
    private int isCommonDepartments;
    /**
     * An int rather than a boolean, so it is 0 until set and any value is accepted.
     */
    private int select;
    private boolean stop;

    public String get_sign() {
        return _sign;
    }

    public void set_sign(String _sign) {
        this._sign = _sign;
    }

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

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getLetterType() {
        return letterType;
    }

    public void setLetterType(String letterType) {
        this.letterType = letterType;
    }

    public int getIsCommonDepartments() {
        return isCommonDepartments;
    }

    public void setIsCommonDepartments(int isCommonDepartments) {
        this.isCommonDepartments = isCommonDepartments;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

}
