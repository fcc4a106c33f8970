/*
 * A plain holder for two lists of Hospital_ZuoZhen_Search_Bean, allHosptionList and threeKmList,
 * with no checks. Each list stays null until it is set, and the setters store the given list
 * reference directly.
 */
package com.cydavio.syrjys.personal.ui;

import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_Search_Bean;

import java.util.List;

public class ThreeKmListBens {

    private List<Hospital_ZuoZhen_Search_Bean> allHosptionList;


    private List<Hospital_ZuoZhen_Search_Bean> threeKmList;


    public List<Hospital_ZuoZhen_Search_Bean> getAllHosptionList() {
        return allHosptionList;
    }

    public void setAllHosptionList(List<Hospital_ZuoZhen_Search_Bean> allHosptionList) {
        this.allHosptionList = allHosptionList;
    }

    public List<Hospital_ZuoZhen_Search_Bean> getThreeKmList() {
        return threeKmList;
    }

    public void setThreeKmList(List<Hospital_ZuoZhen_Search_Bean> threeKmList) {
        this.threeKmList = threeKmList;
    }
}
