/*
 * Holds one question-sheet record being built, with id, testName, label name, three string flags,
 * an other name and a list of test options, and hands out a single shared instance through
 * getInstance. Callers fill it with the setters and addList, read it with the getters, and call
 * clearAllData to reset it before reuse. Since there is one instance, everything written to it is
 * seen by every later caller until it is cleared.
 */
package com.cydavio.syrjys.hospital.SetTemplate.bean;

import java.util.ArrayList;
import java.util.List;

public class WenZhenDanDataBen {

    private String id;
    private String testName;
    private int isDoctor;
    private String isTongue;
    private String isSurface;
    private String isOther;
    private String otherName;
    /**
     * Begins as an empty ArrayList so addList works before setTestOption is ever called.
     */
    private List<MuBan_Details_Bean.TestOptionBean> testOption = new ArrayList<>();
    private String LabelName;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static WenZhenDanDataBen wenZhenDanDataBen;


    public static WenZhenDanDataBen getInstance() {
        if (wenZhenDanDataBen == null) {
            wenZhenDanDataBen = new WenZhenDanDataBen();
        }
        return wenZhenDanDataBen;
    }

    public String getLabelName() {
        return LabelName;
    }

    public void setLabelName(String labelName) {
        LabelName = labelName;
    }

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

    public List<MuBan_Details_Bean.TestOptionBean> getTestOption() {
        return testOption;
    }

    public void setTestOption(List<MuBan_Details_Bean.TestOptionBean> testOption) {
        this.testOption = testOption;
    }

    /**
     * Appends to whatever list is current, including one passed in earlier through setTestOption.
     */
    public void addList(MuBan_Details_Bean.TestOptionBean bean) {
        testOption.add(bean);
    }

    /**
     * Sets id, otherName and testName to "", sets all three flags to "1", and empties testOption
     * in place; isDoctor and LabelName keep their values. Because the list is cleared, not
     * replaced, a list obtained earlier from getTestOption is emptied too.
     */
    public void clearAllData() {
        id = "";
        setOtherName("");
        setIsSurface("1");
        setIsTongue("1");
        setIsOther("1");
        testOption.clear();
        setTestName("");
    }


}
