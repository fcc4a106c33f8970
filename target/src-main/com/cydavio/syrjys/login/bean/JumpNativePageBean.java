package com.cydavio.syrjys.login.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable, like the nested PropretyBean, so the whole object can be serialized. All fields
 * are null until set.
 */
public class JumpNativePageBean implements Serializable {

    private String htmlName;

    private PropretyBean propertys;


    public String getHtmlName() {
        return htmlName;
    }


    public void setHtmlName(String htmlName) {
        this.htmlName = htmlName;
    }

    public PropretyBean getPropertys() {
        return propertys;
    }

    public void setPropertys(PropretyBean propertys) {
        this.propertys = propertys;
    }

    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Nested property set carried with the page jump. Its state is an int, so it is 0 until set.
     */
    public static class PropretyBean implements Serializable {


        private String content;
        private int state;
        private String failNote;
        private String id;
        private String sendtime;
        private String welcomeWords;
        private String wordsAuditState;
        private String wordsRemark;

        private String defaultWordContent;
        private String essayId;

        public String getSendtime() {
            return sendtime;
        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getFailNote() {
            return failNote;
        }

        public void setFailNote(String failNote) {
            this.failNote = failNote;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWelcomeWords() {
            return welcomeWords;
        }

        public void setWelcomeWords(String welcomeWords) {
            this.welcomeWords = welcomeWords;
        }

        /**
         * Stored as a string but returned as an int. For example, "2" gives 2 and null or "" gives
         * 1. A non-numeric value makes Integer.parseInt throw NumberFormatException.
         */
        public int getWordsAuditState() {
            //未设置时默认为 1
            return TextUtils.isEmpty(wordsAuditState) ? 1 : Integer.parseInt(wordsAuditState);
        }

        public void setWordsAuditState(String wordsAuditState) {
            this.wordsAuditState = wordsAuditState;
        }

        public String getWordsRemark() {
            return wordsRemark;
        }

        public void setWordsRemark(String wordsRemark) {
            this.wordsRemark = wordsRemark;
        }

        public String getDefaultWordContent() {
            return defaultWordContent;
        }

        public void setDefaultWordContent(String defaultWordContent) {
            this.defaultWordContent = defaultWordContent;
        }

        public String getEssayId() {
            return essayId;
        }

        public void setEssayId(String essayId) {
            this.essayId = essayId;
        }
    }

}
