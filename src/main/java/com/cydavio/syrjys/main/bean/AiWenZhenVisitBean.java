/*
 * Models one AI consultation form as three nested levels: the form (id and testName), its
 * questions (TestOptionBean, with a number qidN, a title and optionType), and each question's
 * answer choices (OptionsBean, with optionNum and optionName). All classes are plain holders with
 * accessors, and nothing ties optionType to whether options is filled.
 */
package com.cydavio.syrjys.main.bean;

import java.util.List;

/**
 * 一份AI问诊单：名称和题目，optionType 1 单选 2 多选 3 简述
 */
public class AiWenZhenVisitBean {
    private String id;
    private String testName;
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

    public List<TestOptionBean> getTestOption() {
        return testOption;
    }

    public void setTestOption(List<TestOptionBean> testOption) {
        this.testOption = testOption;
    }

    /**
     * One question of the form; its position in testOption and qidN are independent, since nothing
     * here keeps them in step.
     */
    public static class TestOptionBean {
        private String id;
        private int qidN;
        private String titleName;
        /**
         * optionType is an int, 0 until set, which matches none of the types 1, 2 or 3.
         */
        private int optionType;
        /**
         * options is null until set, whatever the optionType.
         */
        private List<OptionsBean> options;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getQidN() {
            return qidN;
        }

        public void setQidN(int qidN) {
            this.qidN = qidN;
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

        /**
         * One answer choice; optionNum is its number and optionName its text.
         */
        public static class OptionsBean {
            private String id;
            private int optionNum;
            private String optionName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getOptionNum() {
                return optionNum;
            }

            public void setOptionNum(int optionNum) {
                this.optionNum = optionNum;
            }

            public String getOptionName() {
                return optionName;
            }

            public void setOptionName(String optionName) {
                this.optionName = optionName;
            }
        }
    }
}
