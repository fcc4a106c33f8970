/*
 * Holds one patient file record as a tree of plain getter/setter beans with no logic of its own.
 * The outer object carries visit identifiers, free-text fields, a single self-report, and lists of
 * pictures, prescription entries and visit links. Each prescription entry holds a list of
 * conditioning programs, and each program holds a list of drugs, so a reader walks getDoctorCF,
 * then getConditioningProgram, then getDrugs to reach single drug rows. Every setter stores what
 * it is given, null included, and every getter returns that stored value, the very same object for
 * list fields. Fields never set read back as null, or 0 for numeric fields.
 */
package com.cydavio.syrjys.prescribe.ui;

import com.cydavio.syrjys.hospital.bean.PatientManageBean;

import java.util.List;

/**
 * Top of the tree; nothing here validates or derives values, so any consistency between sibling
 * fields (for example between the outer dataType and the dataType inside each child bean) must be
 * kept by whoever fills the object.
 */
public class FileInfoBean {

    /**
     * Identifier strings are stored as given; no format or emptiness check is made, so an empty
     * string and null are both accepted and returned unchanged.
     */
    private String visitDataId;
    private String fileId;
    private String patientLabel;
    private String specialTime;
    /**
     * A single nested object rather than a list, unlike picInfoArr, doctorCF and visitUrl; it
     * stays null until setPatientSelfReport is called, so readers must null-check before walking
     * into it.
     */
    private PatientSelfReportBean patientSelfReport;
    /**
     * Primitive int, so an instance that was never given a value reports 0 rather than null;
     * callers cannot tell "unset" from an explicit 0.
     */
    private int dataType;
    /**
     * The free-text fields from diagnostic through visitContent are independent strings, with no
     * length limit or trimming applied here.
     */
    private String diagnostic;
    private String patientCentent;
    private String treatmentPlan;
    private String visitContent;
    /**
     * List fields keep the caller's list object itself: adding to the list returned by
     * getPicInfoArr changes what this bean holds, and a later change to the list passed to
     * setPicInfoArr shows up here too.
     */
    private List<PicInfoArrBean> picInfoArr;
    /**
     * Entry point to the deepest branch of the tree, DoctorCFBean to ConditioningProgramBean to
     * DrugsBean; any of those lists may be null or empty, so each level needs its own check before
     * iterating.
     */
    private List<DoctorCFBean> doctorCF;
    /**
     * Holds VisitUrlBean entries, each pairing two URL strings with two int times; the list order
     * is whatever the caller supplied, since nothing here sorts it.
     */
    private List<VisitUrlBean> visitUrl;

    /**
     * Bean type defined in the hospital package, set and read only through setPatientsBean and
     * getmPatientsBean at the end of the class; it is not part of the nested types declared here.
     */
    private PatientManageBean.PatientsBean mPatientsBean;

    public String getVisitDataId() {
        return visitDataId;
    }

    public void setVisitDataId(String visitDataId) {
        this.visitDataId = visitDataId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * Returns the stored list reference directly (null if never set), not a copy, so callers that
     * must not alter this bean should copy it first.
     */
    public List<PicInfoArrBean> getPicInfoArr() {
        return picInfoArr;
    }

    public void setPicInfoArr(List<PicInfoArrBean> picInfoArr) {
        this.picInfoArr = picInfoArr;
    }

    public String getPatientLabel() {
        return patientLabel;
    }

    public void setPatientLabel(String patientLabel) {
        this.patientLabel = patientLabel;
    }

    public String getSpecialTime() {
        return specialTime;
    }

    public void setSpecialTime(String specialTime) {
        this.specialTime = specialTime;
    }

    public PatientSelfReportBean getPatientSelfReport() {
        return patientSelfReport;
    }

    public void setPatientSelfReport(PatientSelfReportBean patientSelfReport) {
        this.patientSelfReport = patientSelfReport;
    }

    public List<DoctorCFBean> getDoctorCF() {
        return doctorCF;
    }

    public void setDoctorCF(List<DoctorCFBean> doctorCF) {
        this.doctorCF = doctorCF;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Accepts any int; no range of allowed codes is enforced, so an unexpected value is stored and
     * returned as is.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDiagnostic() {
        return diagnostic;
    }

    public void setDiagnostic(String diagnostic) {
        this.diagnostic = diagnostic;
    }

    public String getPatientCentent() {
        return patientCentent;
    }

    public void setPatientCentent(String patientCentent) {
        this.patientCentent = patientCentent;
    }

    public String getTreatmentPlan() {
        return treatmentPlan;
    }

    public void setTreatmentPlan(String treatmentPlan) {
        this.treatmentPlan = treatmentPlan;
    }

    public String getVisitContent() {
        return visitContent;
    }

    public void setVisitContent(String visitContent) {
        this.visitContent = visitContent;
    }

    public List<VisitUrlBean> getVisitUrl() {
        return visitUrl;
    }

    public void setVisitUrl(List<VisitUrlBean> visitUrl) {
        this.visitUrl = visitUrl;
    }

    /**
     * Nested self-report record with its own identifiers, dataType and free-text field, plus a
     * list of picture entries; its fields are separate from the outer fields of the same name, so
     * setting one never changes the other.
     */
    public static class PatientSelfReportBean {
        private String testId;
        private String orderNo;
        /**
         * Distinct from FileInfoBean.dataType; both default to 0 and are set independently.
         */
        private int dataType;
        private String patientCentent;
        /**
         * Picture list owned by the self-report, not the outer picInfoArr; the two lists hold
         * different bean types with different fields.
         */
        private List<PictureInfoArrBean> pictureInfoArr;

        public String getTestId() {
            return testId;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getPatientCentent() {
            return patientCentent;
        }

        public void setPatientCentent(String patientCentent) {
            this.patientCentent = patientCentent;
        }

        /**
         * As with the outer list getters, this hands back the stored list itself, or null when
         * none was set.
         */
        public List<PictureInfoArrBean> getPictureInfoArr() {
            return pictureInfoArr;
        }

        public void setPictureInfoArr(List<PictureInfoArrBean> pictureInfoArr) {
            this.pictureInfoArr = pictureInfoArr;
        }

        /**
         * One picture row of the self-report: ids and a URL as strings, a string status, and int
         * statusDate and picType.
         */
        public static class PictureInfoArrBean {

            private String picId;
            private String goodId;
            private String picPathUrl;
            private String status;
            /**
             * An int, unlike the string time fields elsewhere in this file; it reads 0 when unset.
             */
            private int statusDate;
            private int picType;

            public String getPicId() {
                return picId;
            }

            public void setPicId(String picId) {
                this.picId = picId;
            }

            public String getGoodId() {
                return goodId;
            }

            public void setGoodId(String goodId) {
                this.goodId = goodId;
            }

            public String getPicPathUrl() {
                return picPathUrl;
            }

            public void setPicPathUrl(String picPathUrl) {
                this.picPathUrl = picPathUrl;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getStatusDate() {
                return statusDate;
            }

            public void setStatusDate(int statusDate) {
                this.statusDate = statusDate;
            }

            public int getPicType() {
                return picType;
            }

            public void setPicType(int picType) {
                this.picType = picType;
            }
        }
    }

    /**
     * One prescription entry: an order number, string status and result fields, a custom drug
     * string, a feedback string, and the list of conditioning programs that carries the detailed
     * items.
     */
    public static class DoctorCFBean {

        private int dataType;
        /**
         * Same name as PatientSelfReportBean.orderNo but a separate field; nothing here links the
         * two.
         */
        private String orderNo;
        private String buyDrugStatus;
        private String diagnosisResults;
        private String customDrug;
        /**
         * Holds the program rows for this entry; the same list object passed to
         * setConditioningProgram is what getConditioningProgram returns.
         */
        private List<ConditioningProgramBean> conditioningProgram;
        /**
         * The getter and setter for this field keep its exact spelling, so callers must use
         * getMedicatioFeedback and setMedicatioFeedback.
         */
        private String medicatioFeedback;

        public String getMedicatioFeedback() {
            return medicatioFeedback;
        }

        public void setMedicatioFeedback(String medicatioFeedback) {
            this.medicatioFeedback = medicatioFeedback;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getBuyDrugStatus() {
            return buyDrugStatus;
        }

        public void setBuyDrugStatus(String buyDrugStatus) {
            this.buyDrugStatus = buyDrugStatus;
        }

        public String getCustomDrug() {
            return customDrug;
        }

        public void setCustomDrug(String customDrug) {
            this.customDrug = customDrug;
        }

        public String getDiagnosisResults() {
            return diagnosisResults;
        }

        public void setDiagnosisResults(String diagnosisResults) {
            this.diagnosisResults = diagnosisResults;
        }

        public List<ConditioningProgramBean> getConditioningProgram() {
            return conditioningProgram;
        }

        public void setConditioningProgram(List<ConditioningProgramBean> conditioningProgram) {
            this.conditioningProgram = conditioningProgram;
        }

        /**
         * One program row, mixing string, int, double and Object fields and ending in the drug
         * list; several field names (dose, useCount, methodType, customUseAmount, outOrIn, waring,
         * drugPrice, agentType) repeat in DrugsBean, but they are separate fields with no syncing
         * in either direction.
         */
        public static class ConditioningProgramBean {

            private String conditionId;
            /**
             * dose and useCount are plain ints defaulting to 0; no product with the price fields
             * is computed here.
             */
            private int dose;
            private int useCount;
            /**
             * Object-typed fields accept a value of any type; their getters return Object, so
             * callers must test the runtime type with instanceof before casting or a
             * ClassCastException follows.
             */
            private Object methodType;
            private Object customUseAmount;
            private String outOrIn;
            /**
             * unitPrice, drugPrice and price are doubles set independently, while jgPrice is an
             * int; none is derived from another inside this class, so a caller that changes one
             * must update the others itself.
             */
            private double unitPrice;
            private String waring;
            private double drugPrice;
            /**
             * Being an int, jgPrice holds only whole numbers; a fractional amount has to be
             * converted by the caller before setIsHideGram's neighbour setJgPrice can take it.
             */
            private int jgPrice;
            private double price;
            private int agentType;
            /**
             * isHideGram and isForceHideGram are int flags rather than booleans, so any int is
             * accepted and the default is 0.
             */
            private int isHideGram;
            private int isForceHideGram;
            /**
             * An int that reads 0 when unset; nothing in this class multiplies other fields by it.
             */
            private int drugMultiple;
            /**
             * Object-typed like methodType; see the instanceof note above before casting the value
             * from getOneTimeDose or getUseDay.
             */
            private Object oneTimeDose;
            private int jgServerType;
            private Object useDay;
            private String pack;
            private String excipient;
            private String useInfo;
            private String drugInfo;
            private String excipientName;
            private String excipientPresence;
            private String packName;
            /**
             * Drug rows for this program; may be null or empty, and is shared by reference with
             * whatever list was passed in.
             */
            private List<DrugsBean> drugs;

            public int getDrugMultiple() {
                return drugMultiple;
            }

            public void setDrugMultiple(int drugMultiple) {
                this.drugMultiple = drugMultiple;
            }

            public Object getOneTimeDose() {
                return oneTimeDose;
            }

            public void setOneTimeDose(Object oneTimeDose) {
                this.oneTimeDose = oneTimeDose;
            }

            public int getJgServerType() {
                return jgServerType;
            }

            public void setJgServerType(int jgServerType) {
                this.jgServerType = jgServerType;
            }

            public Object getUseDay() {
                return useDay;
            }

            public void setUseDay(Object useDay) {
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

            public Object getMethodType() {
                return methodType;
            }

            public void setMethodType(Object methodType) {
                this.methodType = methodType;
            }

            public Object getCustomUseAmount() {
                return customUseAmount;
            }

            public void setCustomUseAmount(Object customUseAmount) {
                this.customUseAmount = customUseAmount;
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

            public int getIsForceHideGram() {
                return isForceHideGram;
            }

            public void setIsForceHideGram(int isForceHideGram) {
                this.isForceHideGram = isForceHideGram;
            }

            public String getUseInfo() {
                return useInfo;
            }

            public void setUseInfo(String useInfo) {
                this.useInfo = useInfo;
            }

            public String getDrugInfo() {
                return drugInfo;
            }

            public void setDrugInfo(String drugInfo) {
                this.drugInfo = drugInfo;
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
             * One drug row, with identifiers, name, price, string and int attributes, Object-typed
             * amount and conversion fields, and display strings such as an image and icon.
             */
            public static class DrugsBean {

                private String drugId;
                /**
                 * Its accessors are getDId and setDId; the field itself starts with a lower-case
                 * letter, so code working from field names and code working from accessor names
                 * see different spellings.
                 */
                private String dId;
                private String masterId;
                private String drugName;
                /**
                 * Per-drug price, independent of the drugPrice on the enclosing
                 * ConditioningProgramBean; nothing sums the rows into the program's figure.
                 */
                private double drugPrice;
                private String outOrIn;
                private int drugType;
                private String util;
                private String waring;
                /**
                 * An int stock count defaulting to 0; negative values are not rejected here.
                 */
                private int stockcount;

                /**
                 * These per-drug copies of dose, useCount, customUseAmount, methodType and
                 * agentType start at 0 or null and are not filled from the enclosing program.
                 */
                private int dose;
                private int useCount;
                private Object customUseAmount;
                private Object methodType;
                private int agentType;
                private String customDrugName;
                private int specialDecoctionId;
                private int drugDose;
                /**
                 * Object-typed; if a caller reads it as a number, a type check is needed first,
                 * and no conversion is applied here.
                 */
                private Object convertRate;

                private String healthProImg;
                private String typeName;
                private String agentIcon;
                /**
                 * Object-typed like convertRate; the sibling agentIcon is a String, so the two
                 * cannot be swapped without conversion.
                 */
                private Object agentIconProduct;

                public String getDrugId() {
                    return drugId;
                }

                public void setDrugId(String drugId) {
                    this.drugId = drugId;
                }

                /**
                 * Pairs with setDId below for the dId field; a lookup by the name "dId" against
                 * these accessors will not match their capitalised form.
                 */
                public String getDId() {
                    return dId;
                }

                public void setDId(String dId) {
                    this.dId = dId;
                }

                public int getSpecialDecoctionId() {
                    return specialDecoctionId;
                }

                public void setSpecialDecoctionId(int specialDecoctionId) {
                    this.specialDecoctionId = specialDecoctionId;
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

                public Object getCustomUseAmount() {
                    return customUseAmount;
                }

                public void setCustomUseAmount(Object customUseAmount) {
                    this.customUseAmount = customUseAmount;
                }

                public Object getMethodType() {
                    return methodType;
                }

                public void setMethodType(Object methodType) {
                    this.methodType = methodType;
                }

                public int getAgentType() {
                    return agentType;
                }

                public void setAgentType(int agentType) {
                    this.agentType = agentType;
                }

                public int getDrugType() {
                    return drugType;
                }

                public void setDrugType(int drugType) {
                    this.drugType = drugType;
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

                public Object getConvertRate() {
                    return convertRate;
                }

                public void setConvertRate(Object convertRate) {
                    this.convertRate = convertRate;
                }

                public int getStockcount() {
                    return stockcount;
                }

                public void setStockcount(int stockcount) {
                    this.stockcount = stockcount;
                }

                public String getTypeName() {
                    return typeName;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public String getAgentIcon() {
                    return agentIcon;
                }

                public void setAgentIcon(String agentIcon) {
                    this.agentIcon = agentIcon;
                }

                public Object getAgentIconProduct() {
                    return agentIconProduct;
                }

                public void setAgentIconProduct(Object agentIconProduct) {
                    this.agentIconProduct = agentIconProduct;
                }
            }
        }
    }

    /**
     * One visit link entry: two URL strings, each with an int time beside it; each pair is set
     * separately, so a URL can be present with its time still 0.
     */
    public static class VisitUrlBean {

        /**
         * exTime and condTime are ints defaulting to 0, while the URL fields default to null.
         */
        private int exTime;
        private String exUrl;
        private int condTime;

        private String condUrl;

        public String getExUrl() {
            return exUrl;
        }

        public void setExUrl(String exUrl) {
            this.exUrl = exUrl;
        }

        public int getExTime() {
            return exTime;
        }

        public void setExTime(int exTime) {
            this.exTime = exTime;
        }

        public String getCondUrl() {
            return condUrl;
        }

        public void setCondUrl(String condUrl) {
            this.condUrl = condUrl;
        }

        public int getCondTime() {
            return condTime;
        }

        public void setCondTime(int condTime) {
            this.condTime = condTime;
        }
    }

    /**
     * One supplementary picture entry for the outer picInfoArr list, holding its time as a String,
     * unlike the int times in VisitUrlBean.
     */
    public static class PicInfoArrBean {

        private String suppTime;
        private String suppUrl;

        public String getSuppTime() {
            return suppTime;
        }

        public void setSuppTime(String suppTime) {
            this.suppTime = suppTime;
        }

        public String getSuppUrl() {
            return suppUrl;
        }

        public void setSuppUrl(String suppUrl) {
            this.suppUrl = suppUrl;
        }
    }

    /**
     * Setter and getter for mPatientsBean have different names (setPatientsBean and
     * getmPatientsBean), so callers must use each exact name; the setter keeps the passed object
     * itself.
     */
    public void setPatientsBean(PatientManageBean.PatientsBean mPatientsBean) {
        this.mPatientsBean = mPatientsBean;
    }

    /**
     * Returns the object given to setPatientsBean, or null if that was never called.
     */
    public PatientManageBean.PatientsBean getmPatientsBean() {
        return mPatientsBean;
    }
}
