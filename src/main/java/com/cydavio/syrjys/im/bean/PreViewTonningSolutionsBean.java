/*
 * Holds one order record as plain data: patient fields, price fields, status codes and nested
 * lists of drug items, goods and per-record drug groups. Callers fill it through the setters or
 * through a deserializer that writes the fields, then read it back through the getters. Only a few
 * getters compute anything. getRemarks and getSpecialDecoctionName turn missing text into "".
 * getOtherDia prefixes the stored value and keeps the change. ConditioningRecordBean recomputes
 * its price from its drug records and checks whether the dosage text matches the parts of its
 * combination. Every nested type implements Serializable, so the whole tree can be written as one
 * Java-serialized object.
 */
package com.cydavio.syrjys.im.bean;

import android.text.TextUtils;

import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.utils.MathArith;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * No constructor is declared, so the default no-argument one applies: object fields start as null,
 * int fields as 0 and double fields as 0.0 until set. Java serialization needs every referenced
 * value to be Serializable at runtime, including the lists, their elements and the Object-typed
 * fields in the nested classes.
 */
public class PreViewTonningSolutionsBean implements Serializable {

    private String orderNo;
    private String otherDia;
    private String memberId;
    private String doctorId;
    /**
     * coursePrice, otherPrice, jgBasicPrice and jgBasicDose are Strings, while receiptsPrice,
     * goodsPrice, price, orderPrice and wzPrice are doubles. Nothing in this class converts
     * between the two kinds, so any parsing or formatting is up to the caller.
     */
    private String coursePrice;
    private String photoId;
    private String patientName;
    /**
     * patientSex and patientAge are ints and read as 0 when never set. patientAgeMonth is a
     * separate String that no method here combines with patientAge.
     */
    private int patientSex;
    private int patientAge;
    private String patientAgeMonth;
    private String symptomsIdea;
    private String remarks;
    private String recordId;
    private String effect;
    private String scenarioName;
    private String otherPrice;
    private String jgBasicDose;
    private String jgBasicPrice;
    private String pfType;
    private int firstCreateWay;
    private String pfPlatformSettleRatio;
    private String isDecoctionChecked;
    private String orderSign;
    /**
     * visitTime and createTime are plain ints with no conversion or unit handling in this class.
     * An unset value reads as 0.
     */
    private int visitTime;
    private int isIdentifyingPeople;
    private int createTime;
    private String sendPhone;
    /**
     * These doubles default to 0.0, so a getter cannot tell an unset price from a real zero.
     */
    private double receiptsPrice;
    private double goodsPrice;
    private double price;
    private double orderPrice;
    /**
     * orderState, state and type each have their own field and accessor pair, and so do
     * orderStatus, paymentStatus and orderType. No accessor reads or updates another, so setting
     * one never changes the others.
     */
    private int orderState;
    private int state;
    private int type;
    /**
     * Stored apart from orderNo. No method in this class links the two numbers.
     */
    private String receipeOrderNo;//配伍单Id
    private int orderStatus;//订单状态
    private int paymentStatus;//支付状态
    private int orderType;//订单类型
    private double wzPrice;//使用物资小计

    public String getIsDecoctionChecked() {
        return isDecoctionChecked;
    }

    public void setIsDecoctionChecked(String isDecoctionChecked) {
        this.isDecoctionChecked = isDecoctionChecked;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getPfType() {
        return pfType;
    }

    public void setPfType(String pfType) {
        this.pfType = pfType;
    }

    public String getPfPlatformSettleRatio() {
        return pfPlatformSettleRatio;
    }

    public void setPfPlatformSettleRatio(String pfPlatformSettleRatio) {
        this.pfPlatformSettleRatio = pfPlatformSettleRatio;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public String getPatientAgeMonth() {
        return patientAgeMonth;
    }

    public void setPatientAgeMonth(String patientAgeMonth) {
        this.patientAgeMonth = patientAgeMonth;
    }

    public String getScenarioName() {
        return scenarioName;
    }

    public void setScenarioName(String scenarioName) {
        this.scenarioName = scenarioName;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    /**
     * getAstricts returns the stored list reference itself, so adding to or removing from the
     * returned list changes this bean's list. The same holds for every list getter in this file.
     */
    private List<AstrictsBean> astricts;

    public List<AstrictsBean> getAstricts() {
        return astricts;
    }

    public void setAstricts(List<AstrictsBean> astricts) {
        this.astricts = astricts;
    }

    public String getSymptomsIdea() {
        return symptomsIdea;
    }

    public void setSymptomsIdea(String symptomsIdea) {
        this.symptomsIdea = symptomsIdea;
    }

    public int getIsIdentifyingPeople() {
        return isIdentifyingPeople;
    }

    public void setIsIdentifyingPeople(int isIdentifyingPeople) {
        this.isIdentifyingPeople = isIdentifyingPeople;
    }


    /**
     * These three lists stay null until a setter or deserializer fills them. Their getters return
     * them as stored and never swap in an empty list, so callers must check for null before
     * iterating.
     */
    private List<CustomDrugOnlineFragment> customDrug;
    private List<ConditioningRecordBean> conditioningRecord;
    private List<GoodsBean> goods;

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

    /**
     * Only the getter cleans the value. The field keeps exactly what setRemarks stored, so direct
     * field access and Java serialization still see the raw text.
     */
    public String getRemarks() {

        // A null value, an empty string, or the literal text "null" in any letter case (for
        // example "NULL") all come back as "". Any other value is returned unchanged, including
        // whitespace-only text.
        if (TextUtils.isEmpty(remarks) || "null".equalsIgnoreCase(remarks)) {
            return "";
        } else {
            return remarks;
        }
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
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

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public double getReceiptsPrice() {
        return receiptsPrice;
    }

    public void setReceiptsPrice(double receiptsPrice) {
        this.receiptsPrice = receiptsPrice;
    }

    public int getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(int visitTime) {
        this.visitTime = visitTime;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOtherDia() {
        // otherDia must be set before this getter runs, because a null field reaches contains and
        // throws NullPointerException. "||" anywhere in the value counts: "abc" becomes "||abc",
        // while "x||y" and "abc||" are returned as they are.
        if (!otherDia.contains("||")) {
            // The prefixed value is written back into the field, so the change outlasts this call.
            // A second call finds "||" and adds nothing more. A new value passed to setOtherDia is
            // prefixed again on its next read.
            otherDia = "||" + otherDia;
        }
        return otherDia;
    }

    public void setOtherDia(String otherDia) {
        this.otherDia = otherDia;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getWzPrice() {
        return wzPrice;
    }

    public void setWzPrice(double wzPrice) {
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
     * Pairs an id with a name string. Neither accessor checks or changes the values.
     */
    public static class AstrictsBean implements Serializable {
        private String id;
        private String astrictName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAstrictName() {
            return astrictName;
        }

        public void setAstrictName(String astrictName) {
            this.astrictName = astrictName;
        }
    }

    /**
     * Holds one drug group with its own drugRecord list. Unlike ConditioningRecordBean, its
     * getPrice returns the stored price as is and never recomputes it from the drug records.
     */
    public static class CustomDrugOnlineFragment implements Serializable {

        private String id;
        /**
         * stockcount is an int here but a String in ConditioningRecordBean.DrugRecordBean, so
         * values cannot be copied between the two types without converting.
         */
        private int stockcount;
        private String recipeName;
        /**
         * visitTime and taboo are typed Object, so callers must check the runtime type before
         * casting. For Java serialization, whatever they hold must be Serializable.
         */
        private Object visitTime;
        private Object taboo;
        private String waring;
        /**
         * price, drugPrice and jgPrice are three independent doubles. No method in this class
         * computes one from another or from the drug records.
         */
        private double price;
        private int dose;
        private int methodType;
        private int useCount;
        private String outOrIn;
        /**
         * The element type is the nested CustomDrugOnlineFragment.DrugRecordBean. It is a
         * different class from ConditioningRecordBean.DrugRecordBean even though both share the
         * simple name, so code handling both must qualify which one it means.
         */
        private List<DrugRecordBean> drugRecord;
        private double drugPrice;
        private int agentType;
        private String useDay;
        private String excipientName;
        private String excipientPresence;
        private double jgPrice;
        private String agentName;
        private int isHideGram;
        private String pack;
        private String packName;
        private String customUseAmount;
        /**
         * jgServerType is an int here but an Object in ConditioningRecordBean, so copying between
         * the two needs a cast and a type check.
         */
        private int jgServerType;
        private String excipient;

        public int getStockcount() {
            return stockcount;
        }

        public void setStockcount(int stockcount) {
            this.stockcount = stockcount;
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getDose() {
            return dose;
        }

        public void setDose(int dose) {
            this.dose = dose;
        }

        public int getUseCount() {
            return useCount;
        }

        public void setUseCount(int useCount) {
            this.useCount = useCount;
        }

        public String getOutOrIn() {
            return outOrIn;
        }

        public void setOutOrIn(String outOrIn) {
            this.outOrIn = outOrIn;
        }

        public int getAgentType() {
            return agentType;
        }

        public void setAgentType(int agentType) {
            this.agentType = agentType;
        }

        public double getJgPrice() {
            return jgPrice;
        }

        public void setJgPrice(double jgPrice) {
            this.jgPrice = jgPrice;
        }

        public int getIsHideGram() {
            return isHideGram;
        }

        public void setIsHideGram(int isHideGram) {
            this.isHideGram = isHideGram;
        }

        public double getDrugPrice() {
            return drugPrice;
        }

        public void setDrugPrice(double drugPrice) {
            this.drugPrice = drugPrice;
        }

        public int getJgServerType() {
            return jgServerType;
        }

        public void setJgServerType(int jgServerType) {
            this.jgServerType = jgServerType;
        }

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

        public int getMethodType() {
            return methodType;
        }

        public void setMethodType(int methodType) {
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
         * Holds one drug line. It carries both drugName and customDrugName, both drugPrice and
         * price, and a separate name field. No method here picks between them, so the caller
         * decides which one to show or total.
         */
        public static class DrugRecordBean implements Serializable {
            private String checkid;
            private String id;
            /**
             * The accessors for dId are spelled getDId and setDId, with a capital D after get and
             * set.
             */
            private String dId;
            private String masterId;
            private String drugName;
            private String healthProImg;
            private String customDrugName;
            private int drugType;
            private double drugPrice;
            private double drugDose;
            /**
             * convertRate and checknum are stored as doubles, and no method in this class applies
             * or checks them.
             */
            private double convertRate;
            private String util;
            private String healthProType;
            private String name;
            private double price;
            private String picture;
            private double checknum;
            private String specifications;
            /**
             * specificationList holds elements of the type CustomDrug.SpecificationListBean from
             * the prescribe package, not a type declared in this file.
             */
            private List<CustomDrug.SpecificationListBean> specificationList;//剂型数据


            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public int getDrugType() {
                return drugType;
            }

            public void setDrugType(int drugType) {
                this.drugType = drugType;
            }

            public double getDrugDose() {
                return drugDose;
            }

            public void setDrugDose(double drugDose) {
                this.drugDose = drugDose;
            }

            public double getDrugPrice() {
                return drugPrice;
            }

            public void setDrugPrice(double drugPrice) {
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
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public double getChecknum() {
                return checknum;
            }

            public void setChecknum(double checknum) {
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
     * Holds one goods item with its price, stock and activity list. There is no logic beyond plain
     * accessors.
     */
    public static class GoodsBean implements Serializable {

        private String name;
        private String specifications;
        /**
         * activityPrice here is typed Object, while price is a double and
         * ActivityDetailBean.activityPrice is also a double. Callers must check the runtime type
         * before doing arithmetic with this field.
         */
        private Object activityPrice;
        private double price;
        private String goodsId;
        private String priceNumId;
        private String picture;
        /**
         * buyCount, stock and check are plain ints. Nothing here requires buyCount to stay within
         * stock or check to take any particular values.
         */
        private int buyCount;
        private int stock;
        private int check;
        private int isDoctor;
        private String description;
        private int isProprietary;
        private List<ActivityBean> activity;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpecifications() {
            return specifications;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public Object getActivityPrice() {
            return activityPrice;
        }

        public void setActivityPrice(Object activityPrice) {
            this.activityPrice = activityPrice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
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
         * These accessors are spelled PricenumId, with a lower-case n, while the field they read
         * and write is priceNumId.
         */
        public String getPricenumId() {
            return priceNumId;
        }

        public void setPricenumId(String priceNumId) {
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
         * type and activityType are two separate ints with their own accessors. Setting one leaves
         * the other unchanged.
         */
        public static class ActivityBean implements Serializable {
            private int type;
            private String name;
            private String label;
            private int activityNum;
            private String id;
            private int activityType;
            private List<ActivityDetailBean> activityDetail;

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
             * Holds the pair activityFold and activityPrice as doubles. No discount or final price
             * is computed from them here.
             */
            public static class ActivityDetailBean implements Serializable {

                private double activityFold;
                private double activityPrice;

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
     * Holds one drug group whose getPrice is derived rather than stored: each read totals the drug
     * records through getSummary. isAllInput reports whether dosageContent holds one letter per
     * comma-separated part of combination.
     */
    public static class ConditioningRecordBean implements Serializable {

        private String id;
        private String recipeName;
        private Object visitTime;
        private Object taboo;
        private String waring;
        /**
         * This field is overwritten every time getPrice is called. Between calls it holds whatever
         * setPrice or a deserializer last stored.
         */
        private double price;
        private int dose;
        private int useCount;
        private String outOrIn;
        private List<DrugRecordBean> drugRecord;
        private double drugPrice;
        private int agentType;
        /**
         * combination and dosageContent are the only inputs to isAllInput. Changing either one can
         * change its answer.
         */
        private String combination;
        private String dosageContent;
        private String isCustom;
        private String customDosage;
        private String customId;
        private String useDay;
        private String excipientName;
        private String excipientPresence;
        private double jgPrice;
        private int isHideGram;
        private String pack;
        private String packName;
        /**
         * jgServerType is an Object here, unlike the int field of the same name in
         * CustomDrugOnlineFragment.
         */
        private Object jgServerType;
        private String excipient;
        private int agentTypeState;
        private int oneTimeDose;
        private boolean isAllInput;
        private int estimateTime;

        public int getEstimateTime() {
            return estimateTime;
        }

        public void setEstimateTime(int estimateTime) {
            this.estimateTime = estimateTime;
        }

        /**
         * A null or empty combination, or a null dosageContent, returns false. Only ASCII letters
         * A to Z and a to z are counted. Digits, spaces, punctuation and non-ASCII characters
         * never add to the count.
         */
        public boolean isAllInput() {
            //剂量内容中的字母个数与组合成分（按“,”分隔）的个数相同时，认为输入完成
            if (TextUtils.isEmpty(combination) || dosageContent == null) return false;
            // A comma switches to counting parts. Without a comma, the whole combination counts as
            // one part, and the other branch requires exactly one letter.
            if (combination.contains(",")) {
                // String.split drops trailing empty parts, so "A,B," gives 2 parts. A leading
                // comma is kept: ",A" gives an empty first part plus "A", an empty first box.
                String[] splitCombination = combination.split(",");
                // Counts the letters across the whole of dosageContent. Digits and other
                // characters between letters are skipped, so "A10B5" counts 2.
                int count = 0;
                for (int i = 0; i < dosageContent.length(); i++) {
                    String b = String.valueOf(dosageContent.charAt(i));//取出每一个字符
                    // Each character is tested as its own one-character string. Because matches
                    // must cover the whole input, only a single letter passes.
                    Pattern pf = Pattern.compile("[A-Za-z]");//判断是否是字母
                    Matcher ma = pf.matcher(b);
                    if (ma.matches()) {
                        count++;
                    }
                }

                // Example: combination "A,B,C" splits into 3 parts. With dosageContent "A10B5C3"
                // there are 3 letters, so the result is true; with "A10B5" there are 2, so it is
                // false. A middle empty part is kept, so "A,,B" needs 3 letters. A leading comma
                // always gives false, even when the counts agree.
                if (splitCombination.length != count || combination.startsWith(",")) {
                    return false;
                } else {
                    return true;
                }

            } else {
                // Same letter count as above, for a combination with no comma.
                int count = 0;
                for (int i = 0; i < dosageContent.length(); i++) {
                    String b = String.valueOf(dosageContent.charAt(i));//取出每一个字符
                    Pattern pf = Pattern.compile("[A-Za-z]");//判断是否是字母
                    Matcher ma = pf.matcher(b);
                    if (ma.matches()) {
                        count++;
                    }
                }

                // Example: combination "A" with dosageContent "A12" counts 1 letter and gives
                // true. An empty dosageContent counts 0 and "A1B2" counts 2, and both give false.
                if (count == 1) {
                    return true;
                } else {
                    return false;
                }
            }

        }

        public void setAllInput(boolean allInput) {
            isAllInput = allInput;
        }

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

        public int getAgentTypeState() {
            return agentTypeState;
        }

        public void setAgentTypeState(int agentTypeState) {
            this.agentTypeState = agentTypeState;
        }

        public int getOneTimeDose() {
            return oneTimeDose;
        }

        public void setOneTimeDose(int oneTimeDose) {
            this.oneTimeDose = oneTimeDose;
        }

        /**
         * Sums drugDose times drugPrice over the drug records, then rounds the total to two
         * decimals. getPrice calls this on every read.
         */
        public double getSummary() {
            double summary = 0;
            // drugRecord must be set before this runs, because a null list throws
            // NullPointerException at size(). An empty list leaves the total at 0 and returns 0.0.
            for (int i = 0; i < drugRecord.size(); i++) {
                // Records whose id is null or "" are skipped and add nothing to the total. Records
                // with any other id count, whatever their dose or price.
                if (drugRecord.get(i).getId() != null && !drugRecord.get(i).getId().equals("")) {
                    // Each product and running sum goes through MathArith.mul and MathArith.add
                    // rather than plain double operators.
                    summary = MathArith.add(summary,
                            MathArith.mul(drugRecord.get(i).getDrugDose(), drugRecord.get(i).getDrugPrice()));
                }

            }

            //四舍五入保留两位
            BigDecimal bigDecimal = new BigDecimal(summary + "");
            // Building the BigDecimal from summary + "" uses the double's shortest decimal text.
            // For example, 1.005 becomes exactly 1.005 and rounds HALF_UP to 1.01. new
            // BigDecimal(1.005) would take the binary value just below 1.005 and round to 1.00.
            // Likewise 2.344 rounds to 2.34 and 2.345 to 2.35.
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

        public double getPrice() {
            // Every read replaces the stored price with a fresh total from drugRecord, so it
            // reflects the current records. It also throws if drugRecord is null.
            price = getSummary();
            return price;
        }

        /**
         * The value stored here is discarded by the next getPrice call. It is visible only through
         * direct field access, such as Java serialization, until then.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public int getDose() {
            return dose;
        }

        public void setDose(int dose) {
            this.dose = dose;
        }

        public int getUseCount() {
            return useCount;
        }

        public void setUseCount(int useCount) {
            this.useCount = useCount;
        }

        public String getOutOrIn() {
            return outOrIn;
        }

        public void setOutOrIn(String outOrIn) {
            this.outOrIn = outOrIn;
        }

        public int getAgentType() {
            return agentType;
        }

        public void setAgentType(int agentType) {
            this.agentType = agentType;
        }

        public double getJgPrice() {
            return jgPrice;
        }

        public void setJgPrice(double jgPrice) {
            this.jgPrice = jgPrice;
        }

        public int getIsHideGram() {
            return isHideGram;
        }

        public void setIsHideGram(int isHideGram) {
            this.isHideGram = isHideGram;
        }

        public double getDrugPrice() {
            return drugPrice;
        }

        public void setDrugPrice(double drugPrice) {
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
         * Holds one drug line of a ConditioningRecordBean. getSummary reads its id, drugDose and
         * drugPrice, and the other fields are plain storage.
         */
        public static class DrugRecordBean implements Serializable {

            private String id;
            private String drugName;
            private String masterId;
            private double drugPrice;
            /**
             * stockcount is a String here, while CustomDrugOnlineFragment keeps an int field of
             * the same name.
             */
            private String stockcount;
            private double drugDose;
            private double convertRate;
            private String util;
            /**
             * drugMultiple and drugTypeState are plain ints with no range check.
             */
            private int drugMultiple;
            private String healthProType;
            private String specialDecoctionName;
            /**
             * specialDecoctionId is an int, and specialDecoctionName is a String whose getter
             * turns null into "". No method keeps the id and the name in step.
             */
            private int specialDecoctionId;
            private int drugTypeState;
            private String waringType;
            /**
             * isNewConvertRate, oldConvertRate, newConvertRate and convertRate are four
             * independent doubles. No method here chooses between them or applies them to
             * drugDose.
             */
            private double isNewConvertRate;
            private double oldConvertRate;
            private double newConvertRate;
            private String describes;


            public String getStockcount() {
                return stockcount;
            }

            public void setStockcount(String stockcount) {
                this.stockcount = stockcount;
            }

            public String getDescribes() {
                return describes;
            }

            public void setDescribes(String describes) {
                this.describes = describes;
            }

            public double getConvertRate() {
                return convertRate;
            }

            public void setConvertRate(double convertRate) {
                this.convertRate = convertRate;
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

            public double getIsNewConvertRate() {
                return isNewConvertRate;
            }

            public void setIsNewConvertRate(double isNewConvertRate) {
                this.isNewConvertRate = isNewConvertRate;
            }

            public String getWaringType() {
                return waringType;
            }

            public void setWaringType(String waringType) {
                this.waringType = waringType;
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
                // A null or empty name comes back as "", so callers can concatenate the result
                // without a null check. Unlike getRemarks, the literal text "null" is returned as
                // it is.
                if (TextUtils.isEmpty(specialDecoctionName)) {
                    return "";
                } else {
                    return specialDecoctionName;
                }

            }

            public void setSpecialDecoctionName(String specialDecoctionName) {
                this.specialDecoctionName = specialDecoctionName;
            }

            public int getDrugMultiple() {
                return drugMultiple;
            }

            public void setDrugMultiple(int drugMultiple) {
                this.drugMultiple = drugMultiple;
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
             * getSummary multiplies this dose by getDrugPrice for every record with a non-empty
             * id.
             */
            public double getDrugDose() {
                return drugDose;
            }

            public void setDrugDose(double drugDose) {
                this.drugDose = drugDose;
            }

            public double getDrugPrice() {
                return drugPrice;
            }

            public void setDrugPrice(double drugPrice) {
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
