/*
 * Holds one drug entry used while building a prescription. It is filled from data records or
 * copied from another entry through setDatas. Most string getters normalize on read: name, alias
 * and decoction name come back as "" instead of null, the pinyin and initial fields are also
 * upper-cased, and price falls back to "0". getChangePrice scales the price using settings saved
 * in shared preferences. equals matches entries by name, alias and masterId, and compareTo orders
 * by useCount, highest first.
 */
package com.cydavio.syrjys.prescribe.bean;

import android.text.TextUtils;

import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Comparable is raw, so compareTo accepts any Object and casts it to DrugBean; only lists of
 * DrugBean can be sorted with it.
 */
public class DrugBean implements Serializable, Comparable {

    /**
     * Public flags read and written directly; toString prints them but setDatas does not copy
     * them.
     */
    public  boolean hasThisDrug = true;
    public  boolean isChecked = false;

    //中药表主键,number(21)
    String Id;
    //西药表主键,number(21)
    String masterId;
    //药品名
    String name;
    //别名
    String otherName;
    //拼音码,拼音全称字符串
    String pinyinCode;
    //科室或专科名
    String typeName;
    //使用方法
    String util;
    //单价,number(22,4)
    String price;
    //可能是 药品冲突列表
    String conflictProIds;
    //中药量最大
    double maxWeight;
    //数量
    int weight;
    //药品说明
    public String describes;
    /*跟库里无关的自定义的数据 START*/
    //type区分中药 西药
    int type = 0;
    /**
     * Set to false by init; clear leaves it as it is and setDatas does not copy it.
     */
    boolean nameFlag = false;

    /**
     * The four rate fields start at 0; setDatas copies all four, while clear resets only
     * convertRate.
     */
    private double convertRate;
    private double isNewConvertRate;
    private double newConvertRate;
    private double oldConvertRate;
    //保健品类型 1:调理 2：理疗
    private String healthProType;
    //药品类别标识:0皮试、1拆零、2正常
    private int drugTypeState;
    //特殊煎法id
    private int specialDecoctionId;
    //特殊煎法名称
    private String specialDecoctionName;


    /*跟库里无关的自定义的数据END*/
    public String getWaringType() {
        return waringType;
    }

    public void setWaringType(String waringType) {
        this.waringType = waringType;
    }

    private String waringType;

    private String nameShort;//名称首字母

    private String namePinyin;//名称拼音

    private String otherNameShort;//别名首字母

    private String otherNamePinyin;//别名拼音

    public String getNameShort() {
        // Null or empty gives "", otherwise the stored text upper-cased, so a stored "dg" reads as
        // "DG"; the three pinyin getters below follow the same rule.
        return TextUtils.isEmpty(nameShort) ? "" : nameShort.toUpperCase();
    }

    public void setNameShort(String nameShort) {
        this.nameShort = nameShort;
    }

    public String getNamePinyin() {
        return TextUtils.isEmpty(namePinyin) ? "" : namePinyin.toUpperCase();
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public String getOtherNameShort() {
        return TextUtils.isEmpty(otherNameShort) ? "" : otherNameShort.toUpperCase();
    }

    public void setOtherNameShort(String otherNameShort) {
        this.otherNameShort = otherNameShort;
    }

    public String getOtherNamePinyin() {
        return TextUtils.isEmpty(otherNamePinyin) ? "" : otherNamePinyin.toUpperCase();
    }

    public void setOtherNamePinyin(String otherNamePinyin) {
        this.otherNamePinyin = otherNamePinyin;
    }

    /**
     * Sort key used by compareTo; setDatas copies it.
     */
    private int useCount; // 使用次数(按使用率排序)

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    // 是否是特处药品
    private boolean sjsjds;
    private int dafenTimes;

    public boolean isSjsjds() {
        return sjsjds;
    }

    public void setSjsjds(boolean sjsjds) {
        this.sjsjds = sjsjds;
    }

    /**
     * Leaves every string field null. Getters such as getName hide that, but getId, getMasterId,
     * getTypeName, getConflictProIds and getHealthProType return null until set.
     */
    public DrugBean() {

    }




    /**
     * Fills the fields with the defaults from init and records the given type.
     */
    public DrugBean(int type) {
        init(type);
    }




    public int getDafenTimes() {
        return dafenTimes;
    }


    public boolean isNameFlag() {
        return nameFlag;
    }

    public void setNameFlag(boolean nameFlag) {
        this.nameFlag = nameFlag;
    }

    /**
     * Empties the string fields and sets price to "0.0000" and maxWeight to 1. It leaves the rate,
     * decoction and category fields unchanged.
     */
    void init(int type) {
        Id = "";
        name = "";
        masterId = "";
        otherName = "";
        pinyinCode = "";
        typeName = "";
        util = "";
        price = "0.0000";
        conflictProIds = "";
        this.type = type;
        weight = 0;
        maxWeight = 1;
        nameFlag = false;
    }


    /**
     * Resets the entry for reuse but, unlike init, keeps name, type and nameFlag. It sets
     * specialDecoctionId to 1 and drugTypeState to 2, the value the field comment gives for a
     * normal drug. The other three rate fields, useCount and the pinyin fields are left as they
     * were.
     */
    public void clear() {
        Id = "";
        masterId = "";
        otherName = "";
        pinyinCode = "";
        typeName = "";
        util = "";
        price = "0.0000";
        conflictProIds = "";
        weight = 0;
        maxWeight = 1;
        convertRate = 0;
        specialDecoctionId =1;
        specialDecoctionName="";
        healthProType = "";
        drugTypeState = 2;
    }




    /**
     * Copies most data fields from drugBean, which must not be null. Values pass through the
     * source getters, so an empty or "null" price arrives as "0", a maxWeight of 0 or less arrives
     * as 100000, and a null alias arrives as "". type, nameFlag, hasThisDrug, isChecked, the
     * decoction fields, the pinyin and initial fields, waringType, sjsjds and dafenTimes are not
     * copied.
     */
    public void setDatas(DrugBean drugBean) {
        // getName never returns null, so this comparison cannot throw even when this.name is null;
        // in that case the source name, possibly "", is stored.
        if (!drugBean.getName().equals(this.name)){
           this.name = drugBean.getName();
        }
        this.Id = drugBean.getId();
        this.masterId = drugBean.getMasterId();
        this.otherName = drugBean.getOtherName();
        this.pinyinCode = drugBean.getPinyinCode();
        this.typeName = drugBean.getTypeName();
        this.util = drugBean.getUtil();
        this.price = drugBean.getPrice();
        this.conflictProIds = drugBean.getConflictProIds();
        this.weight = drugBean.getWeight();
        this.maxWeight = drugBean.getMaxWeight();
        // Read from the field directly, so a null stays null.
        this.describes = drugBean.describes;
        this.convertRate = drugBean.getConvertRate();
        this.oldConvertRate = drugBean.getOldConvertRate();
        this.newConvertRate = drugBean.getNewConvertRate();
        this.isNewConvertRate = drugBean.getIsNewConvertRate();
        this.drugTypeState = drugBean.getDrugTypeState();
        this.healthProType = drugBean.getHealthProType();
        this.useCount = drugBean.getUseCount();

    }

    public double getConvertRate() {
        return convertRate;
    }

    public void setConvertRate(double convertRate) {
        this.convertRate = convertRate;
    }

    public double getIsNewConvertRate() {
        return isNewConvertRate;
    }

    public void setIsNewConvertRate(double isNewConvertRate) {
        this.isNewConvertRate = isNewConvertRate;
    }

    public double getNewConvertRate() {
        return newConvertRate;
    }

    public void setNewConvertRate(double newConvertRate) {
        this.newConvertRate = newConvertRate;
    }

    public double getOldConvertRate() {
        return oldConvertRate;
    }

    public void setOldConvertRate(double oldConvertRate) {
        this.oldConvertRate = oldConvertRate;
    }

    public String getHealthProType() {
        return healthProType;
    }

    public void setHealthProType(String healthProType) {
        this.healthProType = healthProType;
    }

    public int getDrugTypeState() {
        return drugTypeState;
    }

    public void setDrugTypeState(int drugTypeState) {
        this.drugTypeState = drugTypeState;
    }


    public int getSpecialDecoctionId() {
        return specialDecoctionId;
    }

    public void setSpecialDecoctionId(int specialDecoctionId) {
        this.specialDecoctionId = specialDecoctionId;
    }

    public String getSpecialDecoctionName() {
        return TextUtils.isEmpty(specialDecoctionName) ? "" : specialDecoctionName;
    }

    public void setSpecialDecoctionName(String specialDecoctionName) {
        this.specialDecoctionName = specialDecoctionName;
    }


    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * Null or empty gives "", so equals and hashCode never see null here.
     */
    public String getName() {

        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getOtherName() {

        return TextUtils.isEmpty(otherName) ? "" : otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getPinyinCode() {
        return TextUtils.isEmpty(pinyinCode) ? "" : pinyinCode.toUpperCase();
    }

    public void setPinyinCode(String pinyinCode) {
        this.pinyinCode = pinyinCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUtil() {
        return util == null ? "" : util;
    }

    public void setUtil(String util) {
        this.util = util;
    }

    public String getPrice() {
        // Empty, null or the text "null" in any letter case all read as "0". Any other text is
        // returned unchanged and is not parsed.
        return TextUtils.isEmpty(price) || "null".equalsIgnoreCase(price) ? "0" : price;
    }

    /**
     * Reads and parses the saved settings JSON on every call. With no saved settings, a null parse
     * result or an empty lowRatio, the raw price is returned. Otherwise the price and lowRatio go
     * through BigDecimalUtils.cheng and BigDecimalUtils.chu with "100", and the result is fixed to
     * four decimals.
     */
    public String getChangePrice() {
        if (TextUtils.isEmpty(price) || "null".equalsIgnoreCase(price)) {
            return "0";
        } else {
            String data = SPUtils.getSharedStringData(MyApplication.getContext(), "QueryYztAppSetBean");
            QueryYztAppSetBean queryYztAppSetBean = TextUtils.isEmpty(data) ? null : GsonUtils.parseData(data, QueryYztAppSetBean.class);
            if (queryYztAppSetBean == null) {
                return price;
            }
            LogUtils.e("price+queryYztAppSetBean.getLowRatio() = " + price + "++++++++++" + queryYztAppSetBean.getLowRatio());
            if (queryYztAppSetBean.getLowRatio() == null || TextUtils.isEmpty(queryYztAppSetBean.getLowRatio())) {
                return price;
            } else {
                BigDecimal price1 = new BigDecimal(BigDecimalUtils.cheng(price, BigDecimalUtils.chu(queryYztAppSetBean.getLowRatio(), "100")));
                // ROUND_UP rounds away from zero whenever a dropped digit is non-zero, so 10.12341
                // becomes "10.1235" and 10.1 becomes "10.1000".
                return price1.setScale(4, BigDecimal.ROUND_UP).toString();
            }
        }
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getConflictProIds() {
        return conflictProIds;
    }

    public void setConflictProIds(String conflictProIds) {
        this.conflictProIds = conflictProIds;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getMaxWeight() {
        // A stored value of 0 or less, including the default 0 left by the no-argument
        // constructor, reads as 100000; init and clear store 1.
        return maxWeight <= 0 ? 100000 : maxWeight;
    }

    public void setMaxWeight(double maxWeight) {
        this.maxWeight = maxWeight;
    }

    /**
     * Uses getName() and getOtherName(), the fields equals always compares; masterId may be
     * skipped there.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + getName().hashCode();
        result = prime * result + getOtherName().hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DrugBean other = (DrugBean) obj;
        // getName and getOtherName never return null, so those two checks always compare. masterId
        // is compared only when both sides are non-null. Two entries with the same name and alias
        // are equal if either masterId is null, and unequal if both masterIds are set and differ.
        if (this.getName() != null && other.getName() != null)
            if (!this.getName().equals(other.getName()))
                return false;
        if (this.getOtherName() != null && other.getOtherName() != null)
            if (!this.getOtherName().equals(other.getOtherName()))
                return false;
        if (this.getMasterId() != null && other.getMasterId() != null)
            if (!this.getMasterId().equals(other.getMasterId()))
                return false;
        return true;
    }

    @Override
    public String toString() {
        // Prints raw field values, so unset strings show as null. The category, decoction, health
        // type and three of the rate fields are left out.
        return "DrugBean{"
                + "Id='" + Id + '\''
                + ", name='" + name + '\''
                + ", masterId='" + masterId + '\''
                + ", otherName='" + otherName + '\''
                + ", pinyinCode='" + pinyinCode + '\''
                + ", typeName='" + typeName + '\''
                + ", util='" + util + '\''
                + ", price='" + price + '\''
                + ", conflictProIds='" + conflictProIds + '\''
                + ", type=" + type
                + ", weight=" + weight
                + ", maxWeight=" + maxWeight
                + ", describes='" + describes + '\''
                + ", hasThisDrug=" + hasThisDrug
                + ", isChecked=" + isChecked
                + ", convertRate=" + convertRate
                + ", nameFlag=" + nameFlag
                + '}';
    }


    public void setDafenTimes(int dafenTimes) {
        this.dafenTimes = dafenTimes;
    }

    @Override
    public int compareTo(Object o) {
        // Subtracts this count from the other's, which gives descending order. With this.useCount
        // 3 and the other 7 the result is 4, so this entry sorts after the other; equal counts
        // give 0.
        int i = 0;
        DrugBean drugBean = (DrugBean) o;
        //默认是按照使用次数进行排序
        i = drugBean.getUseCount() - this.useCount;
        return i;
    }
}
