/*
 * Public-field holder grouping a list of drugs under a title and an int type, with no logic.
 */
package com.cydavio.syrjys.prescribe.bean;

import java.util.List;

public class SpecialDrugData {
    public String title;
    public int type;
    public List<DrugBean> drugBeanList;
}
