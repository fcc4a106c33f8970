/*
 * Plain data holder with no logic; the two private fields have getters, while the screen reads and
 * writes the two public flags directly.
 */
package com.cydavio.syrjys.hospital.bean;

/**
 * One patient group in the tag screen: the server's group (groupId, grouping) plus the screen's
 * own state, whether it is chosen and whether it shows its delete mark.
 */
public class AllGroupBean {
    private String groupId;
    private String grouping;

    /**
     * Both flags start false for a new bean.
     */
    public boolean isChecked;
    public boolean isShowDel;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGrouping() {
        return grouping;
    }

    public void setGrouping(String grouping) {
        this.grouping = grouping;
    }
}
