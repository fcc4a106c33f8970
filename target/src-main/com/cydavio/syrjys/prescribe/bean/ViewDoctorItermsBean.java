package com.cydavio.syrjys.prescribe.bean;

import java.util.List;

/**
 * Every list is null until set. The getters return the stored list, so changes made by callers
 * also change this bean.
 */
public class ViewDoctorItermsBean {
    private int type;

    private List<ItermBean> itermList;
    private List<ItermBean> RemarkList;
    private List<ItermBean> TabooList;
    /**
     * The diet and medication lists are kept separate from itermList, RemarkList and TabooList.
     */
    private List<ItermBean> dietList;//饮食调养
    private List<ItermBean> medicList;//用药调护

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ItermBean> getItermList() {
        return itermList;
    }

    public void setItermList(List<ItermBean> itermList) {
        this.itermList = itermList;
    }

    public List<ItermBean> getRemarkList() {
        return RemarkList;
    }

    public void setRemarkList(List<ItermBean> remarkList) {
        RemarkList = remarkList;
    }

    public List<ItermBean> getTabooList() {
        return TabooList;
    }

    public void setTabooList(List<ItermBean> tabooList) {
        TabooList = tabooList;
    }

    public List<ItermBean> getDietList() {
        return dietList;
    }

    public void setDietList(List<ItermBean> dietList) {
        this.dietList = dietList;
    }

    public List<ItermBean> getMedicList() {
        return medicList;
    }

    public void setMedicList(List<ItermBean> medicList) {
        this.medicList = medicList;
    }

    /**
     * id is a String, not a number.
     */
    public static class ItermBean {
        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }


}
