package com.cydavio.syrjys.personal.adapter;

import android.text.TextUtils;

import java.util.List;

/**
 * Schedule data holding endTime, nowTime and one WeekDateBean per entry in weekDate. None of these
 * are defaulted, so each returns null until it is set.
 */
public class Hospital_ZuoZhen_14Day_Bean111 {

    private String endTime;
    private String nowTime;
    private List<WeekDateBean> weekDate;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public List<WeekDateBean> getWeekDate() {
        return weekDate;
    }

    public void setWeekDate(List<WeekDateBean> weekDate) {
        this.weekDate = weekDate;
    }

    /**
     * One day of the schedule, split into morning, afternoon and night slots. Any slot is null
     * unless it has been set.
     */
    public static class WeekDateBean {

        private DayBean afternoon;
        private String dateStr;
        private DayBean morning;
        private DayBean night;
        private int week;

        public DayBean getAfternoon() {
            return afternoon;
        }

        public void setAfternoon(DayBean afternoon) {
            this.afternoon = afternoon;
        }

        public DayBean getNight() {
            return night;
        }

        public void setNight(DayBean night) {
            this.night = night;
        }

        public DayBean getMorning() {
            return morning;
        }

        public void setMorning(DayBean morning) {
            this.morning = morning;
        }

        public String getDateStr() {
            // This never returns null. A null or empty dateStr reads as "", so callers can display
            // or compare it without a check.
            return TextUtils.isEmpty(dateStr) ? "" : dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        /**
         * A single time slot. Every field is a String, including num, remainNum and price, so any
         * caller needing a number must parse it and handle text that is not numeric.
         */
        public static class DayBean {

            private String address;

            private String createTime;

            private String delState;

            private String doctorId;

            private String id;

            private String infirmaryId;

            private String infirmaryName;

            private String isHis;

            private String isWeek;

            private String isYztv;

            private String isitSheetId;

            private String num;

            private String price;

            private String remainNum;

            private String repeatId;

            private String repeatWay;

            private String state;


            private String zzDate;

            private String zzState;

            /**
             * Apart from getInfirmaryId and getPrice, the getters in this class return null for a
             * field that was never set.
             */
            public String getIsWeek() {
                return isWeek;
            }

            public void setIsWeek(String isWeek) {
                this.isWeek = isWeek;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getInfirmaryId() {
                // A null or empty id both read as "", so this getter never returns null.
                return TextUtils.isEmpty(infirmaryId) ? "" : infirmaryId;
            }

            public void setInfirmaryId(String infirmaryId) {
                this.infirmaryId = infirmaryId;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getIsitSheetId() {
                return isitSheetId;
            }

            public void setIsitSheetId(String isitSheetId) {
                this.isitSheetId = isitSheetId;
            }


            public String getIsHis() {
                return isHis;
            }

            public void setIsHis(String isHis) {
                this.isHis = isHis;
            }

            public String getIsYztv() {
                return isYztv;
            }

            public void setIsYztv(String isYztv) {
                this.isYztv = isYztv;
            }

            public String getZzDate() {
                return zzDate;
            }

            public void setZzDate(String zzDate) {
                this.zzDate = zzDate;
            }


            public String getInfirmaryName() {
                return infirmaryName;
            }

            public void setInfirmaryName(String infirmaryName) {
                this.infirmaryName = infirmaryName;
            }


            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }


            public String getRemainNum() {
                return remainNum;
            }

            public void setRemainNum(String remainNum) {
                this.remainNum = remainNum;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getRepeatWay() {
                return repeatWay;
            }

            public void setRepeatWay(String repeatWay) {
                this.repeatWay = repeatWay;
            }

            public String getPrice() {
                // Only null is mapped to "", so the value can be concatenated without printing
                // "null". Any other string, including an empty one, passes through unchanged.
                return price == null ? "" : price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRepeatId() {
                return repeatId;
            }

            public void setRepeatId(String repeatId) {
                this.repeatId = repeatId;
            }


            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }


            public String getDoctorId() {
                return doctorId;
            }

            public void setDoctorId(String doctorId) {
                this.doctorId = doctorId;
            }


            public String getZzState() {
                return zzState;
            }

            public void setZzState(String zzState) {
                this.zzState = zzState;
            }


            public String getDelState() {
                return delState;
            }

            public void setDelState(String delState) {
                this.delState = delState;
            }
        }
    }
}
