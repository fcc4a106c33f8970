package com.cydavio.syrjys.hospital.SetTemplate.bean;

public class WenZhenDanDataBean1 {

    /**
     * All fields and accessors are static, so one set of values is shared across the whole process
     * and every setter overwrites it for all readers.
     */
    private static String id;  // ID ,服务器
    private static int qid;      //基础数据ID,服务器
    private static String titleName;  //问题名称，服务器
    /**
     * When unset, optionType and isMandatory read 0, which by these comments means single choice
     * and mandatory.
     */
    private static int optionType;  // 类别：0：单选、5：多选
    private static int isMandatory; // 是否必选（0：必选；1：非必选）


    public static String getId() {
        return id;
    }

    public static void setId(String id) {
        WenZhenDanDataBean1.id = id;
    }

    public static int getQid() {
        return qid;
    }

    public static void setQid(int qid) {
        WenZhenDanDataBean1.qid = qid;
    }

    public static String getTitleName() {
        return titleName;
    }

    public static void setTitleName(String titleName) {
        WenZhenDanDataBean1.titleName = titleName;
    }

    public static int getOptionType() {
        return optionType;
    }

    public static void setOptionType(int optionType) {
        WenZhenDanDataBean1.optionType = optionType;
    }

    public static int getIsMandatory() {
        return isMandatory;
    }

    public static void setIsMandatory(int isMandatory) {
        WenZhenDanDataBean1.isMandatory = isMandatory;
    }
}
