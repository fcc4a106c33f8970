/*
 * Carries two settings as strings plus a list of patient ids, all null until set and never
 * checked. cleanChatTime is a String, so code that uses it as a count must parse it first, and a
 * non-numeric value would fail at that step.
 */
package com.cydavio.syrjys.main.bean;

import java.util.List;

/**
 * 聊天列表清理设置（cleanChat 开关、cleanChatTime 天数）及要清掉的患者
 */
public class CleanMessageStateBean {
    private String cleanChat;
    private String cleanChatTime;
    private List<String> patientIds;

    public String getCleanChat() {
        return cleanChat;
    }

    public void setCleanChat(String cleanChat) {
        this.cleanChat = cleanChat;
    }

    public String getCleanChatTime() {
        return cleanChatTime;
    }

    public void setCleanChatTime(String cleanChatTime) {
        this.cleanChatTime = cleanChatTime;
    }

    public List<String> getPatientIds() {
        return patientIds;
    }

    public void setPatientIds(List<String> patientIds) {
        this.patientIds = patientIds;
    }
}
