/*
 * Models one prescription scheme card: its drug list plus dosage, packing, excipient, fee and
 * usage fields. Weight, price and usage-day figures are computed from drugList on each call rather
 * than cached, and most of them scale by dafenTimes, which starts at 1. calculateChuGaoLiang
 * converts each weight through the drug's convert rate. isAllInput checks that dosageContent has
 * one letter per combination part. getAllWeight and isAllInput ignore the values their setters
 * store.
 */
package com.cydavio.syrjys.prescribe.bean;

import android.text.TextUtils;

import com.cydavio.syrjys.utils.MathArith;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SchemeCardBean implements Serializable {

    /**
     "content": "第1天量,第2-3天量,第4-5天量,第6-7天量,第8-9天量,第10-11天量,第12-13天量",
     "agent_type": "0",
     */

    private String customId;
    private String isCustom;
    private String customDosage;//自定义中，克量的几种方案，多个数据请用英文逗号隔开，例如	方案一,方案二,方案三
    private String dosageContent;//中药浓缩丸：颗粒含量,中药饮片：饮片总含量,中药配方颗粒：颗粒合计。多个数据请用英文逗号隔开，例如	颗粒含量,饮片含量,颗粒浓度
    private String combination;
    int agentTypeState;
    /**
     * Starts empty rather than null, so the derived sums return 0 for a new card;
     * setDrugList(null) would make them throw.
     */
    List<DrugBean> drugList = new ArrayList<>();
    int type=0;
    private double processFee;//引荐费
    private double allMoney;
    /**
     * Written by setAllWeight but not read by getAllWeight, which recomputes from drugList.
     */
    private int allWeight;
    private int oneTimeDose;
    private String waring;
    private int isHideGram;
    private String outOrIn;//院内院外标识
    private int useCount=0;
    private int dose=0;//煎煮份数
    private int isHideFlag=1;

    /**
     * Counts ASCII letters in dosageContent and compares that count with the number of
     * comma-separated parts of combination. For example, combination "x,y,z" and dosageContent
     * "A,B,C" give 3 and 3, so the result is true. A single combination needs exactly one letter.
     * An empty combination, or one whose first box is empty (",3"), gives false.
     */
    public boolean isAllInput() {
        if (TextUtils.isEmpty(combination) || dosageContent == null) {
            return false;
        } else {
            if (combination.contains(",")) {//有多个组合
                // String.split drops trailing empty parts, so "x,y," gives 2 parts and is
                // satisfied by two letters.
                String[] split = combination.split(",");
                int count = 0;
                for (int i = 0; i < dosageContent.length(); i++) {
                    // Counts any ASCII letter anywhere in the string, separators included; an
                    // empty dosageContent counts 0 and so gives false.
                    if (Pattern.compile("[A-Za-z]").matcher(String.valueOf(dosageContent.charAt(i))).matches()) {
                        count++;
                    }
                }
                if (count == split.length && !combination.startsWith(",")) {//全输入
                    return true;
                } else {
                    return false;
                }
            } else {
                int count = 0;
                for (int i = 0; i < dosageContent.length(); i++) {
                    if (Pattern.compile("[A-Za-z]").matcher(String.valueOf(dosageContent.charAt(i))).matches()) {
                        count++;
                    }
                }
                if (count == 1) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public void setAllInput(boolean allInput) {
        isAllInput = allInput;
    }

    /**
     * Set by setAllInput; isAllInput() recomputes its answer and does not read it.
     */
    private boolean isAllInput;

    public String getDosageContent() {
        return dosageContent;
    }

    public void setDosageContent(String dosageContent) {
        this.dosageContent = dosageContent;
    }

    public String getIsCustom() {
        return isCustom;
    }

    public void setIsCustom(String isCustom) {
        this.isCustom = isCustom;
    }

    public String getCustomDosage() {
        return customDosage;
    }

    public void setCustomDosage(String customDosage) {
        this.customDosage = customDosage;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getCombination() {
        return combination;
    }

    public void setCombination(String combination) {
        this.combination = combination;
    }

    public int getAgentTypeState() {
        return agentTypeState;
    }

    public void setAgentTypeState(int agentTypeState) {
        this.agentTypeState = agentTypeState;
    }

    double summart = 0;

    public double getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(double allMoney) {
        this.allMoney = allMoney;
    }
    /**
     * Multiplier applied by getAllWeight, getDaFenTimeSummary and calculateDaFenUseDays; the
     * default of 1 leaves them unscaled.
     */
    private int dafenTimes=1;

    /**
     * 计算大粉剂使用天数
     * 大粉剂使用天数规则为   使用天数=总克量*大粉剂次数*70%/用法频次/每次用量
     *
     * @return 大粉剂使用天数
     */
    public int calculateDaFenUseDays() {
        // Returns 0 days instead of dividing by zero when either divisor is unset or negative.
        if (useCount <= 0 || oneTimeDose <= 0) return 0;
        double weightSum = 0;
        for (DrugBean bean : drugList) {
            weightSum += bean.getWeight();
        }
        // Example: drug weights summing to 100, dafenTimes 2, useCount 3 and oneTimeDose 5 give
        // 100*2*0.7=140, then /3=46.67, then /5=9.33, which is floored to 9 days.
        return (int) Math.floor(weightSum * dafenTimes * 0.7 / useCount / oneTimeDose);
    }

    public int getOneTimeDose() {
        return oneTimeDose;
    }

    public void setOneTimeDose(int oneTimeDose) {
        this.oneTimeDose = oneTimeDose;
    }

    /**
     * Recomputed on each call: drug weights 10 and 15 with dafenTimes 2 give 50.
     */
    public int getAllWeight() {
        int sum = 0;
        for (int i = 0; i < drugList.size(); i++) {
            sum += drugList.get(i).getWeight();
        }
        return sum * dafenTimes;
    }

    public void setAllWeight(int allWeight) {
        this.allWeight = allWeight;
    }

    /**
     * 快速计算出膏出克量
     */
    public int calculateChuGaoLiang(int type) {
        // Passes its argument on as the times multiplier of the overload, not as a drug type, and
        // uses this card's drugList.
        return calculateChuGaoLiang(drugList, type);
    }

    /**
     * 快速计算出膏出克量
     *
     * @param times    膏出倍数
     */
    public int calculateChuGaoLiang(List<DrugBean> drugList, int times) {

        double chuGaoLiangSum = 0;//膏出总量
        for (DrugBean bean : drugList) {
            // A convert rate of 0 is treated as 1 to avoid dividing by zero, so that drug's weight
            // counts unconverted.
            double convertRate = bean.getConvertRate() == 0 ? 1 : bean.getConvertRate();
            chuGaoLiangSum += (bean.getWeight() / convertRate);
        }


        int gaoChuManual = times;//膏出倍数
        // Equals times*0.9*sum, rounded to the nearest whole number. Example: weights 100 at rate
        // 2 and 50 at rate 0 give a sum of 100; with times 2 that is 2*180*100/200=180.
        int chuGaoLiang = (int) Math.round(gaoChuManual * 180 * chuGaoLiangSum / 200);

        return chuGaoLiang;
    }

    public int getDafenTimes() {
        return dafenTimes;
    }

    public void setDafenTimes(int dafenTimes) {
        this.dafenTimes = dafenTimes;
    }

    private String excipient;
    private String excipientName;
    private String pack;
    private String packName;
    private String useDay;

    public String getExcipient() {
        return excipient;
    }

    public void setExcipient(String excipient) {
        this.excipient = excipient;
    }

    public String getExcipientName() {
        return excipientName;
    }

    public void setExcipientName(String excipientName) {
        this.excipientName = excipientName;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    private String excipientPresence;

    public String getExcipientPresence() {
        return excipientPresence;
    }

    public void setExcipientPresence(String excipientPresence) {
        this.excipientPresence = excipientPresence;
    }

    public int getIsHideFlag() {
        return isHideFlag;
    }

    public void setIsHideFlag(int isHideFlag) {
        this.isHideFlag = isHideFlag;
    }

    public int getDose() {
        return dose;
    }

    public void setDose(int dose) {
        this.dose = dose;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public String getOutOrIn() {
        return outOrIn;
    }

    public void setOutOrIn(String outOrIn) {
        this.outOrIn = outOrIn;
    }

    /**
     * Repeats the field defaults; outOrIn starts as "" rather than null.
     */
    public SchemeCardBean() {
        outOrIn = "";
        isHideGram = 0;
        type = 0;
        summart = 0;
        dose = 0;
        useCount = 0;
        dafenTimes = 1;
        isHideFlag = 1;
    }

    public int getIsHideGram() {
        return isHideGram;
    }

    public void setIsHideGram(int isHideGram) {
        this.isHideGram = isHideGram;
    }

    public String getWaring() {
        return waring;
    }

    public void setWaring(String waring) {
        this.waring = waring;
    }

    public List<DrugBean> getDrugList() {
        return drugList;
    }

    public void setDrugList(List<DrugBean> drugList) {
        this.drugList = drugList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Shallow copy: adding or removing in the returned list leaves drugList alone, but both lists
     * hold the same DrugBean objects.
     */
    public List<DrugBean> toNewList() {
        List<DrugBean> _list = new ArrayList<>();
        _list.addAll(drugList);
        return _list;
    }

    /**
     * Sums weight times changePrice for each drug through MathArith, without applying dafenTimes.
     * Weights 10 and 20 at prices "0.5" and "1.2" give 5+24=29. A price that is null or not
     * numeric makes Double.parseDouble throw.
     */
    public double getSummary() {
        double sum = 0.0;
        for (int i = 0; i < drugList.size(); i++) {
            sum = MathArith.add(sum, MathArith.mul(drugList.get(i).getWeight(), Double.parseDouble(drugList.get(i).getChangePrice())));
        }
        return sum;
    }

    /**
     *
     * 获取大粉剂价格总和
     */
    public double getDaFenTimeSummary() {
        double sum = 0.0;
        for (int i = 0; i < drugList.size(); i++) {

            // Same as getSummary, except each weight is first multiplied by dafenTimes, so
            // dafenTimes 2 doubles that total.
            sum = MathArith.add(sum, MathArith.mul(MathArith.mul(drugList.get(i).getWeight(), dafenTimes), Double.parseDouble(drugList.get(i).getChangePrice())));
        }

        return sum;
    }


    public void setProcessFee(double processFee) {
        this.processFee = processFee;
    }

    public double getProcessFee() {
        return processFee;
    }
}
