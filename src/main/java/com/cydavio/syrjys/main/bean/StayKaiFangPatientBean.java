/*
 * Holds one patient row: string identity and contact fields, a content text, a long payTime, a
 * remarks string and three ints. Its shape is close to the follow-up row beans, but it uses name
 * and sex where they use patientName and patientSex, and it has payTime instead of their time
 * fields. Code shared across these row types must map the names explicitly.
 */
package com.cydavio.syrjys.main.bean;

/**
 * 待开方患者，payTime 为秒
 */
public class StayKaiFangPatientBean {
    private String patientId;
    private String name;
    private String sex;
    /**
     * age is a String and must be parsed before any arithmetic.
     */
    private String age;
    private String patientPhone;
    private String photo;
    private String content;
    /**
     * payTime is a long, so rows can be ordered by it directly. If it is never set it reads 0.
     */
    private long payTime;
    private String remarks;
    /**
     * decount, recount and tag are ints that default to 0.
     */
    private int decount;
    private int recount;
    private int tag;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
