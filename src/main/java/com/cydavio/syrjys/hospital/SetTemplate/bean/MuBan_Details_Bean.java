/*
 * Models an inquiry-form template as a tree: the template, its questions in testOption, and each
 * question's options. Every level implements Serializable so the whole tree, or one question
 * alone, can ride in an Intent extra, as Add_WenZhen1_Activity does with the template and with
 * single questions. The photo switches are strings while isDoctor, optionType and isMandatory are
 * ints, so each must be compared with its own type.
 */
package com.cydavio.syrjys.hospital.SetTemplate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One inquiry-form template with its questions. isTongue, isSurface and isOther are "1" when the
 * patient may upload tongue, face or other photos, "2" when not. labelName "1", "2" and "3" mark
 * the platform's children's, women's and men's forms.
 */
public class MuBan_Details_Bean implements Serializable {

    private String id;
    private String testName;
    private String labelName;
    private String state;
    /**
     * The only int among the template's flags; its values are not interpreted anywhere here.
     */
    private int isDoctor;
    private String isTongue;
    private String isSurface;
    private String isOther;
    private String otherName;
    /**
     * May be null when the template has no questions yet; nothing here replaces it with an empty
     * list.
     */
    private List<TestOptionBean> testOption;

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

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getIsDoctor() {
        return isDoctor;
    }

    public void setIsDoctor(int isDoctor) {
        this.isDoctor = isDoctor;
    }

    public String getIsTongue() {
        return isTongue;
    }

    public void setIsTongue(String isTongue) {
        this.isTongue = isTongue;
    }

    public String getIsSurface() {
        return isSurface;
    }

    public void setIsSurface(String isSurface) {
        this.isSurface = isSurface;
    }

    public String getIsOther() {
        return isOther;
    }

    public void setIsOther(String isOther) {
        this.isOther = isOther;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public List<TestOptionBean> getTestOption() {
        return testOption;
    }

    public void setTestOption(List<TestOptionBean> testOption) {
        this.testOption = testOption;
    }

    /**
     * One question: optionType 1 single choice, 2 multiple choice, 3 short answer; isMandatory 1
     * when it must be answered.
     */
    public static class TestOptionBean implements Serializable {
        private String id;
        private String titleName;
        private int optionType;
        private int isMandatory;
        /**
         * Meant for the choice types; Add_WenZhen1_Activity requires at least one named option
         * when optionType is not 3 and ignores this list for short answers.
         */
        private List<OptionsBean> options;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public int getIsMandatory() {
            return isMandatory;
        }

        public void setIsMandatory(int isMandatory) {
            this.isMandatory = isMandatory;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        /**
         * One choice of a question.
         */
        public static class OptionsBean implements Serializable {
            private String optionName;

            public String getOptionName() {
                return optionName;
            }

            public void setOptionName(String optionName) {
                this.optionName = optionName;
            }
        }
    }
}
