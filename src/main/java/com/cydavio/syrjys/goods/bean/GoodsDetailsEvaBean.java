/*
 * Holds one review as shown: the reviewer's realName and photo, the review text, the time, the
 * specs bought, a rating and the photo urls.
 */
package com.cydavio.syrjys.goods.bean;

import java.io.Serializable;

/**
 * A product review; pic holds the photo urls, comma separated.
 */
public class GoodsDetailsEvaBean implements Serializable {

    private String realName;
    private String photo;
    private String evaluate_note;
    /**
     * Kept as the text received; nothing here parses or formats it.
     */
    private String time;
    /**
     * A plain string describing the spec bought, not linked to SpecificationsBean or to any option
     * id.
     */
    private String specifications;
    private String evalName;
    /**
     * Splitting "a.jpg,b.jpg" on "," yields two urls; the field is null until set.
     */
    private String pic;
    /**
     * No range is enforced; it reads 0 when never set.
     */
    private int evaluateLevel;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getEvaluate_note() {
        return evaluate_note;
    }

    public void setEvaluate_note(String evaluate_note) {
        this.evaluate_note = evaluate_note;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getEvalName() {
        return evalName;
    }

    public void setEvalName(String evalName) {
        this.evalName = evalName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getEvaluateLevel() {
        return evaluateLevel;
    }

    public void setEvaluateLevel(int evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }
}
