package com.cydavio.syrjys.main.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A patient record plus list selection flags. Several getters substitute a default for missing
 * values, so a getter can return something other than the field it reads.
 */
public class PatientBean implements Serializable {
    public boolean isCanChangeChecked = true;//是否可以改变选中状态
    /**
     * Selection state held only on the client; no server field sets it.
     */
    public boolean isChecked_p;

    private String content, mediTime, tag;
    private int visitCount, decount, recount;
    private String channelSign;
    private int channelKF;
    private String ageMonth;
    private String time;
    private String photo, name;
    private Object wxname;
    private String id;
    private String doctorId;
    private String memberId;
    private String patientId;// 患者id
    /**
     * Flags such as isBlack, isDelete, isFollow, isnew and isRead are doubles, so both integer and
     * decimal JSON numbers fit them.
     */
    private double isBlack;//是否黑名单
    private double isDelete;
    private double isFollow;
    private String remarks, createTime,docStatus,docIsOn;
    private double  sendType, updatetime;
    private String imgUrl;//为空时使用 photo
    private long payTime;
    private String patientName;
    private String patientPhone;
    private String patientSex;
    private int isVirtual;// 是否为虚拟患者
    private String age;
    private String nameShort;
    private String initialNum;//姓名拼音首字母
    private double firstkiss;
    private String serverName;
    private double isnew;
    private double isRead;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    private String realname;//后台返回


    public int getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    public int getDecount() {
        return decount;
    }

    public void setDecount(int decount) {
        this.decount = decount;
    }

    public int getRecount() {
        return recount;
    }

    public void setRecount(int recount) {
        this.recount = recount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * An empty or null mediTime reads as "0", so this never returns empty.
     */
    public String getMediTime() {
        return TextUtils.isEmpty(mediTime) ? "0" : mediTime;
    }

    public void setMediTime(String mediTime) {
        this.mediTime = mediTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getChannelSign() {
        return channelSign;
    }

    public void setChannelSign(String channelSign) {
        this.channelSign = channelSign;
    }

    public int getChannelKF() {
        return channelKF;
    }

    public void setChannelKF(int channelKF) {
        this.channelKF = channelKF;
    }

    public String getAgeMonth() {
        return ageMonth;
    }

    public void setAgeMonth(String ageMonth) {
        this.ageMonth = ageMonth;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Falls back to patientName when name is empty; that fallback may itself be null.
     */
    public String getName() {
        return TextUtils.isEmpty(name) ? getPatientName() : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getWxname() {
        return wxname;
    }

    public void setWxname(Object wxname) {
        this.wxname = wxname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Null becomes an empty string, so callers can compare or concatenate without a null check.
     */
    public String getPatientId() {
        return TextUtils.isEmpty(patientId) ? "" : patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public double getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(double isBlack) {
        this.isBlack = isBlack;
    }

    public double getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(double isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Null, empty and the literal text "null" in any letter case all read as "". For example,
     * "NULL" gives "", while "friend" is returned unchanged.
     */
    public String getRemarks() {
        return TextUtils.isEmpty(remarks) ? "" : !"null".equalsIgnoreCase(remarks) ? remarks : "";
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public double getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(double isFollow) {
        this.isFollow = isFollow;
    }

    public double getSendType() {
        return sendType;
    }

    public void setSendType(double sendType) {
        this.sendType = sendType;
    }

    public double getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(double updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * Null or empty createTime reads as "".
     */
    public String getCreateTime() {
        return TextUtils.isEmpty(createTime) ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    /**
     * Uses photo when imgUrl is empty, as the field note says; the result can still be null when
     * photo is unset.
     */
    public String getImgUrl() {
        return TextUtils.isEmpty(imgUrl) ? getPhoto() : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getNameShort() {
        return nameShort;
    }

    public void setNameShort(String nameShort) {
        this.nameShort = nameShort;
    }

    /**
     * Returns the initial only when it is exactly one ASCII letter, and "#" otherwise. For
     * example, "a" stays "a", while "ab", "3" and an empty value all give "#". Letter case is not
     * changed.
     */
    public String getInitialNum() {
        if (TextUtils.isEmpty(initialNum)) {
            return "#";
        }
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        Matcher isnum = pattern.matcher(initialNum);
        if (isnum.matches()) {
            return initialNum;
        } else {
            return "#";
        }
    }

    public void setInitialNum(String initialNum) {
        this.initialNum = initialNum;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public double getFirstkiss() {
        return firstkiss;
    }

    public void setFirstkiss(double firstkiss) {
        this.firstkiss = firstkiss;
    }

    public double getIsnew() {
        return isnew;
    }

    public void setIsnew(double isnew) {
        this.isnew = isnew;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public double getIsRead() {
        return isRead;
    }

    public void setIsRead(double isRead) {
        this.isRead = isRead;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
