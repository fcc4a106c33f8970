package com.cydavio.syrjys.hospital.bean;

import java.util.List;

/**
 * A patient record with a list of ContidionlistBean entries, each holding its own list of
 * DrugsBean. Both lists are null until set; there is no empty-list default.
 */
public class Hospital_Paitent_Regulate_Bean {
    private String patientId;
    private String patientName;
    private String patientSex;
    /**
     * age is an int, so a missing age reads as 0.
     */
    private int age;
    private String diagnostics;
    private String serverName;
    private String recordId;
    private String time;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * orderNo is declared after its accessors. Field order does not change behaviour.
     */
    private String orderNo;
    private List<ContidionlistBean> contidionlist;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getDiagnostics() {
        return diagnostics;
    }

    public void setDiagnostics(String diagnostics) {
        this.diagnostics = diagnostics;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ContidionlistBean> getContidionlist() {
        return contidionlist;
    }

    public void setContidionlist(List<ContidionlistBean> contidionlist) {
        this.contidionlist = contidionlist;
    }

    /**
     * One entry in contidionlist. Its int and double fields read 0 until set, and its String and
     * List fields read null.
     */
    public static class ContidionlistBean {
        private String id;
        private int agentType;
        private String agentName;
        private String excipient;
        private String pack;
        /**
         * useDay and customUseAmount are Strings, so turning them into numbers is up to the
         * caller.
         */
        private String useDay;
        /**
         * dose, methodType and oneTimeDose are ints, so fractional amounts cannot be stored in
         * them.
         */
        private int dose;
        private int methodType;
        private String customUseAmount;

        /**
         * The entry and each DrugsBean have their own convertRate. They are separate fields, and
         * nothing here links them.
         */
        public double getConvertRate() {
            return convertRate;
        }

        public void setConvertRate(double convertRate) {
            this.convertRate = convertRate;
        }

        private double convertRate;

        public int getOneTimeDose() {
            return oneTimeDose;
        }

        public void setOneTimeDose(int oneTimeDose) {
            this.oneTimeDose = oneTimeDose;
        }

        private int oneTimeDose;
        private String drugList;
        /**
         * conditionPrice and jgPrice are doubles. Sums may need rounding before display: 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double conditionPrice;
        private double jgPrice;

        public double getJgPrice() {
            return jgPrice;
        }

        public void setJgPrice(double jgPrice) {
            this.jgPrice = jgPrice;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public String getExcipientName() {
            return excipientName;
        }

        public void setExcipientName(String excipientName) {
            this.excipientName = excipientName;
        }

        /**
         * packName and excipientName sit beside pack and excipient. Each pair is set on its own,
         * and nothing here derives one from the other.
         */
        private String packName;
        private String excipientName;

        public String getDrugList() {
            return drugList;
        }

        public void setDrugList(String drugList) {
            this.drugList = drugList;
        }

        public double getConditionPrice() {
            return conditionPrice;
        }

        public void setConditionPrice(double conditionPrice) {
            this.conditionPrice = conditionPrice;
        }

        public String getUserMethod() {
            return userMethod;
        }

        public void setUserMethod(String userMethod) {
            this.userMethod = userMethod;
        }

        private String userMethod;
        /**
         * drugs is null until set. Check it before iterating.
         */
        private List<DrugsBean> drugs;
        private String excipientPresence;
        private String taboo;

        /**
         * The accessors follow the field name as it stands: getWaring and setWaring.
         */
        public String getWaring() {
            return waring;
        }

        public void setWaring(String waring) {
            this.waring = waring;
        }

        private String waring;


        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public int getDose() {
            return dose;
        }

        public void setDose(int dose) {
            this.dose = dose;
        }

        public String getTaboo() {
            return taboo;
        }

        public void setTaboo(String taboo) {
            this.taboo = taboo;
        }

        public String getJgServerName() {
            return jgServerName;
        }

        public void setJgServerName(String jgServerName) {
            this.jgServerName = jgServerName;
        }

        /**
         * jgServerName goes with jgPrice, but the two are set on their own.
         */
        private String jgServerName;

        public int getUseCount() {
            return useCount;
        }

        public void setUseCount(int useCount) {
            this.useCount = useCount;
        }

        private int useCount;



        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getAgentType() {
            return agentType;
        }

        public void setAgentType(int agentType) {
            this.agentType = agentType;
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

        public String getUseDay() {
            return useDay;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }

        public int getMethodType() {
            return methodType;
        }

        public void setMethodType(int methodType) {
            this.methodType = methodType;
        }

        public String getCustomUseAmount() {
            return customUseAmount;
        }

        public void setCustomUseAmount(String customUseAmount) {
            this.customUseAmount = customUseAmount;
        }

        public String getExcipientPresence() {
            return excipientPresence;
        }

        public void setExcipientPresence(String excipientPresence) {
            this.excipientPresence = excipientPresence;
        }

        public List<DrugsBean> getDrugs() {
            return drugs;
        }

        public void setDrugs(List<DrugsBean> drugs) {
            this.drugs = drugs;
        }

        /**
         * One drug in an entry. It has three name fields (drugName, customDrugName, name) and two
         * price fields (drugPrice, price). Each is set on its own, and nothing here picks between
         * them.
         */
        public static class DrugsBean {
            private String id;
            private String dId;
            private String masterId;
            private String drugName;
            private String healthProImg;
            private String customDrugName;
            private int drugType;
            private int drugDose;
            private double drugPrice;
            private String util;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * The accessors for dId use a capital D: getDId and setDId.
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

            /**
             * healthProType is typed Object. Callers must check its runtime type before casting.
             */
            public Object getHealthProType() {
                return healthProType;
            }

            public void setHealthProType(Object healthProType) {
                this.healthProType = healthProType;
            }

            private double convertRate;
            private Object healthProType;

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

            public int getChecknum() {
                return checknum;
            }

            public void setChecknum(int checknum) {
                this.checknum = checknum;
            }

            public String getSpecifications() {
                return specifications;
            }

            public void setSpecifications(String specifications) {
                this.specifications = specifications;
            }

            public String getAgentName() {
                return agentName;
            }

            public void setAgentName(String agentName) {
                this.agentName = agentName;
            }

            /**
             * checkid, name, price, picture, checknum and specifications are declared after their
             * accessors. Field order does not change behaviour.
             */
            private String checkid;
            private String name;

            private double price;
            private String picture;
            /**
             * checknum is an int and reads 0 until set.
             */
            private int checknum;
            private String specifications;


            /**
             * This agentName belongs to the drug. It is separate from the enclosing
             * ContidionlistBean's agentName.
             */
            private String agentName;


        }
    }
}
