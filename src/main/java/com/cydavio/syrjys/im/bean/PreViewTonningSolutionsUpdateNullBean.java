/*
 * Holds one order together with its prescription content: order, payment and patient fields at the
 * top, plus three lists. The lists are conditioning records, custom drug entries and goods, each
 * with its own nested drug, activity or discount beans. Many numeric values are stored as strings.
 * Their getters convert them with Integer.parseInt or Double.parseDouble on every call, so a null,
 * empty or non-numeric value only fails when that getter runs. A few getters normalise or derive
 * values: remarks and special decoction names fall back to an empty string, otherDia gains a "||"
 * prefix, and a conditioning record's price is rebuilt from its drug records. Each class declared
 * here implements Serializable.
 */
package com.cydavio.syrjys.im.bean;

import android.text.TextUtils;

import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.utils.MathArith;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Most getters and setters here have different types for the same property: the setter takes the
 * raw String and the getter returns a parsed int or double. A value therefore goes in as text and
 * is only checked when it is read back.
 */
public class PreViewTonningSolutionsUpdateNullBean implements Serializable {

    private String createTime;
    private String paymentStatus;
    private String receiptsPrice;
    private String visitTime;
    private String goodsPrice;
    private String orderState;
    private String state;
    private String receipeOrderNo;
    private String orderNo;
    private String orderPrice;
    private String orderStatus;
    private String orderType;
    private String otherDia;
    private String price;
    private String wzPrice;
    private String doctorId;
    private String recordId;
    private String otherPrice;
    /**
     * Each entry works out its own price from its drugRecord list on every getPrice call. The list
     * is returned as stored and stays null if it is never set.
     */
    private List<ConditioningRecordBean> conditioningRecord;
    private List<GoodsBean> goods;
    private String remarks;
    /**
     * These int fields (patientSex, patientAge and, below, firstCreateWay and type) default to 0
     * when never set, whereas the String fields stay null.
     */
    private int patientSex;
    private int patientAge;
    private String jgBasicPrice;
    private String jgBasicDose;
    private String patientName;
    private String isDecoctionChecked;
    private String photoId;
    private String sendPhone;
    private int firstCreateWay;
    /**
     * Entries hold their drug rows as CustomDrugOnlineFragment.DrugRecordBean, a type distinct
     * from ConditioningRecordBean.DrugRecordBean even though both are named DrugRecordBean.
     */
    private List<CustomDrugOnlineFragment> customDrug;

    private int type;

    private String patientId;

    public String getIsDecoctionChecked() {
        return isDecoctionChecked;
    }

    public void setIsDecoctionChecked(String isDecoctionChecked) {
        this.isDecoctionChecked = isDecoctionChecked;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setCustomDrug(List<CustomDrugOnlineFragment> customDrug) {
        this.customDrug = customDrug;
    }

    public List<CustomDrugOnlineFragment> getCustomDrug() {
        return customDrug;
    }

    public int getFirstCreateWay() {
        return firstCreateWay;
    }

    public void setFirstCreateWay(int firstCreateWay) {
        this.firstCreateWay = firstCreateWay;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJgBasicPrice() {
        return jgBasicPrice;
    }

    public void setJgBasicPrice(String jgBasicPrice) {
        this.jgBasicPrice = jgBasicPrice;
    }

    public String getJgBasicDose() {
        return jgBasicDose;
    }

    public void setJgBasicDose(String jgBasicDose) {
        this.jgBasicDose = jgBasicDose;
    }

    public String getRemarks() {
        // Null, the empty string and the literal text "null" in any letter case ("null", "NULL",
        // "Null") all come back as "", so callers can show or concatenate the result without a
        // null check. TextUtils.isEmpty only tests for null or zero length, so a value such as " "
        // is returned unchanged.
        if(TextUtils.isEmpty(remarks) || "null".equalsIgnoreCase(remarks)){
            return "";
        }
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Parses the stored text on every call, e.g. "2" gives 2. Calling this before setOrderState,
     * or after setting "" or "2.0", throws NumberFormatException, since Integer.parseInt accepts
     * only whole numbers.
     */
    public int getOrderState() {
        return Integer.parseInt(orderState);
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    /**
     * Same parsing rules as getOrderState: a whole number within int range, otherwise
     * NumberFormatException.
     */
    public int getState() {
        return Integer.parseInt(state);
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReceipeOrderNo() {
        return receipeOrderNo;
    }

    public void setReceipeOrderNo(String receipeOrderNo) {
        this.receipeOrderNo = receipeOrderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Double.parseDouble accepts "12.50" (giving 12.5) or "12". A null value throws
     * NullPointerException and "" throws NumberFormatException; the same holds for every double
     * getter in this file that parses a String field.
     */
    public double getOrderPrice() {
        return Double.parseDouble(orderPrice);
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    /**
     * The stored text must be a whole number within int range. "1700000000" parses, but
     * "3000000000" overflows int and "1.7E9" is not an integer literal, so both throw
     * NumberFormatException.
     */
    public int getCreateTime() {
        return Integer.parseInt(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getReceiptsPrice() {
        return Double.parseDouble(receiptsPrice);
    }

    public void setReceiptsPrice(String receiptsPrice) {
        this.receiptsPrice = receiptsPrice;
    }

    /**
     * Same int-range rule as getCreateTime: a decimal or a value above 2147483647 throws
     * NumberFormatException instead of being truncated.
     */
    public int getVisitTime() {
        return Integer.parseInt(visitTime);
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public double getGoodsPrice() {
        return Double.parseDouble(goodsPrice);
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    /**
     * Parsed freshly each time, so a later setOrderStatus call is reflected immediately; there is
     * no cached int.
     */
    public int getOrderStatus() {
        return Integer.parseInt(orderStatus);
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Whole-number text only, as with the other int getters.
     */
    public int getPaymentStatus() {
        return Integer.parseInt(paymentStatus);
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getOrderType() {
        return Integer.parseInt(orderType);
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOtherDia() {
        // ensure the value always carries the "||" separator
        if(!otherDia.contains("||")){
            // The prefix is written back into the field, so a second call finds "||" and returns
            // the same string rather than prefixing again. For example, "abc" becomes and stays
            // "||abc", while "a||b" is returned untouched. A null value fails at the contains
            // check with NullPointerException.
            otherDia = "||"+otherDia;
        }
        return otherDia;
    }

    public void setOtherDia(String otherDia) {
        this.otherDia = otherDia;
    }

    /**
     * Parses the stored price text as it is. Unlike ConditioningRecordBean.getPrice, nothing is
     * recomputed from the record lists.
     */
    public double getPrice() {
        return Double.parseDouble(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Parsed like getOrderPrice; setWzPrice must have stored numeric text before this is called.
     */
    public double getWzPrice() {
        return Double.parseDouble(wzPrice);
    }

    public void setWzPrice(String wzPrice) {
        this.wzPrice = wzPrice;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Unlike the other price fields, this value is returned as raw text without parsing, so null
     * or non-numeric values pass straight through to the caller.
     */
    public String getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public List<ConditioningRecordBean> getConditioningRecord() {
        return conditioningRecord;
    }

    public void setConditioningRecord(List<ConditioningRecordBean> conditioningRecord) {
        this.conditioningRecord = conditioningRecord;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * One custom drug entry, with its own list of drug rows in drugRecord. Its numeric String
     * fields are parsed by their getters in the same way as in the outer class. Its price is read
     * from the stored text rather than derived from the rows.
     */
    public static class CustomDrugOnlineFragment implements Serializable {

        private String agentName;
        private String agentType;
        private String customUseAmount;
        private String dose;
        private String drugPrice;
        private List<DrugRecordBean> drugRecord;
        private String excipient;
        private String excipientName;
        private String excipientPresence;
        private String id;
        private String isHideGram;
        private String jgPrice;
        private String jgServerType;
        private String methodType;
        private String outOrIn;
        private String pack;
        private String packName;
        private String price;
        private String recipeName;
        /**
         * taboo and visitTime are typed Object, so the getters hand back whatever was set and
         * callers must check the runtime type. Java serialization of this object throws
         * NotSerializableException if either one holds a value that is not Serializable.
         */
        private Object taboo;
        private String useCount;
        private String useDay;
        private Object visitTime;
        private String waring;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRecipeName() {
            return recipeName;
        }

        public void setRecipeName(String recipeName) {
            this.recipeName = recipeName;
        }

        public Object getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(Object visitTime) {
            this.visitTime = visitTime;
        }

        public Object getTaboo() {
            return taboo;
        }

        public void setTaboo(Object taboo) {
            this.taboo = taboo;
        }

        public String getWaring() {
            return waring;
        }

        public void setWaring(String waring) {
            this.waring = waring;
        }

        /**
         * Reads the stored price text only; changes to drugRecord do not affect the result.
         */
        public double getPrice() {
            return Double.parseDouble(price);
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * dose must be an integer string: "7" gives 7, while "7.5" throws NumberFormatException.
         */
        public int getDose() {
            return Integer.parseInt(dose);
        }

        public void setDose(String dose) {
            this.dose = dose;
        }

        public int getUseCount() {
            return Integer.parseInt(useCount);
        }

        public void setUseCount(String useCount) {
            this.useCount = useCount;
        }

        public String getOutOrIn() {
            return outOrIn;
        }

        public void setOutOrIn(String outOrIn) {
            this.outOrIn = outOrIn;
        }

        /**
         * agentType is parsed to int each call, so it must hold whole-number text before being
         * read.
         */
        public int getAgentType() {
            return Integer.parseInt(agentType);
        }

        public void setAgentType(String agentType) {
            this.agentType = agentType;
        }

        public double getJgPrice() {
            return Double.parseDouble(jgPrice);
        }

        public void setJgPrice(String jgPrice) {
            this.jgPrice = jgPrice;
        }

        /**
         * isHideGram is parsed as an int, so text such as "true" throws NumberFormatException;
         * only numeric text is accepted.
         */
        public int getIsHideGram() {
            return Integer.parseInt(isHideGram);
        }

        public void setIsHideGram(String isHideGram) {
            this.isHideGram = isHideGram;
        }

        public double getDrugPrice() {
            return Double.parseDouble(drugPrice);
        }

        public void setDrugPrice(String drugPrice) {
            this.drugPrice = drugPrice;
        }

        /**
         * Here jgServerType is parsed to int, whereas ConditioningRecordBean keeps a field of the
         * same name as a raw Object.
         */
        public int getJgServerType() {
            return Integer.parseInt(jgServerType);
        }

        public void setJgServerType(String jgServerType) {
            this.jgServerType = jgServerType;
        }

        /**
         * useDay, like excipient, pack and customUseAmount below, is returned as raw text, unlike
         * dose and useCount, which are parsed.
         */
        public String getUseDay() {
            return useDay;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }

        public String getExcipient() {
            return excipient;
        }

        public void setExcipient(String excipient) {
            this.excipient = excipient;
        }

        public String getPack() {
            return pack;
        }

        public void setPack(String pack) {
            this.pack = pack;
        }

        public String getCustomUseAmount() {
            return customUseAmount;
        }

        public void setCustomUseAmount(String customUseAmount) {
            this.customUseAmount = customUseAmount;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        /**
         * methodType must hold whole-number text, as with the other int getters in this class.
         */
        public int getMethodType() {
            return Integer.parseInt(methodType);
        }

        public void setMethodType(String methodType) {
            this.methodType = methodType;
        }

        public String getExcipientName() {
            return excipientName;
        }

        public void setExcipientName(String excipientName) {
            this.excipientName = excipientName;
        }

        public String getExcipientPresence() {
            return excipientPresence;
        }

        public void setExcipientPresence(String excipientPresence) {
            this.excipientPresence = excipientPresence;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public List<DrugRecordBean> getDrugRecord() {
            return drugRecord;
        }

        public void setDrugRecord(List<DrugRecordBean> drugRecord) {
            this.drugRecord = drugRecord;
        }

        /**
         * A drug row within a custom drug entry. Its specificationList holds
         * CustomDrug.SpecificationListBean items. Its numeric fields are parsed on read, apart
         * from convertRate, which is kept as a double.
         */
        public static class DrugRecordBean implements Serializable {

            private String checkid;
            private String checknum;
            /**
             * A primitive double, so it reads 0.0 when never set and its getter never parses or
             * throws.
             */
            private double convertRate;
            private String customDrugName;
            private String dId;
            private String drugDose;
            private String drugName;
            private String drugPrice;
            private String drugType;
            private String healthProImg;
            private String healthProType;
            private String id;
            private String masterId;
            private String name;
            private String picture;
            private String price;
            private List<CustomDrug.SpecificationListBean> specificationList;
            private String specifications;
            private String util;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * The accessor pair is named DId for the field dId.
             */
            public String getDId() {
                return dId;
            }

            public void setDId(String dId) {
                this.dId = dId;
            }

            public String getMasterId() {
                return masterId;
            }

            public void setMasterId(String masterId) {
                this.masterId = masterId;
            }

            public String getDrugName() {
                return drugName;
            }

            public void setDrugName(String drugName) {
                this.drugName = drugName;
            }

            public String getHealthProImg() {
                return healthProImg;
            }

            public void setHealthProImg(String healthProImg) {
                this.healthProImg = healthProImg;
            }

            public String getCustomDrugName() {
                return customDrugName;
            }

            public void setCustomDrugName(String customDrugName) {
                this.customDrugName = customDrugName;
            }

            /**
             * drugType is parsed as an int, so "1" gives 1 and null or "" throws
             * NumberFormatException.
             */
            public int getDrugType() {
                return Integer.parseInt(drugType);
            }

            public void setDrugType(String drugType) {
                this.drugType = drugType;
            }

            /**
             * drugDose is parsed as a double, so decimal doses such as "2.5" are accepted here.
             */
            public double getDrugDose() {
                return Double.parseDouble(drugDose);
            }

            public void setDrugDose(String drugDose) {
                this.drugDose = drugDose;
            }

            public double getDrugPrice() {
                return Double.parseDouble(drugPrice);
            }

            public void setDrugPrice(String drugPrice) {
                this.drugPrice = drugPrice;
            }

            public String getUtil() {
                return util;
            }

            public void setUtil(String util) {
                this.util = util;
            }

            public double getConvertRate() {
                return convertRate;
            }

            public void setConvertRate(double convertRate) {
                this.convertRate = convertRate;
            }

            public String getHealthProType() {
                return healthProType;
            }

            public void setHealthProType(String healthProType) {
                this.healthProType = healthProType;
            }

            public String getCheckid() {
                return checkid;
            }

            public void setCheckid(String checkid) {
                this.checkid = checkid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getPrice() {
                return Double.parseDouble(price);
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            /**
             * Parsed as a double, so "2" gives 2.0 and "1.5" is also accepted, unlike the int
             * getters.
             */
            public double getChecknum() {
                return Double.parseDouble(checknum);
            }

            public void setChecknum(String checknum) {
                this.checknum = checknum;
            }

            public String getSpecifications() {
                return specifications;
            }

            public void setSpecifications(String specifications) {
                this.specifications = specifications;
            }

            public List<CustomDrug.SpecificationListBean> getSpecificationList() {
                return specificationList;
            }

            public void setSpecificationList(List<CustomDrug.SpecificationListBean> specificationList) {
                this.specificationList = specificationList;
            }
        }
    }


    /**
     * One goods item. price, stock, buyCount, check, isDoctor and isProprietary are primitives, so
     * their getters never parse or throw and read 0 or 0.0 when unset. activityPrice is an untyped
     * Object.
     */
    public static class GoodsBean implements Serializable {

        private List<ActivityBean> activity;
        private Object activityPrice;
        private int buyCount;
        private int check;
        private String goodsId;
        private String priceNumId;
        private int isDoctor;
        private String description;
        private String name;
        private String specifications;
        private String picture;
        private double price;
        private int stock;
        /**
         * Defaults to 0 when unset, like the other int flags in this class.
         */
        private int isProprietary;
        public int getIsProprietary() {
            return isProprietary;
        }

        public void setIsProprietary(int isProprietary) {
            this.isProprietary = isProprietary;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getName(){
            return name;
        }

        public void setName(String name){
            this.name = name;
        }

        public String getSpecifications(){
            return specifications;
        }

        public void setSpecifications(String specifications){
            this.specifications = specifications;
        }

        public Object getActivityPrice(){
            return activityPrice;
        }

        public void setActivityPrice(Object activityPrice){
            this.activityPrice = activityPrice;
        }

        public double getPrice(){
            return price;
        }

        public void setPrice(double price){
            this.price = price;
        }

        public int getStock(){
            return stock;
        }

        public void setStock(int stock){
            this.stock = stock;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        /**
         * These accessors read and write the priceNumId field, though their names spell it
         * "Pricenum".
         */
        public String getPricenumId() {
            return priceNumId;
        }

        public void setPricenumId(String priceNumId){
            this.priceNumId = priceNumId;
        }

        public int getIsDoctor() {
            return isDoctor;
        }

        public void setIsDoctor(int isDoctor) {
            this.isDoctor = isDoctor;
        }

        public int getCheck() {
            return check;
        }

        public void setCheck(int check) {
            this.check = check;
        }

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public void setActivity(List<ActivityBean> activity) {
            this.activity = activity;
        }

        /**
         * One activity attached to a goods item. It holds its discount tiers in activityDetail.
         * type and activityType are two separate int fields, and each defaults to 0.
         */
        public static class ActivityBean implements Serializable {

            private int activityNum;
            private String label;
            private String name;
            private String id;
            private List<ActivityDetailBean> activityDetail;
            private int type;
            private int activityType;


            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getActivityType() {
                return activityType;
            }

            public void setActivityType(int activityType) {
                this.activityType = activityType;
            }


            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public int getActivityNum() {
                return activityNum;
            }

            public void setActivityNum(int activityNum) {
                this.activityNum = activityNum;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<ActivityDetailBean> getActivityDetail() {
                return activityDetail;
            }

            public void setActivityDetail(List<ActivityDetailBean> activityDetail) {
                this.activityDetail = activityDetail;
            }



            /**
             * One discount tier, with a price and a fold value stored as primitive doubles. Both
             * read 0.0 when never set and need no parsing.
             */
            public static class ActivityDetailBean implements Serializable {

                private double activityPrice;
                private double activityFold;

                public double getActivityFold() {
                    return activityFold;
                }

                public void setActivityFold(double activityFold) {
                    this.activityFold = activityFold;
                }

                public double getActivityPrice() {
                    return activityPrice;
                }

                public void setActivityPrice(double activityPrice) {
                    this.activityPrice = activityPrice;
                }

            }
        }
    }

    /**
     * One conditioning record with its drug rows. getPrice does not return a stored value: it
     * derives the price from drugRecord through getSummary and overwrites the price field as it
     * does so. The other numeric String fields are parsed on read.
     */
    public static class ConditioningRecordBean implements Serializable {

        private Object taboo;
        private String isHideGram;
        private Object visitTime;
        private String outOrIn;
        private String dose;
        private String useCount;
        private String agentType;
        private String price;
        private String id;
        private String drugPrice;
        private String recipeName;
        private String dosageContent;
        private String jgPrice;
        private String useDay;
        private String agentTypeState;
        private String customId;
        private String combination;
        /**
         * Kept as a raw Object here, whereas CustomDrugOnlineFragment parses its jgServerType to
         * int. Callers must check the runtime type.
         */
        private Object jgServerType;
        private String pack;
        private String packName;
        private String excipient;
        private String excipientName;
        private String excipientPresence;
        private String isCustom;
        private String customDosage;
        private String waring;
        private String oneTimeDose;
        /**
         * Must be non-null before getSummary or getPrice is called, because the loop calls size()
         * on it directly. Entries are ConditioningRecordBean.DrugRecordBean.
         */
        private List<DrugRecordBean> drugRecord;

        public String getDosageContent() {
            return dosageContent;
        }

        public void setDosageContent(String dosageContent) {
            this.dosageContent = dosageContent;
        }

        public String getIsCustom() {
            return isCustom;
        }

        public void setIsCustom(String isCustom) {
            this.isCustom = isCustom;
        }

        public String getCustomDosage() {
            return customDosage;
        }

        public void setCustomDosage(String customDosage) {
            this.customDosage = customDosage;
        }

        public String getCustomId() {
            return customId;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        public String getCombination() {
            return combination;
        }

        public void setCombination(String combination) {
            this.combination = combination;
        }

        /**
         * agentTypeState must hold whole-number text; null or "" throws NumberFormatException.
         */
        public int getAgentTypeState() {
            return Integer.parseInt(agentTypeState);
        }

        public void setAgentTypeState(String agentTypeState) {
            this.agentTypeState = agentTypeState;
        }

        /**
         * An integer string only: "1" gives 1, while "1.5" throws NumberFormatException.
         */
        public int getOneTimeDose() {
            return Integer.parseInt(oneTimeDose);
        }

        public void setOneTimeDose(String oneTimeDose) {
            this.oneTimeDose = oneTimeDose;
        }

        // sum of dose * price over all drug records that have an id
        public double getSummary() {
            // The running total starts at 0, so an empty drugRecord list yields 0.0.
            double summary =0;

            for(int i=0;i<drugRecord.size();i++){
                // Rows whose id is null or "" are skipped without parsing their dose or price.
                // Each counted row must hold numeric drugDose and drugPrice text, or its getters
                // throw.
                if(drugRecord.get(i).getId()!=null&&!drugRecord.get(i).getId().equals("")){
                    // Each row's product is formed and added to the total through MathArith's mul
                    // and add rather than the plain operators.
                    summary = MathArith.add(summary, MathArith.mul(drugRecord.get(i).getDrugDose(),drugRecord.get(i).getDrugPrice()));
                }
            }
            // summary+"" builds the BigDecimal from the double's decimal string, such as "3.145",
            // rather than from its exact binary value, so the rounding below works on the digits
            // Double.toString prints.
            BigDecimal bigDecimal = new BigDecimal(summary+"");
            // Rounds half-up to two places: "3.145" becomes 3.15 and "3.144" becomes 3.14. The
            // result is turned back into a double.
            summary = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            return summary;
        }

        public String getExcipient() {
            return excipient;
        }

        public void setExcipient(String excipient) {
            this.excipient = excipient;
        }

        public String getExcipientName() {
            return excipientName;
        }

        public void setExcipientName(String excipientName) {
            this.excipientName = excipientName;
        }

        public String getPack() {
            return pack;
        }

        public void setPack(String pack) {
            this.pack = pack;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public String getUseDay() {
            return useDay;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }

        public String getExcipientPresence() {
            return excipientPresence;
        }

        public void setExcipientPresence(String excipientPresence) {
            this.excipientPresence = excipientPresence;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRecipeName() {
            return recipeName;
        }

        public void setRecipeName(String recipeName) {
            this.recipeName = recipeName;
        }

        public Object getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(Object visitTime) {
            this.visitTime = visitTime;
        }

        public Object getTaboo() {
            return taboo;
        }

        public void setTaboo(Object taboo) {
            this.taboo = taboo;
        }

        public String getWaring() {
            return waring;
        }

        public void setWaring(String waring) {
            this.waring = waring;
        }

        // the price is always recomputed from the drug records
        public double getPrice() {
            // Every call overwrites the price field with the summary text. A value given to
            // setPrice therefore lasts only until the next getPrice: after setPrice("99"), rows
            // summing to 12.5 make getPrice return 12.5 and store "12.5". Any exception from
            // getSummary passes straight through.
            this.price = getSummary()+"";
            // Parses back the text just written, so the result equals getSummary's rounded value.
            return Double.parseDouble(price);
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getDose() {
            return Integer.parseInt(dose);
        }

        public void setDose(String dose) {
            this.dose = dose;
        }

        public int getUseCount() {
            return Integer.parseInt(useCount);
        }

        public void setUseCount(String useCount) {
            this.useCount = useCount;
        }

        public String getOutOrIn() {
            return outOrIn;
        }

        public void setOutOrIn(String outOrIn) {
            this.outOrIn = outOrIn;
        }

        public int getAgentType() {
            return Integer.parseInt(agentType);
        }

        public void setAgentType(String agentType) {
            this.agentType = agentType;
        }

        public double getJgPrice() {
            return Double.parseDouble(jgPrice);
        }

        public void setJgPrice(String jgPrice) {
            this.jgPrice = jgPrice;
        }

        public int getIsHideGram() {
            return Integer.parseInt(isHideGram);
        }

        public void setIsHideGram(String isHideGram) {
            this.isHideGram = isHideGram;
        }

        /**
         * Parses this record's own drugPrice text. It is separate from the per-row drug prices
         * that getSummary adds up.
         */
        public double getDrugPrice() {
            return Double.parseDouble(drugPrice);
        }

        public void setDrugPrice(String drugPrice) {
            this.drugPrice = drugPrice;
        }

        public Object getJgServerType() {
            return jgServerType;
        }

        public void setJgServerType(Object jgServerType) {
            this.jgServerType = jgServerType;
        }

        public List<DrugRecordBean> getDrugRecord() {
            return drugRecord;
        }

        public void setDrugRecord(List<DrugRecordBean> drugRecord) {
            this.drugRecord = drugRecord;
        }

        /**
         * A drug row in a conditioning record. Its id decides whether getSummary counts it, and
         * its getDrugDose and getDrugPrice supply the amounts used.
         */
        public static class DrugRecordBean implements Serializable {

            private String drugDose;
            private String masterId;

            private String util;
            private double convertRate;
            private String drugMultiple;
            private String id;
            private String drugName;
            private String drugTypeState;
            private String specialDecoctionId;
            private String specialDecoctionName;
            private String drugPrice;
            /**
             * Kept and returned as raw text; no parsing is done for stock.
             */
            private String stockcount;

            public String getStockcount() {
                return stockcount;
            }

            public void setStockcount(String stockcount) {
                this.stockcount = stockcount;
            }

            public int getDrugTypeState() {
                return Integer.parseInt(drugTypeState);
            }

            public void setDrugTypeState(String drugTypeState) {
                this.drugTypeState = drugTypeState;
            }

            /**
             * Unlike the name getter below, this has no fallback: null or "" throws
             * NumberFormatException.
             */
            public int getSpecialDecoctionId() {
                return Integer.parseInt(specialDecoctionId);
            }

            public void setSpecialDecoctionId(String specialDecoctionId) {
                this.specialDecoctionId = specialDecoctionId;
            }

            public String getSpecialDecoctionName() {
                // Null or "" becomes ""; whitespace-only names are returned as they are.
                if(TextUtils.isEmpty(specialDecoctionName)){
                    return "";
                }
                return specialDecoctionName;
            }

            public void setSpecialDecoctionName(String specialDecoctionName) {
                this.specialDecoctionName = specialDecoctionName;
            }

            /**
             * drugMultiple must hold whole-number text, e.g. "2" gives 2.
             */
            public int getDrugMultiple() {
                return Integer.parseInt(drugMultiple);
            }

            public void setDrugMultiple(String drugMultiple) {
                this.drugMultiple = drugMultiple;
            }

            public double getConvertRate() {
                return convertRate;
            }

            public void setConvertRate(double convertRate) {
                this.convertRate = convertRate;
            }

            public String getMasterId() {
                return masterId;
            }

            public void setMasterId(String masterId) {
                this.masterId = masterId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDrugName() {
                return drugName;
            }

            public void setDrugName(String drugName) {
                this.drugName = drugName;
            }

            /**
             * Called by getSummary for every row with an id. "10" gives 10.0, and null throws
             * NullPointerException.
             */
            public double getDrugDose() {
                return Double.parseDouble(drugDose);
            }

            public void setDrugDose(String drugDose) {
                this.drugDose = drugDose;
            }

            /**
             * Parsed alongside getDrugDose in getSummary, so both must be numeric for a counted
             * row.
             */
            public double getDrugPrice() {
                return Double.parseDouble(drugPrice);
            }

            public void setDrugPrice(String drugPrice) {
                this.drugPrice = drugPrice;
            }

            public String getUtil() {
                return util;
            }

            public void setUtil(String util) {
                this.util = util;
            }

        }
    }
}
