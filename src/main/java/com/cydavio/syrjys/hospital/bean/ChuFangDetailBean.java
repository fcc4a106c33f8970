/*
 * Holds one record's order, patient and prescription-condition data, with nested types for
 * diagnoses, conditions, their drugs and custom-drug groups, and moves the whole tree across
 * Android parcels. Each Parcelable type writes its fields in writeToParcel and reads them back in
 * a protected Parcel constructor in exactly the same sequence. Its CREATOR calls that constructor,
 * so the byte layout is set by call order alone, not by field declaration order. The outer
 * writeToParcel hands its three lists to the nested types' own writeToParcel methods, and those in
 * turn hand on their drug lists. A few getters reshape values instead of returning the raw field:
 * the record id falls back to the first diagnosis, the patient name is shortened, and the
 * order-state number never comes back null.
 */
package com.cydavio.syrjys.hospital.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Order, patient and condition data for one record, passed between components as a Parcelable.
 * Only the fields written in writeToParcel cross a parcel. Every other field comes back at its
 * Java default.
 */
public class ChuFangDetailBean implements Parcelable {
    /**
     * The initializer runs in every constructor, including the Parcel one. The Parcel constructor
     * then replaces it with the parceled value.
     */
    private String coursePrice ="0";
    /**
     * orderNO is the first value in the outer parcel and the Parcel constructor reads it first, so
     * inserting a write before it shifts every later read.
     */
    private String orderNO;
    /**
     * Of the outer fields, hideCourse, isOpenCourse, patientAgeMonth, recipeState, symptomsIdea,
     * orderType, recordId, versionMark, firstCreateWay and testId are not written in
     * writeToParcel.
     */
    private String hideCourse;
    private String isOpenCourse;
    private String patientId;
    private String doctorId;
    private String orderStatus;
    /**
     * sex crosses the parcel as an int, the fourth value after three strings.
     */
    private int sex;
    private String createTime;
    private String receiptsPrice;
    /**
     * postage is a double and crosses the parcel with writeDouble, but setPostage takes an int, so
     * a value set through that setter has no fractional part; a fraction can still arrive through
     * the Parcel constructor.
     */
    private double postage;
    /**
     * The field keeps the full name and writeToParcel writes it in full; only getPatientName
     * shortens it, so a parcel round trip does not truncate it.
     */
    private String patientName;
    private String orderState;
    private String isPhone;
    /**
     * May be null in the field and in the parcel; getOrderStateNum maps both null and "" to "".
     */
    private String orderStateNum;
    private int age;
    private int visitTime;
    private String wzPrice;
    private String advise;
    private String remarks;
    private String sendPhone;
    /**
     * Besides being parceled, diagnostics is the fallback source for getRecordId when recordId is
     * empty.
     */
    private List<DiagnosticsBean> diagnostics;
    private List<ConditionsBean> conditions;
    /**
     * jgPrice here is an int, while CustomDrugChuFangGuanLi keeps its own jgPrice as a double and
     * parcels it with writeDouble.
     */
    private int jgPrice;
    private int jgServerType;
    private String patientAgeMonth;
    private String agreementId;//处方协议id
    private String recipeState;
    private String symptomsIdea;
    private String orderType;

    private String procedureState;//程序状态(1：工作台 2：待处理 3：暂存 4：待完成 5：审核不通过 6：驳回 7：申诉不通过 8： 开具完成)

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Written to the parcel after orderStatus.
     */
    private String paymentStatus;//缴费状态


    /**
     * recordId is not parceled, so after a round trip the field is null and getRecordId answers
     * from the first parceled diagnosis, if there is one.
     */
    private String recordId;//病历ID
    private String versionMark;//医生版本标识 0：普通  1：专家

    public String getVersionMark() {
        return versionMark;
    }

    public void setVersionMark(String versionMark) {
        this.versionMark = versionMark;
    }
    private int firstCreateWay;//开方方式(1自选 2体质 3辩证)

    public int getFirstCreateWay() {
        return firstCreateWay;
    }

    public void setFirstCreateWay(int firstCreateWay) {
        this.firstCreateWay = firstCreateWay;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    private String testId;

    /**
     * Leaves every field at its Java default except coursePrice, which its field initializer sets.
     */
    public ChuFangDetailBean() {
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<CustomDrugChuFangGuanLi> getCustomDrug() {
        return customDrug;
    }

    public void setCustomDrug(List<CustomDrugChuFangGuanLi> customDrug) {
        this.customDrug = customDrug;
    }

    /**
     * Read back with CustomDrugChuFangGuanLi.CREATOR through createTypedArrayList; a null list is
     * written as a negative count and comes back null, while an empty list comes back as an empty
     * ArrayList.
     */
    private List<CustomDrugChuFangGuanLi> customDrug;

    public String getHideCourse() {
        return hideCourse;
    }

    public void setHideCourse(String hideCourse) {
        this.hideCourse = hideCourse;
    }

    public String getIsOpenCourse() {
        return isOpenCourse;
    }

    public void setIsOpenCourse(String isOpenCourse) {
        this.isOpenCourse = isOpenCourse;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getPatientAgeMonth() {
        return patientAgeMonth;
    }

    public void setPatientAgeMonth(String patientAgeMonth) {
        this.patientAgeMonth = patientAgeMonth;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public void setAgreementId(String agreementId) {
        this.agreementId = agreementId;
    }

    public String getRecipeState() {
        return recipeState;
    }

    public void setRecipeState(String recipeState) {
        this.recipeState = recipeState;
    }

    public String getSymptomsIdea() {
        return symptomsIdea;
    }

    public void setSymptomsIdea(String symptomsIdea) {
        this.symptomsIdea = symptomsIdea;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getProcedureState() {
        return procedureState;
    }

    public void setProcedureState(String procedureState) {
        this.procedureState = procedureState;
    }

    public String getRecordId() {
        // TextUtils.isEmpty is true for both null and "", so either one triggers the fallback, and
        // the size check keeps get(0) from throwing on an empty list. The outer class may read the
        // nested class's private recordId directly. Example: recordId null and diagnostics holding
        // entries with recordId "r1" then "r2" returns "r1"; recordId "x" returns "x" whatever
        // diagnostics hold. The fallback value itself may be null or empty.
        if (TextUtils.isEmpty(recordId)&&diagnostics!=null&&diagnostics.size()>0){
                return diagnostics.get(0).recordId;
        }
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReceiptsPrice() {
        return receiptsPrice;
    }

    public void setReceiptsPrice(String receiptsPrice) {
        this.receiptsPrice = receiptsPrice;
    }

    public double getPostage() {
        return postage;
    }

    /**
     * The int argument widens to double on assignment: setPostage(12) stores 12.0.
     */
    public void setPostage(int postage) {
        this.postage = postage;
    }

    public String getPatientName() {
        // A null name gives "" instead of null, so the result can be used without a null check.
        if (patientName != null) {
            // Names longer than eight characters are cut to their first seven and followed by
            // three middle dots. For example, the nine-character "ABCDEFGHI" becomes "ABCDEFG···",
            // while an eight-character name comes back unchanged. Both length and substring count
            // UTF-16 char units, not visible characters.
            if (patientName.length() > 8) {
                return patientName.substring(0, 7) + "···";
            }
            return patientName;
        }
        return "";
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getIsPhone() {
        return isPhone;
    }

    public void setIsPhone(String isPhone) {
        this.isPhone = isPhone;
    }

    public String getOrderStateNum() {
        // Null and empty both give "", so callers never receive null from this getter.
        return TextUtils.isEmpty(orderStateNum) ? "" : orderStateNum;
    }

    public void setOrderStateNum(String orderStateNum) {
        this.orderStateNum = orderStateNum;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(int visitTime) {
        this.visitTime = visitTime;
    }

    public String getWzPrice() {
        return wzPrice;
    }

    public void setWzPrice(String wzPrice) {
        this.wzPrice = wzPrice;
    }

    public String getAdvise() {
        return advise;
    }

    public void setAdvise(String advise) {
        this.advise = advise;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns the field's own list, not a copy, so changes made through it also change what
     * getRecordId and writeToParcel see.
     */
    public List<DiagnosticsBean> getDiagnostics() {
        return diagnostics;
    }

    public void setDiagnostics(List<DiagnosticsBean> diagnostics) {
        this.diagnostics = diagnostics;
    }

    public List<ConditionsBean> getConditions() {
        return conditions;
    }

    public void setConditions(List<ConditionsBean> conditions) {
        this.conditions = conditions;
    }

    /**
     * One diagnosis tied to a record id. Both string fields are parceled, recordId first, and the
     * outer class reads recordId directly in getRecordId.
     */
    public static class DiagnosticsBean implements Parcelable {

        private String recordId;
        private String diagnostic;

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getDiagnostic() {
            return diagnostic;
        }

        public void setDiagnostic(String diagnostic) {
            this.diagnostic = diagnostic;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads recordId and then diagnostic; changing the order on
            // only one side would swap the two values after a round trip.
            dest.writeString(this.recordId);
            dest.writeString(this.diagnostic);

        }

        public DiagnosticsBean() {
        }

        /**
         * Protected, so instances are rebuilt from a parcel through CREATOR rather than by callers
         * outside the package or subclasses.
         */
        protected DiagnosticsBean(Parcel in) {
            this.recordId = in.readString();
            this.diagnostic = in.readString();
        }

        /**
         * Android looks up the static field named CREATOR to rebuild instances; the outer Parcel
         * constructor also passes it directly to createTypedArrayList.
         */
        public static final Creator<DiagnosticsBean> CREATOR = new Creator<DiagnosticsBean>() {
            @Override
            public DiagnosticsBean createFromParcel(Parcel source) {
                return new DiagnosticsBean(source);
            }

            @Override
            public DiagnosticsBean[] newArray(int size) {
                return new DiagnosticsBean[size];
            }
        };
    }

    /**
     * One prescription condition with pricing, dosing and a drug list. Only the eleven scalars
     * from conditionId to isHideGram and the drugs list are parceled. customDosage, customId,
     * combination, isCustom, dosageContent, jgServerType, drugMultiple, excipient, excipientName,
     * excipientPresence, packName, pack, oneTimeDose and useDay come back null or zero.
     */
    public static class ConditionsBean implements Parcelable {
        public String getCustomDosage() {
            return customDosage;
        }

        public void setCustomDosage(String customDosage) {
            this.customDosage = customDosage;
        }

        private String customDosage;
        private String customId;

        public String getCustomId() {
            return customId;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        private String combination;

        public String getCombination() {
            return combination;
        }

        public void setCombination(String combination) {
            this.combination = combination;
        }

        public String getIsCustom() {
            return isCustom;
        }

        public void setIsCustom(String isCustom) {
            this.isCustom = isCustom;
        }

        private String isCustom;

        public String getDosageContent() {
            return dosageContent;
        }

        public void setDosageContent(String dosageContent) {
            this.dosageContent = dosageContent;
        }

        private String dosageContent;
        private String conditionId;
        private int dose;
        private int useCount;
        private String outOrIn;
        private double unitPrice;
        private String waring;
        private double drugPrice;
        private int jgPrice;
        private double price;
        private int agentType;
        private int isHideGram;
        /**
         * Holds ConditionsBean.DrugsBean, a separate class from the DrugsBean nested in
         * CustomDrugChuFangGuanLi, with fewer fields and an int drugDose.
         */
        private List<DrugsBean> drugs;
        private int jgServerType;
        private int drugMultiple;
        private String excipient;//辅料
        private String excipientName;
        private String excipientPresence;//辅料是否存在

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        private String packName;//包装方式名称
        private String pack;//包装方式ID


        public int getJgServerType() {
            return jgServerType;
        }

        public void setJgServerType(int jgServerType) {
            this.jgServerType = jgServerType;
        }

        public int getDrugMultiple() {
            return drugMultiple;
        }

        public void setDrugMultiple(int drugMultiple) {
            this.drugMultiple = drugMultiple;
        }

        public String getExcipient() {
            return excipient;
        }

        public void setExcipient(String excipient) {
            this.excipient = excipient;
        }

        private int oneTimeDose;
        public int getOneTimeDose() {
            return oneTimeDose;
        }

        public void setOneTimeDose(int oneTimeDose) {
            this.oneTimeDose = oneTimeDose;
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

        private String useDay;//付数

        public String getConditionId() {
            return conditionId;
        }

        public void setConditionId(String conditionId) {
            this.conditionId = conditionId;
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

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getWaring() {
            return waring;
        }

        public void setWaring(String waring) {
            this.waring = waring;
        }

        public double getDrugPrice() {
            return drugPrice;
        }

        public void setDrugPrice(double drugPrice) {
            this.drugPrice = drugPrice;
        }

        public int getJgPrice() {
            return jgPrice;
        }

        public void setJgPrice(int jgPrice) {
            this.jgPrice = jgPrice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getAgentType() {
            return agentType;
        }

        public void setAgentType(int agentType) {
            this.agentType = agentType;
        }

        public int getIsHideGram() {
            return isHideGram;
        }

        public void setIsHideGram(int isHideGram) {
            this.isHideGram = isHideGram;
        }

        public List<DrugsBean> getDrugs() {
            return drugs;
        }

        public void setDrugs(List<DrugsBean> drugs) {
            this.drugs = drugs;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write sequence is the contract with the Parcel constructor below; an added
            // field needs a matching read, with the same type, at the same position.
            dest.writeString(this.conditionId);
            dest.writeInt(this.dose);
            dest.writeInt(this.useCount);
            dest.writeString(this.outOrIn);
            dest.writeDouble(this.unitPrice);
            dest.writeString(this.waring);
            dest.writeDouble(this.drugPrice);
            dest.writeInt(this.jgPrice);
            dest.writeDouble(this.price);
            dest.writeInt(this.agentType);
            dest.writeInt(this.isHideGram);
            // Unlike the outer typed lists, writeList writes a count and then each element with a
            // type tag and its class name, so the reader needs a class loader to find the element
            // class. A null list is written with a negative count.
            dest.writeList(this.drugs);
        }

        public ConditionsBean() {
        }

        protected ConditionsBean(Parcel in) {
            this.conditionId = in.readString();
            this.dose = in.readInt();
            this.useCount = in.readInt();
            this.outOrIn = in.readString();
            this.unitPrice = in.readDouble();
            this.waring = in.readString();
            this.drugPrice = in.readDouble();
            this.jgPrice = in.readInt();
            this.price = in.readDouble();
            this.agentType = in.readInt();
            this.isHideGram = in.readInt();
            // readList fills a list supplied by the caller, so one must exist first. With a
            // negative count nothing is added, so a drugs list that was null when written comes
            // back as an empty list rather than null.
            this.drugs = new ArrayList<DrugsBean>();
            // DrugsBean's class loader lets readList resolve the class name stored with each
            // element and reach that class's CREATOR.
            in.readList(this.drugs, DrugsBean.class.getClassLoader());
        }

        public static final Creator<ConditionsBean> CREATOR = new Creator<ConditionsBean>() {
            @Override
            public ConditionsBean createFromParcel(Parcel source) {
                return new ConditionsBean(source);
            }

            @Override
            public ConditionsBean[] newArray(int size) {
                return new ConditionsBean[size];
            }
        };

        /**
         * One drug entry of a condition. All seven fields are parceled in declaration order, and
         * drugDose is an int here.
         */
        public static class DrugsBean implements Parcelable {

            private String drugId;
            private String drugName;
            private int drugDose;
            private String util;
            private double convertRate;
            private int specialDecoctionId;
            private String specialDecoctionName;

            public int getSpecialDecoctionId() {
                return specialDecoctionId;
            }

            public void setSpecialDecoctionId(int specialDecoctionId) {
                this.specialDecoctionId = specialDecoctionId;
            }

            public String getSpecialDecoctionName() {
                return specialDecoctionName;
            }

            public void setSpecialDecoctionName(String specialDecoctionName) {
                this.specialDecoctionName = specialDecoctionName;
            }

            public double getConvertRate() {
                return convertRate;
            }

            public void setConvertRate(double convertRate) {
                this.convertRate = convertRate;
            }

            public String getDrugId() {
                return drugId;
            }

            public void setDrugId(String drugId) {
                this.drugId = drugId;
            }

            public String getDrugName() {
                return drugName;
            }

            public void setDrugName(String drugName) {
                this.drugName = drugName;
            }

            public int getDrugDose() {
                return drugDose;
            }

            public void setDrugDose(int drugDose) {
                this.drugDose = drugDose;
            }

            public String getUtil() {
                return util;
            }

            public void setUtil(String util) {
                this.util = util;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The constructor below reads these seven values back in the same order; strings,
                // ints and the double must keep their matching read methods.
                dest.writeString(this.drugId);
                dest.writeString(this.drugName);
                dest.writeInt(this.drugDose);
                dest.writeString(this.util);
                dest.writeDouble(this.convertRate);
                dest.writeInt(this.specialDecoctionId);
                dest.writeString(this.specialDecoctionName);
            }

            public DrugsBean() {
            }

            protected DrugsBean(Parcel in) {
                this.drugId = in.readString();
                this.drugName = in.readString();
                this.drugDose = in.readInt();
                this.util = in.readString();
                this.convertRate = in.readDouble();
                this.specialDecoctionId = in.readInt();
                this.specialDecoctionName = in.readString();
            }

            public static final Creator<DrugsBean> CREATOR = new Creator<DrugsBean>() {
                @Override
                public DrugsBean createFromParcel(Parcel source) {
                    return new DrugsBean(source);
                }

                @Override
                public DrugsBean[] newArray(int size) {
                    return new DrugsBean[size];
                }
            };
        }
    }

    /**
     * Returns 0 because none of the written values carries a file descriptor; the nested classes
     * return 0 for the same reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Outer layout: seventeen scalar values, then three typed lists, then two ints, then five
        // strings starting at orderStatus.
        dest.writeString(this.orderNO);
        dest.writeString(this.patientId);
        dest.writeString(this.doctorId);
        dest.writeInt(this.sex);
        dest.writeString(this.createTime);
        dest.writeString(this.receiptsPrice);
        dest.writeDouble(this.postage);
        dest.writeString(this.patientName);
        dest.writeString(this.orderState);
        dest.writeString(this.isPhone);
        dest.writeString(this.orderStateNum);
        dest.writeInt(this.age);
        dest.writeInt(this.visitTime);
        dest.writeString(this.wzPrice);
        dest.writeString(this.advise);
        dest.writeString(this.remarks);
        dest.writeString(this.sendPhone);
        // writeTypedList calls each element's own writeToParcel, so whole ConditionsBean and
        // CustomDrugChuFangGuanLi trees, drug lists included, are nested inside this parcel.
        dest.writeTypedList(this.diagnostics);
        dest.writeTypedList(this.conditions);
        dest.writeTypedList(this.customDrug);
        dest.writeInt(this.jgPrice);
        dest.writeInt(this.jgServerType);
        // Anything added after orderStatus must be read after it in the constructor, in the same order.
        dest.writeString(this.orderStatus);
        dest.writeString(this.procedureState);
        dest.writeString(this.agreementId);
        dest.writeString(this.coursePrice);
        dest.writeString(this.paymentStatus);
    }

    /**
     * Each read must mirror writeToParcel one for one and in the same type; one missing or extra
     * read misaligns every value after it.
     */
    protected ChuFangDetailBean(Parcel in) {
        this.orderNO = in.readString();
        this.patientId = in.readString();
        this.doctorId = in.readString();
        this.sex = in.readInt();
        this.createTime = in.readString();
        this.receiptsPrice = in.readString();
        this.postage = in.readDouble();
        this.patientName = in.readString();
        this.orderState = in.readString();
        this.isPhone = in.readString();
        this.orderStateNum = in.readString();
        this.age = in.readInt();
        this.visitTime = in.readInt();
        this.wzPrice = in.readString();
        this.advise = in.readString();
        this.remarks = in.readString();
        this.sendPhone = in.readString();
        // createTypedArrayList returns null when a null list was written and otherwise a new
        // ArrayList built by the given CREATOR, which must match the type written at this
        // position.
        this.diagnostics = in.createTypedArrayList(DiagnosticsBean.CREATOR);
        this.conditions = in.createTypedArrayList(ConditionsBean.CREATOR);
        this.customDrug = in.createTypedArrayList(CustomDrugChuFangGuanLi.CREATOR);
        this.jgPrice = in.readInt();
        this.jgServerType = in.readInt();
        this.orderStatus = in.readString();
        this.procedureState = in.readString();
        this.agreementId = in.readString();
        this.coursePrice = in.readString();
        this.paymentStatus = in.readString();
    }

    /**
     * Used when a ChuFangDetailBean is read back from a parcel, for example from an Intent extra
     * or a Bundle; newArray supplies typed arrays of the requested size.
     */
    public static final Creator<ChuFangDetailBean> CREATOR = new Creator<ChuFangDetailBean>() {
        @Override
        public ChuFangDetailBean createFromParcel(Parcel source) {
            return new ChuFangDetailBean(source);
        }

        @Override
        public ChuFangDetailBean[] newArray(int size) {
            return new ChuFangDetailBean[size];
        }
    };

    /**
     * A custom-drug group with packing, excipient and pricing fields and its own drug list. Unlike
     * ConditionsBean, every field it declares is parceled, and its jgPrice is a double.
     */
    public static class CustomDrugChuFangGuanLi implements Parcelable {

        private String useDay;
        private String pack;
        private String excipient;

        private double unitPrice;

        private double drugPrice;
        private double jgPrice;
        private double price;
        private int agentType;
        private int isHideGram;

        private String waring;
        private String packName;//包装方式名称
        private String excipientName;//辅料名称
        private String excipientPresence;//辅料是否存在
        public String getUseDay() {
            return useDay;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }

        public String getPack() {
            return pack;
        }

        public void setPack(String pack) {
            this.pack = pack;
        }

        public String getExcipient() {
            return excipient;
        }

        public void setExcipient(String excipient) {
            this.excipient = excipient;
        }

        public String getConditionId() {
            return conditionId;
        }

        public void setConditionId(String conditionId) {
            this.conditionId = conditionId;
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

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getWaring() {
            return waring;
        }

        public void setWaring(String waring) {
            this.waring = waring;
        }

        public double getDrugPrice() {
            return drugPrice;
        }

        public void setDrugPrice(double drugPrice) {
            this.drugPrice = drugPrice;
        }

        public double getJgPrice() {
            return jgPrice;
        }

        public void setJgPrice(double jgPrice) {
            this.jgPrice = jgPrice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getAgentType() {
            return agentType;
        }

        public void setAgentType(int agentType) {
            this.agentType = agentType;
        }

        public int getIsHideGram() {
            return isHideGram;
        }

        public void setIsHideGram(int isHideGram) {
            this.isHideGram = isHideGram;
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

        public List<DrugsBean> getDrugs() {
            return drugs;
        }

        public void setDrugs(List<DrugsBean> drugs) {
            this.drugs = drugs;
        }

        /**
         * These fields are declared after the accessors but still belong to the parcel;
         * writeToParcel places conditionId to outOrIn fourth to seventh.
         */
        private String conditionId;
        private int dose;
        private int useCount;
        private String outOrIn;
        /**
         * Inside this class the simple name DrugsBean resolves to its own member class, so this
         * list holds CustomDrugChuFangGuanLi.DrugsBean, not the ConditionsBean one.
         */
        private List<DrugsBean> drugs;

        public CustomDrugChuFangGuanLi() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order differs from the declaration order: useDay, pack and excipient come
            // first, the excipient and pack names come near the end, and drugs is last. The
            // constructor below follows this order, not the declarations.
            dest.writeString(this.useDay);
            dest.writeString(this.pack);
            dest.writeString(this.excipient);
            dest.writeString(this.conditionId);
            dest.writeInt(this.dose);
            dest.writeInt(this.useCount);
            dest.writeString(this.outOrIn);
            dest.writeDouble(this.unitPrice);
            dest.writeString(this.waring);
            dest.writeDouble(this.drugPrice);
            // Written with writeDouble to match this class's double jgPrice; ConditionsBean writes
            // its own jgPrice with writeInt, so the two layouts are not interchangeable.
            dest.writeDouble(this.jgPrice);
            dest.writeDouble(this.price);
            dest.writeInt(this.agentType);
            dest.writeInt(this.isHideGram);
            dest.writeString(this.excipientName);
            dest.writeString(this.excipientPresence);
            dest.writeString(this.packName);
            // As in ConditionsBean, each element is written with its class name, and a null list
            // is written as a negative count.
            dest.writeList(this.drugs);
        }

        protected CustomDrugChuFangGuanLi(Parcel in) {
            this.useDay = in.readString();
            this.pack = in.readString();
            this.excipient = in.readString();
            this.conditionId = in.readString();
            this.dose = in.readInt();
            this.useCount = in.readInt();
            this.outOrIn = in.readString();
            this.unitPrice = in.readDouble();
            this.waring = in.readString();
            this.drugPrice = in.readDouble();
            this.jgPrice = in.readDouble();
            this.price = in.readDouble();
            this.agentType = in.readInt();
            this.isHideGram = in.readInt();
            this.excipientName = in.readString();
            this.excipientPresence = in.readString();
            this.packName = in.readString();
            // A fresh list receives the elements, so a drugs list that was null when written is
            // rebuilt as an empty list.
            this.drugs = new ArrayList<DrugsBean>();
            // This resolves to CustomDrugChuFangGuanLi.DrugsBean, the element class that
            // writeToParcel wrote.
            in.readList(this.drugs, DrugsBean.class.getClassLoader());
        }

        public static final Creator<CustomDrugChuFangGuanLi> CREATOR = new Creator<CustomDrugChuFangGuanLi>() {
            @Override
            public CustomDrugChuFangGuanLi createFromParcel(Parcel source) {
                return new CustomDrugChuFangGuanLi(source);
            }

            @Override
            public CustomDrugChuFangGuanLi[] newArray(int size) {
                return new CustomDrugChuFangGuanLi[size];
            }
        };

        /**
         * A wider drug record of twenty-four fields, all parceled. drugDose is a double here,
         * unlike the int in ConditionsBean.DrugsBean.
         */
        public static class DrugsBean implements Parcelable {
            private String drugId;
            private String dId;
            private String masterId;

            public String getDrugId() {
                return drugId;
            }

            public void setDrugId(String drugId) {
                this.drugId = drugId;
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

            public double getDrugPrice() {
                return drugPrice;
            }

            public void setDrugPrice(double drugPrice) {
                this.drugPrice = drugPrice;
            }

            public String getCustomDrugName() {
                return customDrugName;
            }

            public void setCustomDrugName(String customDrugName) {
                this.customDrugName = customDrugName;
            }

            public String getWaring() {
                return waring;
            }

            public void setWaring(String waring) {
                this.waring = waring;
            }

            public String getOutOrIn() {
                return outOrIn;
            }

            public void setOutOrIn(String outOrIn) {
                this.outOrIn = outOrIn;
            }

            public int getUseCount() {
                return useCount;
            }

            public void setUseCount(int useCount) {
                this.useCount = useCount;
            }

            public int getDose() {
                return dose;
            }

            public void setDose(int dose) {
                this.dose = dose;
            }

            public String getCustomUseAmount() {
                return customUseAmount;
            }

            public void setCustomUseAmount(String customUseAmount) {
                this.customUseAmount = customUseAmount;
            }

            public int getMethodType() {
                return methodType;
            }

            public void setMethodType(int methodType) {
                this.methodType = methodType;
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

            public String getCheckid() {
                return checkid;
            }

            public void setCheckid(String checkid) {
                this.checkid = checkid;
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

            private String drugName;
            private String healthProImg;
            private double drugPrice;
            private String customDrugName;
            private String waring;
            private String outOrIn;
            private int useCount;
            private int dose;
            private String customUseAmount;
            private int methodType;
            private int drugType;
            private double drugDose;
            private String util;
            private double convertRate;
            private String checkid;
            private String id;
            private String name;
            private double price;
            private String picture;
            private double checknum;
            private String specifications;

            public DrugsBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Twenty-four values: the three ids drugId, dId and masterId first, then the
                // remaining fields in declaration order, ending with specifications.
                dest.writeString(this.drugId);
                dest.writeString(this.dId);
                dest.writeString(this.masterId);
                dest.writeString(this.drugName);
                dest.writeString(this.healthProImg);
                dest.writeDouble(this.drugPrice);
                dest.writeString(this.customDrugName);
                dest.writeString(this.waring);
                dest.writeString(this.outOrIn);
                dest.writeInt(this.useCount);
                dest.writeInt(this.dose);
                dest.writeString(this.customUseAmount);
                dest.writeInt(this.methodType);
                dest.writeInt(this.drugType);
                dest.writeDouble(this.drugDose);
                dest.writeString(this.util);
                dest.writeDouble(this.convertRate);
                dest.writeString(this.checkid);
                dest.writeString(this.id);
                dest.writeString(this.name);
                dest.writeDouble(this.price);
                dest.writeString(this.picture);
                dest.writeDouble(this.checknum);
                dest.writeString(this.specifications);
            }

            /**
             * The reads pair with the writes above position by position. The doubles drugPrice,
             * drugDose, convertRate, price and checknum need readDouble, and the ints useCount,
             * dose, methodType and drugType need readInt.
             */
            protected DrugsBean(Parcel in) {
                this.drugId = in.readString();
                this.dId = in.readString();
                this.masterId = in.readString();
                this.drugName = in.readString();
                this.healthProImg = in.readString();
                this.drugPrice = in.readDouble();
                this.customDrugName = in.readString();
                this.waring = in.readString();
                this.outOrIn = in.readString();
                this.useCount = in.readInt();
                this.dose = in.readInt();
                this.customUseAmount = in.readString();
                this.methodType = in.readInt();
                this.drugType = in.readInt();
                this.drugDose = in.readDouble();
                this.util = in.readString();
                this.convertRate = in.readDouble();
                this.checkid = in.readString();
                this.id = in.readString();
                this.name = in.readString();
                this.price = in.readDouble();
                this.picture = in.readString();
                this.checknum = in.readDouble();
                this.specifications = in.readString();
            }

            /**
             * Reached by readList in CustomDrugChuFangGuanLi through the class loader and the
             * class name stored with each list element.
             */
            public static final Creator<DrugsBean> CREATOR = new Creator<DrugsBean>() {
                @Override
                public DrugsBean createFromParcel(Parcel source) {
                    return new DrugsBean(source);
                }

                @Override
                public DrugsBean[] newArray(int size) {
                    return new DrugsBean[size];
                }
            };
        }
    }
}
