package com.cydavio.syrjys.hospital.bean;

/**
 * The doctor's online-service settings (HOSPITAL_SERVICE_SET): switches read 1 for on, money fields are decimal text, the today* counts are what was taken today.
 */
public class Hospital_Service_Bean {
    private String id;
    private int isOnlineTwZx;
    private int isOnlinePhoneZx;
    private int isOnlineTwGh;
    private int isOnlinePhoneGh;
    private int isOnlineSPFZ;
    private String twZxMoney;
    private String phoneZxMoney;
    private String fisrtTwGhMoney;
    private String fisrtPhoneGhMoney;
    private String spfzMoney;
    private int twZxCount;
    private int twZqZxCount;
    private int twZhZxCount;
    private String twZxTime;
    private int phoneZxTime;
    private int phoneGhServerTime;
    private int acceptTwZxOrderCount;
    private int acceptPhoneZxOrderCount;
    private int acceptTwOrderCount;
    private int acceptPhoneOrderCount;
    private int acceptSPFZOrderCount;
    private int todayTwZxCount;
    private int todayPhoneZxCount;
    private int todayTwGhCount;
    private int todayPhoneGhCount;
    private int todaySPFZCount;
    private int isDisturb;
    private String disturbStartTime;
    private String disturbEndTime;
    private int isHide;
    private String secretPassword;
    private String gesturePassword;
    private int isGesture;
    private int isSecret;
    private String hideCourse;
    private String zhzx;
    private String yyfk;
    private String fztx;
    private int isLockPatient;
    private int isHideGram;
    private int welcomeContentSet;
    private int openFreeClinic;
    private int automaticFollowUpList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsOnlineTwZx() {
        return isOnlineTwZx;
    }

    public void setIsOnlineTwZx(int isOnlineTwZx) {
        this.isOnlineTwZx = isOnlineTwZx;
    }

    public int getIsOnlinePhoneZx() {
        return isOnlinePhoneZx;
    }

    public void setIsOnlinePhoneZx(int isOnlinePhoneZx) {
        this.isOnlinePhoneZx = isOnlinePhoneZx;
    }

    public int getIsOnlineTwGh() {
        return isOnlineTwGh;
    }

    public void setIsOnlineTwGh(int isOnlineTwGh) {
        this.isOnlineTwGh = isOnlineTwGh;
    }

    public int getIsOnlinePhoneGh() {
        return isOnlinePhoneGh;
    }

    public void setIsOnlinePhoneGh(int isOnlinePhoneGh) {
        this.isOnlinePhoneGh = isOnlinePhoneGh;
    }

    public int getIsOnlineSPFZ() {
        return isOnlineSPFZ;
    }

    public void setIsOnlineSPFZ(int isOnlineSPFZ) {
        this.isOnlineSPFZ = isOnlineSPFZ;
    }

    public String getTwZxMoney() {
        return twZxMoney;
    }

    public void setTwZxMoney(String twZxMoney) {
        this.twZxMoney = twZxMoney;
    }

    public String getPhoneZxMoney() {
        return phoneZxMoney;
    }

    public void setPhoneZxMoney(String phoneZxMoney) {
        this.phoneZxMoney = phoneZxMoney;
    }

    public String getFisrtTwGhMoney() {
        return fisrtTwGhMoney;
    }

    public void setFisrtTwGhMoney(String fisrtTwGhMoney) {
        this.fisrtTwGhMoney = fisrtTwGhMoney;
    }

    public String getFisrtPhoneGhMoney() {
        return fisrtPhoneGhMoney;
    }

    public void setFisrtPhoneGhMoney(String fisrtPhoneGhMoney) {
        this.fisrtPhoneGhMoney = fisrtPhoneGhMoney;
    }

    public String getSpfzMoney() {
        return spfzMoney;
    }

    public void setSpfzMoney(String spfzMoney) {
        this.spfzMoney = spfzMoney;
    }

    public int getTwZxCount() {
        return twZxCount;
    }

    public void setTwZxCount(int twZxCount) {
        this.twZxCount = twZxCount;
    }

    public int getTwZqZxCount() {
        return twZqZxCount;
    }

    public void setTwZqZxCount(int twZqZxCount) {
        this.twZqZxCount = twZqZxCount;
    }

    public int getTwZhZxCount() {
        return twZhZxCount;
    }

    public void setTwZhZxCount(int twZhZxCount) {
        this.twZhZxCount = twZhZxCount;
    }

    public String getTwZxTime() {
        return twZxTime;
    }

    public void setTwZxTime(String twZxTime) {
        this.twZxTime = twZxTime;
    }

    public int getPhoneZxTime() {
        return phoneZxTime;
    }

    public void setPhoneZxTime(int phoneZxTime) {
        this.phoneZxTime = phoneZxTime;
    }

    public int getPhoneGhServerTime() {
        return phoneGhServerTime;
    }

    public void setPhoneGhServerTime(int phoneGhServerTime) {
        this.phoneGhServerTime = phoneGhServerTime;
    }

    public int getAcceptTwZxOrderCount() {
        return acceptTwZxOrderCount;
    }

    public void setAcceptTwZxOrderCount(int acceptTwZxOrderCount) {
        this.acceptTwZxOrderCount = acceptTwZxOrderCount;
    }

    public int getAcceptPhoneZxOrderCount() {
        return acceptPhoneZxOrderCount;
    }

    public void setAcceptPhoneZxOrderCount(int acceptPhoneZxOrderCount) {
        this.acceptPhoneZxOrderCount = acceptPhoneZxOrderCount;
    }

    public int getAcceptTwOrderCount() {
        return acceptTwOrderCount;
    }

    public void setAcceptTwOrderCount(int acceptTwOrderCount) {
        this.acceptTwOrderCount = acceptTwOrderCount;
    }

    public int getAcceptPhoneOrderCount() {
        return acceptPhoneOrderCount;
    }

    public void setAcceptPhoneOrderCount(int acceptPhoneOrderCount) {
        this.acceptPhoneOrderCount = acceptPhoneOrderCount;
    }

    public int getAcceptSPFZOrderCount() {
        return acceptSPFZOrderCount;
    }

    public void setAcceptSPFZOrderCount(int acceptSPFZOrderCount) {
        this.acceptSPFZOrderCount = acceptSPFZOrderCount;
    }

    public int getTodayTwZxCount() {
        return todayTwZxCount;
    }

    public void setTodayTwZxCount(int todayTwZxCount) {
        this.todayTwZxCount = todayTwZxCount;
    }

    public int getTodayPhoneZxCount() {
        return todayPhoneZxCount;
    }

    public void setTodayPhoneZxCount(int todayPhoneZxCount) {
        this.todayPhoneZxCount = todayPhoneZxCount;
    }

    public int getTodayTwGhCount() {
        return todayTwGhCount;
    }

    public void setTodayTwGhCount(int todayTwGhCount) {
        this.todayTwGhCount = todayTwGhCount;
    }

    public int getTodayPhoneGhCount() {
        return todayPhoneGhCount;
    }

    public void setTodayPhoneGhCount(int todayPhoneGhCount) {
        this.todayPhoneGhCount = todayPhoneGhCount;
    }

    public int getTodaySPFZCount() {
        return todaySPFZCount;
    }

    public void setTodaySPFZCount(int todaySPFZCount) {
        this.todaySPFZCount = todaySPFZCount;
    }

    public int getIsDisturb() {
        return isDisturb;
    }

    public void setIsDisturb(int isDisturb) {
        this.isDisturb = isDisturb;
    }

    public String getDisturbStartTime() {
        return disturbStartTime;
    }

    public void setDisturbStartTime(String disturbStartTime) {
        this.disturbStartTime = disturbStartTime;
    }

    public String getDisturbEndTime() {
        return disturbEndTime;
    }

    public void setDisturbEndTime(String disturbEndTime) {
        this.disturbEndTime = disturbEndTime;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public String getSecretPassword() {
        return secretPassword;
    }

    public void setSecretPassword(String secretPassword) {
        this.secretPassword = secretPassword;
    }

    public String getGesturePassword() {
        return gesturePassword;
    }

    public void setGesturePassword(String gesturePassword) {
        this.gesturePassword = gesturePassword;
    }

    public int getIsGesture() {
        return isGesture;
    }

    public void setIsGesture(int isGesture) {
        this.isGesture = isGesture;
    }

    public int getIsSecret() {
        return isSecret;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    public String getHideCourse() {
        return hideCourse;
    }

    public void setHideCourse(String hideCourse) {
        this.hideCourse = hideCourse;
    }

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

    public int getIsLockPatient() {
        return isLockPatient;
    }

    public void setIsLockPatient(int isLockPatient) {
        this.isLockPatient = isLockPatient;
    }

    public int getIsHideGram() {
        return isHideGram;
    }

    public void setIsHideGram(int isHideGram) {
        this.isHideGram = isHideGram;
    }

    public int getWelcomeContentSet() {
        return welcomeContentSet;
    }

    public void setWelcomeContentSet(int welcomeContentSet) {
        this.welcomeContentSet = welcomeContentSet;
    }

    public int getOpenFreeClinic() {
        return openFreeClinic;
    }

    public void setOpenFreeClinic(int openFreeClinic) {
        this.openFreeClinic = openFreeClinic;
    }

    public int getAutomaticFollowUpList() {
        return automaticFollowUpList;
    }

    public void setAutomaticFollowUpList(int automaticFollowUpList) {
        this.automaticFollowUpList = automaticFollowUpList;
    }

}
