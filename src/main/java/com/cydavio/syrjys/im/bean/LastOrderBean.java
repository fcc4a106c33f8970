/*
 * Read-only patient and order details plus service counters. The only setters are for order
 * number, service type, payment status and remaining consultations, which are the values the chat
 * changes locally. The three text-backed values go through toInt on every read, so a bad value
 * never throws, and a local set is seen by the very next read.
 */
package com.cydavio.syrjys.im.bean;

/**
 * The patient's latest order with this doctor, which decides the chat's input bar, title and
 * service-status strip.
 * <p>
 * serverId, paymentStatus and syZxCount are kept as the text the server sends and the chat also
 * sets; the int getters read them as numbers, 0 when empty or not a number, so a bean created
 * before the server answers reads as "no service".
 */
public class LastOrderBean {
    private String patientId;
    private String patientName;
    private String sex;
    private String age;
    private String ageMonth;
    private String phone;
    private String imgUrl;
    private String remarks;
    private int type; //患者类型
    private String orderNo;
    private String serverId; //问诊类型
    private String serverName;
    private String paymentStatus; //2 已支付 5 已结束
    /**
     * To compare it with the clock, parse it and use System.currentTimeMillis() / 1000, since this
     * value is in seconds, not milliseconds.
     */
    private String validityTime; //服务结束时间，秒；"0" 未开始
    private String syZxCount; //剩余咨询次数
    private String isNoticeUploadCF;
    private String payment;
    private int allVideoCount;
    private int outServiceCount;
    private int onServerVideoCount;
    private int onServiceCount;

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getAgeMonth() {
        return ageMonth;
    }

    public String getPhone() {
        return phone;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getType() {
        return type;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getServerId() {
        return toInt(serverId);
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public int getPaymentStatus() {
        return toInt(paymentStatus);
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getValidityTime() {
        return validityTime;
    }

    /**
     * Raw text, possibly null; getSyZxCountInt gives the parsed number.
     */
    public String getSyZxCount() {
        return syZxCount;
    }

    public void setSyZxCount(String syZxCount) {
        this.syZxCount = syZxCount;
    }

    /**
     * " 3 " reads as 3 because toInt trims first, while "" or "abc" read as 0, the same as a
     * used-up count.
     */
    public int getSyZxCountInt() {
        return toInt(syZxCount);
    }

    public String getIsNoticeUploadCF() {
        return isNoticeUploadCF;
    }

    public String getPayment() {
        return payment;
    }

    public int getAllVideoCount() {
        return allVideoCount;
    }

    public int getOutServiceCount() {
        return outServiceCount;
    }

    public int getOnServerVideoCount() {
        return onServerVideoCount;
    }

    public int getOnServiceCount() {
        return onServiceCount;
    }

    /**
     * Never throws: null and unparsable text both map to 0, so 0 cannot tell an absent value from
     * a real zero. Text outside the int range, such as "3000000000", also gives 0, because
     * parseInt throws NumberFormatException for it.
     */
    private static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // The trim lets padded text such as " 2 " parse as 2, but a decimal such as "2.0"
            // still fails and becomes 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
