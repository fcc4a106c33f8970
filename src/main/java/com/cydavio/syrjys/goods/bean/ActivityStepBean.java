/*
 * Keeps one threshold and amount, and orders steps so that sorting a list puts the largest
 * threshold first.
 */
package com.cydavio.syrjys.goods.bean;

import java.io.Serializable;

/**
 * One step of a sales activity: a spend threshold (activityPrice) and its cut (满减, in yuan) or
 * fold (满折, in tenths). Steps sort from the highest threshold down, so the first step a total
 * passes is the best one.
 */
public class ActivityStepBean implements Serializable, Comparable<ActivityStepBean> {

    private double activityPrice;
    /**
     * Which unit applies is not stored here; the activity that owns the step decides.
     */
    private double activityFold;

    public double getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public double getActivityFold() {
        return activityFold;
    }

    public void setActivityFold(double activityFold) {
        this.activityFold = activityFold;
    }

    @Override
    public int compareTo(ActivityStepBean other) {
        // Arguments are swapped to sort descending: thresholds 100, 300 and 200 sort as 300, 200,
        // 100. Equal thresholds compare as 0 and keep their input order under Collections.sort.
        return Double.compare(other.activityPrice, activityPrice);
    }
}
