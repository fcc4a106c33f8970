/*
 * Models one questionnaire record as a tree. The top level has a name, a long writTime, three int
 * flags, three image lists, three TonguesBean sections and a flat list of questions. Each
 * TestOptionBean is a question with an id, a qid, a title, an optionType and a list of OptionsBean
 * choices; each choice holds its own optionType, an int checked and a relatedId. CommitBean keeps
 * its questions in a list of the same TestOptionBean type, so questions read from a section can be
 * placed in it directly. The nested types implement Serializable; the outer class does not.
 */
package com.cydavio.syrjys.main.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 患者填写的专项问诊单：舌象、面象、其他照片及各自的题目（state 1 为患者已作答）
 */
public class QuerySpecialTestDetailHistory {
    private String testName;
    private long writTime;
    /**
     * isTongue, isSurface and isOther are ints, not booleans, so callers compare them against
     * numbers. If they are never set they read 0.
     */
    private int isTongue;
    private int isSurface;
    private int isOther;
    /**
     * tongue, surface and other are image lists, while tongues, surfaces and others are
     * TonguesBean sections. The singular and plural names hold different types and are easy to
     * swap by mistake.
     */
    private List<ImageList> tongue;
    private List<ImageList> surface;
    private List<ImageList> other;
    private TonguesBean tongues;
    private TonguesBean surfaces;
    private TonguesBean others;
    private List<TestOptionBean> testOption;

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public long getWritTime() {
        return writTime;
    }

    public void setWritTime(long writTime) {
        this.writTime = writTime;
    }

    public int getIsTongue() {
        return isTongue;
    }

    public void setIsTongue(int isTongue) {
        this.isTongue = isTongue;
    }

    public int getIsSurface() {
        return isSurface;
    }

    public void setIsSurface(int isSurface) {
        this.isSurface = isSurface;
    }

    public int getIsOther() {
        return isOther;
    }

    public void setIsOther(int isOther) {
        this.isOther = isOther;
    }

    public List<ImageList> getTongue() {
        return tongue;
    }

    public void setTongue(List<ImageList> tongue) {
        this.tongue = tongue;
    }

    public List<ImageList> getSurface() {
        return surface;
    }

    public void setSurface(List<ImageList> surface) {
        this.surface = surface;
    }

    public List<ImageList> getOther() {
        return other;
    }

    public void setOther(List<ImageList> other) {
        this.other = other;
    }

    public TonguesBean getTongues() {
        return tongues;
    }

    public void setTongues(TonguesBean tongues) {
        this.tongues = tongues;
    }

    public TonguesBean getSurfaces() {
        return surfaces;
    }

    public void setSurfaces(TonguesBean surfaces) {
        this.surfaces = surfaces;
    }

    public TonguesBean getOthers() {
        return others;
    }

    public void setOthers(TonguesBean others) {
        this.others = others;
    }

    public List<TestOptionBean> getTestOption() {
        return testOption;
    }

    public void setTestOption(List<TestOptionBean> testOption) {
        this.testOption = testOption;
    }

    /**
     * 医生对一项（舌象/面象/其他）的作答，提交时转成 JSON；题目列表一开始就是空列表，页面往里添题
     */
    public static class CommitBean {
        private String id;
        private String testName;
        private String type;
        /**
         * state is an int, so a state that was never set reads 0, the same as an explicit 0.
         */
        private int state;
        private String doctorId;
        /**
         * testOption starts as an empty ArrayList, so getTestOption returns null only after
         * setTestOption(null), and callers can add questions straight away. setTestOption replaces
         * the list reference, so anything added to the earlier list is no longer held by the bean.
         */
        private List<TestOptionBean> testOption = new ArrayList<>();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTestName() {
            return testName;
        }

        public void setTestName(String testName) {
            this.testName = testName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public List<TestOptionBean> getTestOption() {
            return testOption;
        }

        public void setTestOption(List<TestOptionBean> testOption) {
            this.testOption = testOption;
        }
    }

    /**
     * Holds a single picture URL. It is Serializable, so a list of these can go through Java
     * serialization together with the other nested types.
     */
    public static class ImageList implements Serializable {

        private String picPathUrl;

        public String getPicPathUrl() {
            return picPathUrl;
        }

        public void setPicPathUrl(String picPathUrl) {
            this.picPathUrl = picPathUrl;
        }
    }

    /**
     * One section: an id, a type, an int state, a picUrl, cancelIds kept as one String, and its
     * own question list. Unlike in CommitBean, testOption here starts null.
     */
    public static class TonguesBean implements Serializable {

        private String id;
        private String type;
        private int state;
        private String picUrl;
        /**
         * cancelIds is a single String. If it holds several ids, splitting them is left to the
         * caller.
         */
        private String cancelIds;
        private List<TestOptionBean> testOption;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getCancelIds() {
            return cancelIds;
        }

        public void setCancelIds(String cancelIds) {
            this.cancelIds = cancelIds;
        }

        public List<TestOptionBean> getTestOption() {
            return testOption;
        }

        public void setTestOption(List<TestOptionBean> testOption) {
            this.testOption = testOption;
        }
    }

    /**
     * One question. qid is an int while id is a String, so the two identifiers cannot be compared
     * directly. options stays null until it is set.
     */
    public static class TestOptionBean implements Serializable {

        private String id;
        private int qid;
        private String titleName;
        private int optionType;
        private List<OptionsBean> options;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getQid() {
            return qid;
        }

        public void setQid(int qid) {
            this.qid = qid;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public int getOptionType() {
            return optionType;
        }

        public void setOptionType(int optionType) {
            this.optionType = optionType;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }
    }

    /**
     * One choice inside a question. checked is an int rather than a boolean, so a choice reads 0
     * until it is set, and any other number is accepted without a check.
     */
    public static class OptionsBean implements Serializable {

        private String id;
        private String optionName;
        /**
         * optionType exists on both the question and each of its choices, and nothing here keeps
         * the two values in step.
         */
        private int optionType;
        private int checked;
        /**
         * relatedId is a free String, and nothing here enforces a link to another item. Any lookup
         * of the item it names is done by the caller.
         */
        private String relatedId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public int getOptionType() {
            return optionType;
        }

        public void setOptionType(int optionType) {
            this.optionType = optionType;
        }

        public int getChecked() {
            return checked;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        public String getRelatedId() {
            return relatedId;
        }

        public void setRelatedId(String relatedId) {
            this.relatedId = relatedId;
        }
    }
}
