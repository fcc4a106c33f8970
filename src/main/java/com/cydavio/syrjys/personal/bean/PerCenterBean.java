/*
 * Holds the profile text with its id, review state and remark. state is an int, so it reads 0
 * until set, which equals the pending code. remark is kept as given.
 */
package com.cydavio.syrjys.personal.bean;

/**
 * 个人简介及其审核状态：0待审核 1审核成功 2审核失败
 */
public class PerCenterBean {

    private String id;
    private String docAbstract;
    private String remark;
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocAbstract() {
        return docAbstract;
    }

    public void setDocAbstract(String docAbstract) {
        this.docAbstract = docAbstract;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
