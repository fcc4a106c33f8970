/*
 * Serializable container for a patient listing: a total, a new-patient total, a long last-time
 * value, and two lists of patient entries. The nested PatientsBean extends
 * Hospital_Patient_List12_Bean.PatientsBean and adds a group title, display fields, counters and
 * flags. Some of its getters apply fallbacks when read: an empty mediTime reads as "0", an empty
 * photo falls back to the inherited imgUrl, and the initial tag maps a full-width exclamation mark
 * to "#". Its copy constructor builds a new entry from a chosen subset of another entry's fields.
 */
package com.cydavio.syrjys.hospital.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class PatientManageBean implements Serializable{
    public int total;
    public int newtotal;
    public long lasttime;
    public List<PatientsBean> patients;
    public List<PatientsBean> newpatients;

    /**
     * Concatenates all five fields, and a null list prints as "null".
     */
    @Override
    public String toString() {
        return "PatientManageBean{" +
                "total=" + total +
                ", newtotal=" + newtotal +
                ", lasttime=" + lasttime +
                ", patients=" + patients +
                ", newpatients=" + newpatients +
                '}';
    }

    /**
     * Element type for both the patients and newpatients lists.
     */
    public static class PatientsBean extends Hospital_Patient_List12_Bean.PatientsBean implements Serializable {
        /**
         * Set only by the one-argument constructor here. Otherwise it stays null unless assigned
         * directly.
         */
        public String groupTitle;

        private String content;
        private String mediTime;
        private String tag;
        private String realname;
        private int isVirtual;
        private int decount;
        private int recount;
        private String photo;

        public int vis;
        public int firstkiss;
        public int sendType;
        public int isnew;
        public String wxname;

        public long updatetime;
        public String createTime;

        public int isRead;
        public int isDelete;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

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
            // Null and empty both read as "0", so callers always get a non-null string, while the
            // stored field stays unchanged. For example, null gives "0", "" gives "0" and "12"
            // gives "12".
            return  TextUtils.isEmpty(mediTime) ? "0" : mediTime;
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

        /**
         * Builds an entry whose only set field is groupTitle, with every other field at its
         * default.
         */
        public PatientsBean(String groupTitle) {
            this.groupTitle = groupTitle;
        }

        public PatientsBean() {
        }

        /**
         * Copies only the listed fields. groupTitle, content, mediTime, tag, realname, isVirtual,
         * decount, recount, photo and isRead stay at null or 0 in the new entry. A null argument
         * throws NullPointerException at the first read.
         */
        public PatientsBean(PatientsBean bean) {
            name = bean.name;
            wxname = bean.wxname;
            id = bean.id;
            doctorId = bean.doctorId;
            memberId = bean.memberId;
            patientId = bean.patientId;
            isBlack = bean.isBlack;
            isDelete= bean.isDelete;
            remarks = bean.remarks;
            isFollow = bean.isFollow;
            sendType = bean.sendType;

            updatetime = bean.updatetime;
            createTime = bean.createTime;
            docStatus = bean.docStatus;
            docIsOn = bean.docIsOn;
            imgUrl = bean.imgUrl;
            payTime = bean.payTime;
            patientName = bean.patientName;
            patientPhone = bean.patientPhone;
            patientSex = bean.patientSex;
            age = bean.age;
            nameShort = bean.nameShort;

            initialNum = bean.initialNum;
            serverName = bean.serverName;
            firstkiss = bean.firstkiss;
            isnew = bean.isnew;
            time = bean.time;
            vis = bean.vis;
        }

        public String getStringId() {
            // Converts the inherited id with String.valueOf, so callers get a String whatever id's
            // declared type.
            return String.valueOf(id);
        }

        public String getShortTag() {
            // A null tag is passed back as null rather than replaced.
            if (initialNum == null) {
                return initialNum;
            }
            // The comparison runs before trimming, so " ！" does not match and is returned as "！".
            // An exact "！" becomes "#", and " A " becomes "A".
            if(("！").equalsIgnoreCase(initialNum)){
                return "#";
            }
            return initialNum.trim();
        }

        public String getPhoto() {
            // TextUtils.isEmpty is true for null or "", and then the inherited imgUrl is returned,
            // which may itself be null.
            if(TextUtils.isEmpty(photo)){
                return imgUrl;
            }
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
