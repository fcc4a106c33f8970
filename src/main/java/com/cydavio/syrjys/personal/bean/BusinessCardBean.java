/*
 * Holds one profile record as private fields with paired getters and setters, with no logic beyond
 * one string-to-int conversion and no validation. Each int field reads 0 until set and each String
 * or Object field reads null, so a reader cannot tell an unset int from a stored 0. isOpenServer
 * is asymmetric: it is written as a String but read back only as an int through getIsOpenServer.
 */
package com.cydavio.syrjys.personal.bean;

public class BusinessCardBean {

    private int agreeRemindState;
    private String applyStatus;
    private String bottomTips;
    private String cfQrCodeUrl;
    private String cleanChat;
    private String cleanChatTime;
    private String departNames;
    /**
     * Typed Object, as are docPositionId, docSignature, docUrl, infirmaryId, infirmaryName,
     * positionName and qrCodeUrl; their setters accept any value, and their getters return it
     * unchanged.
     */
    private Object docAbstract;
    private int docChannel;
    private String docCheckConfig;
    /**
     * Both end-time fields are int, so values past Integer.MAX_VALUE cannot be held, and this
     * class fixes no unit for them.
     */
    private int docCheckConfigEndTime;
    private int docCheckEndTime;
    private String docCheckState;
    private String docCheckType;
    private String docCheckView;
    private String docIsOn;
    private String docName;
    private String docPhone;
    private Object docPositionId;
    private String docSex;
    private Object docSignature;
    private Object docUrl;
    private String doctorId;
    private String illClassNames;
    private Object infirmaryId;
    private Object infirmaryName;
    private int isAccpetAsk;
    private String isConformance;
    private String isNewDocApply;
    /**
     * Stored as text although its only reader returns int; there is no String getter for it.
     */
    private String isOpenServer;
    private String isVideoStart;
    private String mobileIMEI;
    private int openBaseState;
    private String openId;
    private int openState;
    /**
     * passwordRemind is an int while the nearby passwordTime is a String, so the two are set and
     * read with different types.
     */
    private int passwordRemind;
    private String passwordTime;
    private String pid;
    private Object positionName;
    private Object qrCodeUrl;
    private String salesName;
    private String serviceTips;
    private int signatureStatus;
    private int type;
    private String userStatus;
    /**
     * Capitalized, unlike every other field, though its accessors are still named getMessageSet
     * and setMessageSet.
     */
    private int MessageSet;

    /**
     * cleanChat and cleanChatTime are independent strings, and setting one leaves the other
     * untouched.
     */
    public String getCleanChat() {
        return cleanChat;
    }

    public void setCleanChat(String cleanChat) {
        this.cleanChat = cleanChat;
    }

    public String getCleanChatTime() {
        return cleanChatTime;
    }

    public void setCleanChatTime(String cleanChatTime) {
        this.cleanChatTime = cleanChatTime;
    }

    public String getIsVideoStart() {
        return isVideoStart;
    }

    public void setIsVideoStart(String isVideoStart) {
        this.isVideoStart = isVideoStart;
    }

    public String getIsConformance() {
        return isConformance;
    }

    public void setIsConformance(String isConformance) {
        this.isConformance = isConformance;
    }

    public String getIsNewDocApply() {
        return isNewDocApply;
    }

    public void setIsNewDocApply(String isNewDocApply) {
        this.isNewDocApply = isNewDocApply;
    }

    public String getBottomTips() {
        return bottomTips;
    }

    public void setBottomTips(String bottomTips) {
        this.bottomTips = bottomTips;
    }

    public String getDocCheckConfig() {
        return docCheckConfig;
    }

    public void setDocCheckConfig(String docCheckConfig) {
        this.docCheckConfig = docCheckConfig;
    }

    public String getDocCheckType() {
        return docCheckType;
    }

    public void setDocCheckType(String docCheckType) {
        this.docCheckType = docCheckType;
    }

    public String getDocCheckView() {
        return docCheckView;
    }

    public void setDocCheckView(String docCheckView) {
        this.docCheckView = docCheckView;
    }

    public int getDocCheckConfigEndTime() {
        return docCheckConfigEndTime;
    }

    public void setDocCheckConfigEndTime(int docCheckConfigEndTime) {
        this.docCheckConfigEndTime = docCheckConfigEndTime;
    }

    public int getDocCheckEndTime() {
        return docCheckEndTime;
    }

    public void setDocCheckEndTime(int docCheckEndTime) {
        this.docCheckEndTime = docCheckEndTime;
    }

    public String getDocCheckState() {
        return docCheckState;
    }

    public void setDocCheckState(String docCheckState) {
        this.docCheckState = docCheckState;
    }

    /**
     * Takes the raw text. A later getIsOpenServer turns "1" into 1 and turns null or "on" into 0,
     * so a wrong value is not rejected here but is read back as 0.
     */
    public void setIsOpenServer(String isOpenServer) {
        this.isOpenServer = isOpenServer;
    }

    public String getMobileIMEI() {
        return mobileIMEI;
    }

    public void setMobileIMEI(String mobileIMEI) {
        this.mobileIMEI = mobileIMEI;
    }

    /**
     * openState and openBaseState are separate ints, and setting one does not change the other.
     */
    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public int getOpenBaseState() {
        return openBaseState;
    }

    public void setOpenBaseState(int openBaseState) {
        this.openBaseState = openBaseState;
    }

    public int getSignatureStatus() {
        return signatureStatus;
    }

    public void setSignatureStatus(int signatureStatus) {
        this.signatureStatus = signatureStatus;
    }

    /**
     * Returns the raw string, with no date parsing done here.
     */
    public String getPasswordTime() {
        return passwordTime;
    }

    public void setPasswordTime(String passwordTime) {
        this.passwordTime = passwordTime;
    }

    public int getPasswordRemind() {
        return passwordRemind;
    }

    public void setPasswordRemind(int passwordRemind) {
        this.passwordRemind = passwordRemind;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public int getDocChannel() {
        return docChannel;
    }

    public void setDocChannel(int docChannel) {
        this.docChannel = docChannel;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    public int getMessageSet() {
        return MessageSet;
    }

    /**
     * The parameter name differs in case from the field, so the bare assignment writes the field
     * without needing this.
     */
    public void setMessageSet(int messageSet) {
        MessageSet = messageSet;
    }

    public int getAgreeRemindState() {
        return agreeRemindState;
    }

    public void setAgreeRemindState(int agreeRemindState) {
        this.agreeRemindState = agreeRemindState;
    }

    public String getServiceTips() {
        return serviceTips;
    }

    public void setServiceTips(String serviceTips) {
        this.serviceTips = serviceTips;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDoctorId() {
        return doctorId;
    }

    /**
     * Stored as given, with no null or format check; doctorId and pid are separate fields.
     */
    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    /**
     * Returns 0 until set, the same value as a stored 0.
     */
    public int getIsAccpetAsk() {
        return isAccpetAsk;
    }

    public void setIsAccpetAsk(int isAccpetAsk) {
        this.isAccpetAsk = isAccpetAsk;
    }

    /**
     * cfQrCodeUrl is a String while qrCodeUrl is an Object, so their getters return different
     * types.
     */
    public String getCfQrCodeUrl() {
        return cfQrCodeUrl;
    }

    public void setCfQrCodeUrl(String cfQrCodeUrl) {
        this.cfQrCodeUrl = cfQrCodeUrl;
    }

    /**
     * Returns whatever was stored, so a caller expecting text must check with instanceof before
     * casting to String.
     */
    public Object getDocAbstract() {
        return docAbstract;
    }

    public void setDocAbstract(Object docAbstract) {
        this.docAbstract = docAbstract;
    }

    public String getDocPhone() {
        return docPhone;
    }

    public void setDocPhone(String docPhone) {
        this.docPhone = docPhone;
    }

    public String getDocIsOn() {
        return docIsOn;
    }

    public void setDocIsOn(String docIsOn) {
        this.docIsOn = docIsOn;
    }

    public Object getDocPositionId() {
        return docPositionId;
    }

    public void setDocPositionId(Object docPositionId) {
        this.docPositionId = docPositionId;
    }

    public String getDocSex() {
        return docSex;
    }

    public void setDocSex(String docSex) {
        this.docSex = docSex;
    }

    public Object getDocSignature() {
        return docSignature;
    }

    public void setDocSignature(Object docSignature) {
        this.docSignature = docSignature;
    }

    public Object getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(Object docUrl) {
        this.docUrl = docUrl;
    }

    public Object getInfirmaryId() {
        return infirmaryId;
    }

    public void setInfirmaryId(Object infirmaryId) {
        this.infirmaryId = infirmaryId;
    }

    public Object getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(Object qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public Object getInfirmaryName() {
        return infirmaryName;
    }

    public void setInfirmaryName(Object infirmaryName) {
        this.infirmaryName = infirmaryName;
    }

    public Object getPositionName() {
        return positionName;
    }

    public void setPositionName(Object positionName) {
        this.positionName = positionName;
    }

    /**
     * applyStatus is a String, unlike int status fields such as signatureStatus, so compare it
     * with equals rather than ==.
     */
    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    /**
     * type is an int with no constants or range defined here, and any int is accepted.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * departNames and illClassNames each hold one String; any list inside is kept as a single text
     * value and is not split here.
     */
    public String getDepartNames() {
        return departNames;
    }

    public void setDepartNames(String departNames) {
        this.departNames = departNames;
    }

    public String getIllClassNames() {
        return illClassNames;
    }

    public void setIllClassNames(String illClassNames) {
        this.illClassNames = illClassNames;
    }

    /**
     * Parses the stored string on each call. For example, "1" gives 1. A null or non-numeric value
     * reads as 0, like the other int fields before they are set.
     */
    public int getIsOpenServer() {
        try {
            // Integer.parseInt does not trim, so " 1" with a space reads as 0, while a leading
            // sign is allowed, so "-1" reads as -1.
            return Integer.parseInt(isOpenServer);
        } catch (NumberFormatException e) {
            // Values outside the int range, such as "3000000000", also throw and end here as 0.
            return 0;
        }
    }
}
