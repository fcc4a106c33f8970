/*
 * Groups CertiDataBean entries under one heading. getList returns the same reference that was set,
 * so changes made through it show up in the group, and it is null until set.
 */
package com.cydavio.syrjys.personal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 认证资料分组：按科室分组的疾病，或按首字母分组的科室
 */
public class CertiProDataBean implements Serializable {

    private String a;
    private String departName;
    private List<CertiDataBean> list;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public List<CertiDataBean> getList() {
        return list;
    }

    public void setList(List<CertiDataBean> list) {
        this.list = list;
    }

}
