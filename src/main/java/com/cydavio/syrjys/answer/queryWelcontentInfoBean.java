/*
 * Carries the welcome message in two forms, text and voice, each with its own audit state and
 * remark. The getters and setters only read and write the fields, with no checks: unset strings
 * stay null and unset ints stay 0.
 */
package com.cydavio.syrjys.answer;

/**
 * 欢迎语：文字和语音及各自的审核状态（0/1 可修改，2 未通过，3 审核中，4 未录）和备注
 */
public class queryWelcontentInfoBean {
    private String welcomeWords;
    private String defaultWordContent;
    /**
     * Uses the codes in the class comment and is independent of voiceAuditState, so the text and
     * the voice can be in different states at once.
     */
    private int wordsAuditState;
    private String wordsRemark;
    private String welcomeVoice;
    /**
     * An int, so it reads 0 when never set; this class does not fix its unit.
     */
    private int welcomeVoiceTime;
    private int voiceAuditState;
    private String voiceRemark;

    public String getWelcomeWords() {
        return welcomeWords;
    }

    public void setWelcomeWords(String welcomeWords) {
        this.welcomeWords = welcomeWords;
    }

    public String getDefaultWordContent() {
        return defaultWordContent;
    }

    public void setDefaultWordContent(String defaultWordContent) {
        this.defaultWordContent = defaultWordContent;
    }

    public int getWordsAuditState() {
        return wordsAuditState;
    }

    public void setWordsAuditState(int wordsAuditState) {
        this.wordsAuditState = wordsAuditState;
    }

    public String getWordsRemark() {
        return wordsRemark;
    }

    public void setWordsRemark(String wordsRemark) {
        this.wordsRemark = wordsRemark;
    }

    public String getWelcomeVoice() {
        return welcomeVoice;
    }

    public void setWelcomeVoice(String welcomeVoice) {
        this.welcomeVoice = welcomeVoice;
    }

    public int getWelcomeVoiceTime() {
        return welcomeVoiceTime;
    }

    public void setWelcomeVoiceTime(int welcomeVoiceTime) {
        this.welcomeVoiceTime = welcomeVoiceTime;
    }

    public int getVoiceAuditState() {
        return voiceAuditState;
    }

    public void setVoiceAuditState(int voiceAuditState) {
        this.voiceAuditState = voiceAuditState;
    }

    public String getVoiceRemark() {
        return voiceRemark;
    }

    public void setVoiceRemark(String voiceRemark) {
        this.voiceRemark = voiceRemark;
    }
}
