package com.cydavio.syrjys.main.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * The sample keys in the comment below match fields declared lower in the class. For the int flags
 * isOpenKl, isOpenYp and isOpenGf, an unset value reads 0, which the field comments define as not
 * open.
 */
public class QueryYztAppSetBean {

    /**
     * id : 1
     * hisId : 1212
     * provinceName : 综合
     * cityName : 综合
     * countyName : 综合
     * address : 地址
     * isOpenKl : 1
     * isOpenYp : 1
     * isOpenGf : 1
     * otherId :
     * apiId :
     * apiSecret :
     */

    private String zhzx;
    private String yyfk;
    private String fztx;
    private String hideCourse;
    private String isShowCourseManage;
    private String lowRatio;
    /**
     * Reads 0 when not set.
     */
    private int customDrugNum;

    public String getZhzx() {
        return zhzx;
    }

    public void setZhzx(String zhzx) {
        this.zhzx = zhzx;
    }

    public String getYyfk() {
        return yyfk;
    }

    public void setYyfk(String yyfk) {
        this.yyfk = yyfk;
    }

    public String getFztx() {
        return fztx;
    }

    public void setFztx(String fztx) {
        this.fztx = fztx;
    }

    public String getHideCourse() {
        return hideCourse;
    }

    public void setHideCourse(String hideCourse) {
        this.hideCourse = hideCourse;
    }

    public String getIsShowCourseManage() {
        return isShowCourseManage;
    }

    public void setIsShowCourseManage(String isShowCourseManage) {
        this.isShowCourseManage = isShowCourseManage;
    }

    public String getLowRatio() {
        return lowRatio;
    }

    public void setLowRatio(String lowRatio) {
        this.lowRatio = lowRatio;
    }

    public int getCustomDrugNum() {
        return customDrugNum;
    }

    public void setCustomDrugNum(int customDrugNum) {
        this.customDrugNum = customDrugNum;
    }

    /**
     * Returns true on the first element whose typeId equals the decimal text of type. A null or
     * empty list gives false. Elements must be non-null, because getTypeId is called on each one.
     */
    public static boolean isContainTheType(List<AgentType> list, int type){
        if (list != null)
            for (AgentType at : list) {
                // The comparison is exact text. For type 3, "3" matches but "03" and " 3" do not.
                // A null typeId never matches.
                if (TextUtils.equals(at.getTypeId(), "" + type))
                    return true;
            }
        return false;
    }

    /**
     * May be null. isContainTheType accepts that and returns false.
     */
    private List<AgentType> agentList;
    /**邮费说明*/
    private String postageExplain;


    public List<AgentType> getAgentList() {
        return agentList;
    }

    public void setAgentList(List<AgentType> agentList) {
        this.agentList = agentList;
    }

    public String getPostageExplain() {
        return postageExplain;
    }

    public void setPostageExplain(String postageExplain) {
        this.postageExplain = postageExplain;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYztName() {
        return yztName;
    }

    public void setYztName(String yztName) {
        this.yztName = yztName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsOpenKl() {
        return isOpenKl;
    }

    public void setIsOpenKl(int isOpenKl) {
        this.isOpenKl = isOpenKl;
    }

    public int getIsOpenYp() {
        return isOpenYp;
    }

    public void setIsOpenYp(int isOpenYp) {
        this.isOpenYp = isOpenYp;
    }

    public int getIsOpenGf() {
        return isOpenGf;
    }

    public void setIsOpenGf(int isOpenGf) {
        this.isOpenGf = isOpenGf;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getApiId() {
        return apiId;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public String getApiSecret() {
        return apiSecret;
    }

    public void setApiSecret(String apiSecret) {
        this.apiSecret = apiSecret;
    }

    public String getHisId() {
        return hisId;
    }

    public void setHisId(String hisId) {
        this.hisId = hisId;
    }

    /**
     * Only packMsg, excipientMsg and timeMsg are null-guarded, returning "" instead of null. The
     * other getters return whatever was set, including null.
     */
    public static class AgentType {
        private List<String> label;
        private String typeId;
        private String typeName;
        private String agentIconChecked;
        private String agentIcon;
        private String packMsg;//包装提示 可空
        private String excipientMsg;//辅料提示 可空
        private String timeMsg;// 时间提示 可空
        private String isMsg;// 1:进行控制 0: 不控制

        public List<String> getLabel() {
            return label;
        }

        public void setLabel(List<String> label) {
            this.label = label;
        }


        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getAgentIconChecked() {
            return agentIconChecked;
        }

        public void setAgentIconChecked(String agentIconChecked) {
            this.agentIconChecked = agentIconChecked;
        }

        public String getAgentIcon() {
            return agentIcon;
        }

        public void setAgentIcon(String agentIcon) {
            this.agentIcon = agentIcon;
        }

        public String getPackMsg() {
            return this.packMsg == null ? "" : this.packMsg;
        }

        public void setPackMsg(String packMsg) {
            this.packMsg = packMsg;
        }

        public String getExcipientMsg() {
            return this.excipientMsg == null? "" : this.excipientMsg;
        }

        public void setExcipientMsg(String excipientMsg) {
            this.excipientMsg = excipientMsg;
        }

        public String getTimeMsg() {
            return this.timeMsg == null ? "" : this.timeMsg;
        }

        public void setTimeMsg(String timeMsg) {
            this.timeMsg = timeMsg;
        }

        public String getIsMsg() {
            return isMsg;
        }

        public void setIsMsg(String isMsg) {
            this.isMsg = isMsg;
        }
    }


    private String id;
    private String yztName;
    /**
     * 省份
     */
    private String provinceName;
    /**
     * 城市
     */
    private String cityName;
    /**
     * 区县
     */
    private String countyName;
    /**
     * 详细地址
     */
    private String address;

    /**
     * 是否开通康联 0-否 1-是
     */
    private int isOpenKl;
    /**
     * 是否开通艺品颐邦 0-否 1-是
     */
    private int isOpenYp;


    /**
     * 是否开通的归泛的标识 0-否 1-是
     */
    private int isOpenGf;

    /**
     * 开单功能的渠道标识
     */
    private String availableAgents;

    /**
     * 服务开始时间
     */
    private String serverBeginTime;
    /**
     * 服务结束时间
     */
    private String serverEndTime;

    /**
     * 地区编码
     */
    private String otherId;
    /**
     * 医院应用标识
     */
    private String apiId;
    private String apiSecret;

    /**
     * his应用标识
     */
    private String hisId;

    /**
     * This string is stored separately from agentList, and nothing in this class keeps the two
     * consistent.
     */
    public String getAvailableAgents() {
        return availableAgents;
    }

    public void setAvailableAgents(String availableAgents) {
        this.availableAgents = availableAgents;
    }

    public String getServerBeginTime() {
        return serverBeginTime;
    }

    public void setServerBeginTime(String serverBeginTime) {
        this.serverBeginTime = serverBeginTime;
    }

    public String getServerEndTime() {
        return serverEndTime;
    }

    public void setServerEndTime(String serverEndTime) {
        this.serverEndTime = serverEndTime;
    }
}
