package com.cydavio.syrjys.personal.bean;

/**
 * Each field below is a consent flag where 1 means agreed and 0 means refused. Because the fields
 * are int, a value never received reads as 0, the same as a refusal. Setting a flag does not
 * change the others.
 */
public class QueryServicePushl {


    /**
     * personalized : 0/个性化推荐 1同意 0拒绝
     * pharmacistNotice :  0 药师提醒 1同意 0拒绝
     * serviceNotice : 0// 上门服务推送 1同意 0拒绝
     * newsNotice : 1// 健康资讯推送 1同意 0拒绝
     * medicineNotice : 0//用药推荐推送 1同意 0拒绝
     * checklistNotice : 0//检查提醒推送 1同意 0拒绝
     */

    private int personalized;
    /**
     * Field names double as the keys listed above. Renaming one changes what any name-based
     * mapping reads or writes.
     */
    private int pharmacistNotice;
    private int serviceNotice;
    private int newsNotice;
    private int medicineNotice;
    private int checklistNotice;

    public int getPersonalized() {
        return personalized;
    }

    public void setPersonalized(int personalized) {
        this.personalized = personalized;
    }

    public int getPharmacistNotice() {
        return pharmacistNotice;
    }

    public void setPharmacistNotice(int pharmacistNotice) {
        this.pharmacistNotice = pharmacistNotice;
    }

    public int getServiceNotice() {
        return serviceNotice;
    }

    public void setServiceNotice(int serviceNotice) {
        this.serviceNotice = serviceNotice;
    }

    public int getNewsNotice() {
        return newsNotice;
    }

    public void setNewsNotice(int newsNotice) {
        this.newsNotice = newsNotice;
    }

    public int getMedicineNotice() {
        return medicineNotice;
    }

    public void setMedicineNotice(int medicineNotice) {
        this.medicineNotice = medicineNotice;
    }

    public int getChecklistNotice() {
        return checklistNotice;
    }

    public void setChecklistNotice(int checklistNotice) {
        this.checklistNotice = checklistNotice;
    }
}
