/*
 * Holds a single followId string as given. It is null until set, and the class is not
 * Serializable.
 */
package com.cydavio.syrjys.personal.bean;

/**
 * 医助（跟进人）id
 */
public class FollowIdBean {

    private String followId;

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

}
