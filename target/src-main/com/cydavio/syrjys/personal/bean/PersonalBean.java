package com.cydavio.syrjys.personal.bean;

/**
 * 个人信息数据
 * */
public class PersonalBean {

    /**
     * Every status, type and yes/no code held as a String must be compared with equals, for
     * example "1".equals(applyStatus). Comparing with == tests object identity. A field left unset
     * stays null, so call equals on the literal.
     */
    private String applyStatus;//申请挂号健康管家状态/1可申请，2正在申请中，3申请失败
    private String docCheckConfig;
    private String docCheckType;
    private String docCheckView;
    /**
     * These end times and createTime are int, so the largest value they can hold is 2147483647. A
     * larger number, such as a 13-digit count, does not fit here. updateTime below is long and has
     * no such limit.
     */
    private int docCheckConfigEndTime;
    private int docCheckEndTime;
    private String isLocalDoc;
    /**
     * Kept as a String because an identity card number may end in the letter X, which no numeric
     * type can hold.
     */
    private String idCardNo;   //健康管家 身份证号
    /**
     * Only "1" and "2" are given a meaning. Null or any other value matches neither, so a two-way
     * check needs a third path.
     */
    private String type;//1-健康管家2-医生
    private String docCheckState;
    /**
     * Primitive int counts, prices and flags read as 0 when never set. An absent value cannot be
     * told apart from a real 0, so any code that gives 0 a meaning must allow for that.
     */
    private int askCount;
    private int createTime;
    private String docAbstract;
    private String docIsOn;
    private String docName;
    private String docPhone;
    private String docPosition;
    private String docPositionId;
    /**
     * The int prices hold whole numbers only. Any fraction is lost if one is stored in them.
     */
    private int docPrice;
    private String docSex;
    private String docSignature;
    private String docStatus;
    private String docUrl;
    private String doctorId;
    private int followPrice;
    private int isHdg;
    private int isDrug;
    private int isServer;
    private int isOpenServer;
    private int isOnLine;
    private String isRecommended;
    private int rebatePrice;
    private String localQrCodeUrl;
    private int isSort;
    private String infirmaryName;//科室名称
    private String positionName;
    private String cfQrCodeUrl;
    private String qrCodeUrl;
    private String infirmaryId;
    private int isActivity;
    private int isVisit;
    private int isDefault;
    private int deductScale;
    /**
     * Names such as isAccpetAsk and hosProvice are kept exactly as spelled. Renaming one changes
     * the name under which any name-based mapping reads or writes it.
     */
    private int isAccpetAsk;
    private String isUseCoupon;
    
    /**
     * This is the only long time field. It cannot be copied into the int time fields above without
     * losing its high bits.
     */
    private long  updateTime;
    private int isProtected;
    /**
     * These fields are typed Object, so they accept whatever value shape arrives. Check the
     * runtime type, and for null, before casting or calling toString.
     */
    private Object idCardFaceUrl;
    private Object docDesc;
    private Object docLocalUrl;
    private Object docNotice;
    private Object hosAddr;
    private Object hosCity;
    private Object hospitalId;
    private Object hosCounty;
    private Object hosName;
    private Object hosProvice;
    private Object infirDepartId;
    private Object departId;
    private Object crmCode;
    private Object nameShort;
    private String openid;
    private int isLockUser;
    private Object idCardBackUrl;
    private Object pracEoSUrl;
    private Object pracFourUrl;
    private Object docPhyUrl;
    private Object docPhyFourUrl;
    private Object docProfessUrl;
    /**
     * Unlike the numeric times above, startTime and endTime are Strings. They must be parsed
     * before comparing or ordering, and no format is fixed in this class.
     */
    private String startTime;
    private String endTime;
    private int isAuthentication;
    private String departNames;
    private String illClassNames;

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

    public int getIsOpenServer() {
        return isOpenServer;
    }

    public void setIsOpenServer(int isOpenServer) {
        this.isOpenServer = isOpenServer;
    }

    /**
     * This accessor pair reads and writes cfQrCodeUrl even though it is named copyBarCode, and
     * there is no getCfQrCodeUrl. Accessor-based mapping therefore sees the property as
     * copyBarCode, while field-based mapping sees cfQrCodeUrl. Renaming either side changes which
     * name is used. The value is separate from qrCodeUrl and localQrCodeUrl.
     */
    public String getCopyBarCode() {
        return cfQrCodeUrl;
    }

    public void setCopyBarCode(String cfQrCodeUrl) {
        this.cfQrCodeUrl = cfQrCodeUrl;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getInfirmaryId() {
        return infirmaryId;
    }

    public void setInfirmaryId(String infirmaryId) {
        this.infirmaryId = infirmaryId;
    }

    public Object getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(Object hospitalId) {
        this.hospitalId = hospitalId;
    }

    public Object getHosName() {
        return hosName;
    }

    public void setHosName(Object hosName) {
        this.hosName = hosName;
    }

    public Object getHosProvice() {
        return hosProvice;
    }

    public void setHosProvice(Object hosProvice) {
        this.hosProvice = hosProvice;
    }

    public Object getHosCity() {
        return hosCity;
    }

    public void setHosCity(Object hosCity) {
        this.hosCity = hosCity;
    }

    public Object getHosCounty() {
        return hosCounty;
    }

    public void setHosCounty(Object hosCounty) {
        this.hosCounty = hosCounty;
    }

    public Object getHosAddr() {
        return hosAddr;
    }

    public void setHosAddr(Object hosAddr) {
        this.hosAddr = hosAddr;
    }

    public Object getDepartId() {
        return departId;
    }

    public void setDepartId(Object departId) {
        this.departId = departId;
    }

    public Object getInfirDepartId() {
        return infirDepartId;
    }

    public void setInfirDepartId(Object infirDepartId) {
        this.infirDepartId = infirDepartId;
    }

    public String getDocPosition() {
        return docPosition;
    }

    public void setDocPosition(String docPosition) {
        this.docPosition = docPosition;
    }

    public int getDocPrice() {
        return docPrice;
    }

    public void setDocPrice(int docPrice) {
        this.docPrice = docPrice;
    }

    public int getRebatePrice() {
        return rebatePrice;
    }

    public void setRebatePrice(int rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public Object getDocLocalUrl() {
        return docLocalUrl;
    }

    public void setDocLocalUrl(Object docLocalUrl) {
        this.docLocalUrl = docLocalUrl;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocSex() {
        return docSex;
    }

    public void setDocSex(String docSex) {
        this.docSex = docSex;
    }

    public String getDocPhone() {
        return docPhone;
    }

    public void setDocPhone(String docPhone) {
        this.docPhone = docPhone;
    }

    public String getDocSignature() {
        return docSignature;
    }

    public void setDocSignature(String docSignature) {
        this.docSignature = docSignature;
    }

    public Object getDocDesc() {
        return docDesc;
    }

    public void setDocDesc(Object docDesc) {
        this.docDesc = docDesc;
    }

    public String getDocStatus() {
        return docStatus;
    }

    public void setDocStatus(String docStatus) {
        this.docStatus = docStatus;
    }

    public String getDocIsOn() {
        return docIsOn;
    }

    public void setDocIsOn(String docIsOn) {
        this.docIsOn = docIsOn;
    }

    public String getIsRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(String isRecommended) {
        this.isRecommended = isRecommended;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getIsUseCoupon() {
        return isUseCoupon;
    }

    public void setIsUseCoupon(String isUseCoupon) {
        this.isUseCoupon = isUseCoupon;
    }

    public String getDocAbstract() {
        return docAbstract;
    }

    public void setDocAbstract(String docAbstract) {
        this.docAbstract = docAbstract;
    }

    public Object getDocNotice() {
        return docNotice;
    }

    public void setDocNotice(Object docNotice) {
        this.docNotice = docNotice;
    }

    public String getIsLocalDoc() {
        return isLocalDoc;
    }

    public void setIsLocalDoc(String isLocalDoc) {
        this.isLocalDoc = isLocalDoc;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getLocalQrCodeUrl() {
        return localQrCodeUrl;
    }

    public void setLocalQrCodeUrl(String localQrCodeUrl) {
        this.localQrCodeUrl = localQrCodeUrl;
    }

    public int getFollowPrice() {
        return followPrice;
    }

    public void setFollowPrice(int followPrice) {
        this.followPrice = followPrice;
    }

    public int getDeductScale() {
        return deductScale;
    }

    public void setDeductScale(int deductScale) {
        this.deductScale = deductScale;
    }

    public int getIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(int isOnLine) {
        this.isOnLine = isOnLine;
    }

    public String getDocPositionId() {
        return docPositionId;
    }

    public void setDocPositionId(String docPositionId) {
        this.docPositionId = docPositionId;
    }

    public int getIsHdg() {
        return isHdg;
    }

    public void setIsHdg(int isHdg) {
        this.isHdg = isHdg;
    }

    public int getIsDrug() {
        return isDrug;
    }

    public void setIsDrug(int isDrug) {
        this.isDrug = isDrug;
    }

    public int getIsServer() {
        return isServer;
    }

    public void setIsServer(int isServer) {
        this.isServer = isServer;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public int getIsVisit() {
        return isVisit;
    }

    public void setIsVisit(int isVisit) {
        this.isVisit = isVisit;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getAskCount() {
        return askCount;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsProtected() {
        return isProtected;
    }

    public void setIsProtected(int isProtected) {
        this.isProtected = isProtected;
    }

    public int getIsLockUser() {
        return isLockUser;
    }

    public void setIsLockUser(int isLockUser) {
        this.isLockUser = isLockUser;
    }

    public Object getIdCardFaceUrl() {
        return idCardFaceUrl;
    }

    public void setIdCardFaceUrl(Object idCardFaceUrl) {
        this.idCardFaceUrl = idCardFaceUrl;
    }

    public Object getIdCardBackUrl() {
        return idCardBackUrl;
    }

    public void setIdCardBackUrl(Object idCardBackUrl) {
        this.idCardBackUrl = idCardBackUrl;
    }

    public Object getPracEoSUrl() {
        return pracEoSUrl;
    }

    public void setPracEoSUrl(Object pracEoSUrl) {
        this.pracEoSUrl = pracEoSUrl;
    }

    public Object getPracFourUrl() {
        return pracFourUrl;
    }

    public void setPracFourUrl(Object pracFourUrl) {
        this.pracFourUrl = pracFourUrl;
    }

    public Object getDocPhyUrl() {
        return docPhyUrl;
    }

    public void setDocPhyUrl(Object docPhyUrl) {
        this.docPhyUrl = docPhyUrl;
    }

    public Object getDocPhyFourUrl() {
        return docPhyFourUrl;
    }

    public void setDocPhyFourUrl(Object docPhyFourUrl) {
        this.docPhyFourUrl = docPhyFourUrl;
    }

    public Object getDocProfessUrl() {
        return docProfessUrl;
    }

    public void setDocProfessUrl(Object docProfessUrl) {
        this.docProfessUrl = docProfessUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsAccpetAsk() {
        return isAccpetAsk;
    }

    public void setIsAccpetAsk(int isAccpetAsk) {
        this.isAccpetAsk = isAccpetAsk;
    }

    public Object getCrmCode() {
        return crmCode;
    }

    public void setCrmCode(Object crmCode) {
        this.crmCode = crmCode;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public Object getNameShort() {
        return nameShort;
    }

    public void setNameShort(Object nameShort) {
        this.nameShort = nameShort;
    }

    public int getIsSort() {
        return isSort;
    }

    public void setIsSort(int isSort) {
        this.isSort = isSort;
    }

    public String getInfirmaryName() {
        return infirmaryName;
    }

    public void setInfirmaryName(String infirmaryName) {
        this.infirmaryName = infirmaryName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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
}
