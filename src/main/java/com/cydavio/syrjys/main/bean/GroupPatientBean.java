/*
 * Holds one patient group: an id, a name, a member count, a string of names, and two boolean flags
 * for selection. It implements Serializable, so Java serialization can write and read a whole
 * instance, since its fields are only strings, an int and booleans.
 */
package com.cydavio.syrjys.main.bean;

import java.io.Serializable;

/**
 * 患者分组：组名、人数和组内患者姓名；checked/enable 为选择分组时的界面状态
 */
public class GroupPatientBean implements Serializable {

    private String id;
    private String grouping;
    private int count;
    private String patientNames;
    /**
     * checked and enable both start false, so a new group is unselected and not enabled until
     * their setters run.
     */
    private boolean checked;
    private boolean enable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGrouping() {
        return grouping;
    }

    public void setGrouping(String grouping) {
        this.grouping = grouping;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPatientNames() {
        return patientNames;
    }

    public void setPatientNames(String patientNames) {
        this.patientNames = patientNames;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
