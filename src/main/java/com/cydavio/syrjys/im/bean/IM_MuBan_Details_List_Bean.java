/*
 * Read-only model of a completed form: header fields, three photo lists split by kind, and a list
 * of questions each holding its choices. The is-flags say whether a photo group belongs to the
 * form, while the lists hold the photos, so a group can be flagged and still have an empty or null
 * list. The nested types are static, so they can be built on their own without an outer instance.
 */
package com.cydavio.syrjys.im.bean;

import java.util.List;

/**
 * A filled-in inquiry or follow-up form: its questions, and the tongue, face and other photos.
 * The isTongue, isSurface and isOther flags are 1 when that photo group is part of the form.
 */
public class IM_MuBan_Details_List_Bean {
    private String testName;
    private String labelName; //1 儿童 2 女性 3 男性专题
    /**
     * Being seconds, the value must be multiplied by 1000 before building a java.util.Date, which
     * takes milliseconds.
     */
    private long writTime; //填写时间，秒
    private String state;
    private int isTongue;
    private int isSurface;
    private int isOther;
    /**
     * Each of the three photo lists is null when the reply lacks its key, so check for null before
     * iterating.
     */
    private List<PicPathBean> tongue; //舌照
    private List<PicPathBean> surface; //面照
    private List<PicPathBean> other; //其他
    /**
     * Questions come in the order sent, and each question's options list can likewise be null.
     */
    private List<TestOptionBean> testOption;

    public String getTestName() {
        return testName;
    }

    public String getLabelName() {
        return labelName;
    }

    public long getWritTime() {
        return writTime;
    }

    public String getState() {
        return state;
    }

    public int getIsTongue() {
        return isTongue;
    }

    public int getIsSurface() {
        return isSurface;
    }

    public int getIsOther() {
        return isOther;
    }

    public List<PicPathBean> getTongue() {
        return tongue;
    }

    public List<PicPathBean> getSurface() {
        return surface;
    }

    public List<PicPathBean> getOther() {
        return other;
    }

    public List<TestOptionBean> getTestOption() {
        return testOption;
    }

    /**
     * One question of the form.
     */
    public static class TestOptionBean {
        private int optionType; //题型
        private String titleName;
        private int isMandatory; //1 必填
        private List<OptionsBean> options;

        public int getOptionType() {
            return optionType;
        }

        public String getTitleName() {
            return titleName;
        }

        public int getIsMandatory() {
            return isMandatory;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        /**
         * One choice of a question; checked is 1 when chosen and 2 when not.
         */
        public static class OptionsBean {
            private String optionName;
            /**
             * An int with two meaningful values, so test checked == 1 rather than treating nonzero
             * as chosen; 0 means the key was absent.
             */
            private int checked;

            public String getOptionName() {
                return optionName;
            }

            public int getChecked() {
                return checked;
            }
        }
    }

    /**
     * One photo of the form; type 1 tongue, 2 face, 3 other.
     */
    public static class PicPathBean {
        private String picPathUrl;
        /**
         * Repeats which list the photo came in, so a photo's group can be told from the photo
         * alone.
         */
        private int type;
        private long createTime;

        public String getPicPathUrl() {
            return picPathUrl;
        }

        public int getType() {
            return type;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
