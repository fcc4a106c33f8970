package com.cydavio.syrjys.prescribe.ui;

import java.util.List;

/**病患自述bean**/

public class ZishuBean {

    /**
     * Patient text fields plus three picture lists.
     */
    private PatientMapBean patientMap;
    /**
     * Per-form entries, each carrying test options and tongue, surface and other picture lists.
     */
    private List<SpecialListsBean> specialLists;

    public PatientMapBean getPatientMap() {
        return patientMap;
    }

    public void setPatientMap(PatientMapBean patientMap) {
        this.patientMap = patientMap;
    }

    public List<SpecialListsBean> getSpecialLists() {
        return specialLists;
    }

    public void setSpecialLists(List<SpecialListsBean> specialLists) {
        this.specialLists = specialLists;
    }

    /**
     * The isVisit field here is a String, while SpecialListsBean keeps its own isVisit as Object.
     * Values are not interchangeable between the two without conversion.
     */
    public static class PatientMapBean {

        private String his;
        private String symptomDescribe;
        private String symCreateTime;
        private String isVisit;
        private String otherDescribe;
        /**
         * These three lists use PicString, which holds only a URL. TongueBean, SurfaceBean and
         * OtherBean also carry a createTime.
         */
        private List<PicString> recipePicList;
        private List<PicString> frontPicList;
        private List<PicString> tonguePicList;
        private String infirmaryName;


        public String getIsVisit() {
            return isVisit;
        }

        public void setIsVisit(String isVisit) {
            this.isVisit = isVisit;
        }

        public String getInfirmaryName() {
            return infirmaryName;
        }

        public void setInfirmaryName(String infirmaryName) {
            this.infirmaryName = infirmaryName;
        }

        public List<PicString> getTonguePicList() {
            return tonguePicList;
        }

        public void setTonguePicList(List<PicString> tonguePicList) {
            this.tonguePicList = tonguePicList;
        }

        public List<PicString> getFrontPicList() {
            return frontPicList;
        }

        public void setFrontPicList(List<PicString> frontPicList) {
            this.frontPicList = frontPicList;
        }

        public List<PicString> getRecipePicList() {
            return recipePicList;
        }

        public void setRecipePicList(List<PicString> recipePicList) {
            this.recipePicList = recipePicList;
        }

        public String getOtherDescribe() {
            return otherDescribe;
        }

        public void setOtherDescribe(String otherDescribe) {
            this.otherDescribe = otherDescribe;
        }

        public String getHis() {
            return his;
        }

        public void setHis(String his) {
            this.his = his;
        }

        public String getSymptomDescribe() {
            return symptomDescribe;
        }

        public void setSymptomDescribe(String symptomDescribe) {
            this.symptomDescribe = symptomDescribe;
        }

        public String getSymCreateTime() {
            return symCreateTime;
        }

        public void setSymCreateTime(String symCreateTime) {
            this.symCreateTime = symCreateTime;
        }
    }

    /**
     * isTongue, isSurface and isOther are int flags that sit beside the tongue, surface and other
     * picture lists.
     */
    public static class SpecialListsBean {

        private String id;
        private String otherName;
        private String orderNo;
        private String writTime;
        private String testName;
        private int isTongue;
        private int isSurface;
        private int isOther;
        /**
         * type and state are doubles, so a whole-number value reads back as, say, 2.0. Comparing
         * with an int code needs a cast or a numeric comparison, not string matching.
         */
        private double type;
        private double state;
        /**
         * Object fields keep whatever shape the parser produced, so check the runtime type before
         * casting.
         */
        private Object isMedicalRecord;
        private Object isVisit;
        private List<TestOptionBean> testOption;
        private List<TongueBean> tongue;
        private List<SurfaceBean> surface;
        private List<OtherBean> other;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTestName() {
            return testName;
        }

        public void setTestName(String testName) {
            this.testName = testName;
        }

        public String getOtherName() {
            return otherName;
        }

        public void setOtherName(String otherName) {
            this.otherName = otherName;
        }

        public int getIsTongue() {
            return isTongue;
        }

        public void setIsTongue(int isTongue) {
            this.isTongue = isTongue;
        }

        public int getIsSurface() {
            return isSurface;
        }

        public void setIsSurface(int isSurface) {
            this.isSurface = isSurface;
        }

        public int getIsOther() {
            return isOther;
        }

        public void setIsOther(int isOther) {
            this.isOther = isOther;
        }

        public double getType() {
            return type;
        }

        public void setType(double type) {
            this.type = type;
        }

        public double getState() {
            return state;
        }

        public void setState(double state) {
            this.state = state;
        }

        public Object getIsMedicalRecord() {
            return isMedicalRecord;
        }

        public void setIsMedicalRecord(Object isMedicalRecord) {
            this.isMedicalRecord = isMedicalRecord;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public Object getIsVisit() {
            return isVisit;
        }

        public void setIsVisit(Object isVisit) {
            this.isVisit = isVisit;
        }

        public String getWritTime() {
            return writTime;
        }

        public void setWritTime(String writTime) {
            this.writTime = writTime;
        }

        public List<TestOptionBean> getTestOption() {
            return testOption;
        }

        public void setTestOption(List<TestOptionBean> testOption) {
            this.testOption = testOption;
        }

        public List<TongueBean> getTongue() {
            return tongue;
        }

        public void setTongue(List<TongueBean> tongue) {
            this.tongue = tongue;
        }

        public List<SurfaceBean> getSurface() {
            return surface;
        }

        public void setSurface(List<SurfaceBean> surface) {
            this.surface = surface;
        }

        public List<OtherBean> getOther() {
            return other;
        }

        public void setOther(List<OtherBean> other) {
            this.other = other;
        }

        /**
         * One question in the form. qid, optionType and isMandatory are doubles, so the same cast
         * rule applies.
         */
        public static class TestOptionBean {

            private String id;
            private double qid;
            private String titleName;
            private double optionType;
            private double isMandatory;
            private List<OptionsBean> options;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public double getQid() {
                return qid;
            }

            public void setQid(double qid) {
                this.qid = qid;
            }

            public String getTitleName() {
                return titleName;
            }

            public void setTitleName(String titleName) {
                this.titleName = titleName;
            }

            public double getOptionType() {
                return optionType;
            }

            public void setOptionType(double optionType) {
                this.optionType = optionType;
            }

            public double getIsMandatory() {
                return isMandatory;
            }

            public void setIsMandatory(double isMandatory) {
                this.isMandatory = isMandatory;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            public void setOptions(List<OptionsBean> options) {
                this.options = options;
            }

            /**
             * One choice of a question. checked is a double, not a boolean.
             */
            public static class OptionsBean {

                private String id;
                private double optionNum;
                private String optionName;
                private double checked;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public double getOptionNum() {
                    return optionNum;
                }

                public void setOptionNum(double optionNum) {
                    this.optionNum = optionNum;
                }

                public String getOptionName() {
                    return optionName;
                }

                public void setOptionName(String optionName) {
                    this.optionName = optionName;
                }

                public double getChecked() {
                    return checked;
                }

                public void setChecked(double checked) {
                    this.checked = checked;
                }
            }
        }

        /**
         * createTime is an int, so values above 2,147,483,647 do not fit. A seconds count fits,
         * but a milliseconds count around 1,700,000,000,000 would not.
         */
        public static class TongueBean {

            private String picPathUrl;
            private int createTime;

            public int getCreateTime() {
                return createTime;
            }

            public void setCreateTime(int createTime) {
                this.createTime = createTime;
            }

            public String getPicPathUrl() {
                return picPathUrl;
            }

            public void setPicPathUrl(String picPathUrl) {
                this.picPathUrl = picPathUrl;
            }
        }

        public static class SurfaceBean {

            private String picPathUrl;
            private int createTime;

            public int getCreateTime() {
                return createTime;
            }

            public void setCreateTime(int createTime) {
                this.createTime = createTime;
            }

            public String getPicPathUrl() {
                return picPathUrl;
            }

            public void setPicPathUrl(String picPathUrl) {
                this.picPathUrl = picPathUrl;
            }
        }

        public static class OtherBean {

            private String picPathUrl;
            private int createTime;

            public int getCreateTime() {
                return createTime;
            }

            public void setCreateTime(int createTime) {
                this.createTime = createTime;
            }

            public String getPicPathUrl() {
                return picPathUrl;
            }

            public void setPicPathUrl(String picPathUrl) {
                this.picPathUrl = picPathUrl;
            }
        }
    }

    /**
     * Picture reference holding only a URL.
     */
    public static class PicString{
        private String picPathUrl;

        public String getPicPathUrl() {
            return picPathUrl;
        }

        public void setPicPathUrl(String picPathUrl) {
            this.picPathUrl = picPathUrl;
        }
    }
}
