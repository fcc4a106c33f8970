/*
 * Wraps a list of Patients, each extending QueryPatientByGroupId with follow, delete, blacklist,
 * tag, message-count, doctor and first-visit fields. Nearly every member is a plain accessor.
 * Three getters reshape what they return: getMediTime turns a missing time into "0", getInitialNum
 * reduces anything but a single letter to "#", and the remarks pair reads two fields but writes
 * only one.
 */
package com.cydavio.syrjys.main.bean;

import android.text.TextUtils;

import com.cydavio.syrjys.main.adapter.QueryPatientByGroupId;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryAttentionPatientconBean  implements Serializable {

    /**
     * Exposed through getList and setList rather than getPatients, so anything that binds by
     * accessor name sees a property called list.
     */
    private List<Patients> patients;

    public List<Patients> getList() {
        return patients;
    }

    public void setList(List<Patients> patients) {
        this.patients = patients;
    }


    public static class Patients extends QueryPatientByGroupId{
        private String isFollow;
        private String sendType;
        private String isDelete;
        private String wxname;
        /**
         * Public flags with no accessors. isChecked_p starts false and isCanChangeChecked starts
         * true, so an item can be changed unless a caller clears that flag.
         */
        public boolean isChecked_p;
        public boolean isCanChangeChecked = true;
        /**
	     * 	首次就诊的日期
	     */
        private String mediTime;
        /**
         * 患者标签
         * 1 -- 收费患者
         */
        private String tag;
        private String content;
        private int decount; // 收发数
        private int recount; // 未读数
        private String docStatus;//1 启用  2 停用
        private String docIsOn;//0 关闭 1 启用
        private int isVirtual; // 0:非虚拟患者;1:虚拟患者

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

        public String getMediTime() {
            // TextUtils.isEmpty treats null and "" alike, so an unset time comes back as "0" and
            // never as null.
            return TextUtils.isEmpty(mediTime)?"0":mediTime;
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


        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        private String doctorId;


        public String getWxname() {
            return wxname;
        }

        public void setWxname(String wxname) {
            this.wxname = wxname;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getNameShort() {
            return nameShort;
        }

        public void setNameShort(String nameShort) {
            this.nameShort = nameShort;
        }

        private String nameShort;//姓名拼音
        public String getInitialNum() {
            // The pattern is compiled on every call. matches() needs the whole input to be one
            // ASCII letter: "A" or "b" is returned as stored, while "ab", "3", a Chinese
            // character, "" or null all yield "#".
            Pattern p = Pattern.compile("[a-zA-Z]");
            // Null is replaced with "" so the matcher is never given null.
            Matcher m = p.matcher(initialNum == null ? "" : initialNum);

            if (m.matches()){
                return initialNum;
            }

            return "#";
        }

        public void setInitialNum(String initialNum) {
            this.initialNum = initialNum;
        }

        private String initialNum;//首字母

        public String getIsBlack() {
            return isBlack;
        }

        public void setIsBlack(String isBlack) {
            this.isBlack = isBlack;
        }



        private String isBlack;//1-黑名单

        @Override
        public String getRemarks() {

            // Prefers the inherited remarks field; the local remark is returned only when remarks
            // is null or empty.
            if (TextUtils.isEmpty( this.remarks)){
                return this.remark;
            }else {
                return this.remarks;
            }

        }

        @Override
        public void setRemarks(String remarks) {
            // Writes remark, not the inherited remarks, so a value set here is read back by
            // getRemarks only while remarks is empty.
            this.remark = remarks;
        }

        /**
         *  备注
         */
        private String remark;

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public String getSendType() {
            return sendType;
        }

        public void setSendType(String sendType) {
            this.sendType = sendType;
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
    }

}
