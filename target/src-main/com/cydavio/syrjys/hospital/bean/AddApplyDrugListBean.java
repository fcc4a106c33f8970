package com.cydavio.syrjys.hospital.bean;

import java.io.Serializable;

/**
 * The request item for one applied project.
 */
public class AddApplyDrugListBean implements Serializable {

    /**
     * content : String, 应用项目内容
     * monthCount : String, 服药月数
     * agentId : int，应用项目ID
     * applyType : int, 预医嘱类型, 默认 2
     */

    private String content;
    private String monthCount;
    private int agentId;
    /**
     * applyType starts at 2, so a bean whose setter is never called still sends the default in the
     * note above. agentId starts at 0.
     */
    private int applyType = 2;
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(String monthCount) {
        this.monthCount = monthCount;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }
}
