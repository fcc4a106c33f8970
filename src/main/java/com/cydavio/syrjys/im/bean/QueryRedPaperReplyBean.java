/*
 * Read-only reply saying whether the red-packet reply is shown, the picture prefix, whether it was
 * collected, the seconds left and the tiered pictures, with state and the tiers deciding which
 * picture fits.
 */
package com.cydavio.syrjys.im.bean;

import java.util.List;

/**
 * Red-packet reply state of a chat. restTime counts down in seconds; each echelon entry gives
 * the picture shown while the time left is above its number.
 */
public class QueryRedPaperReplyBean {
    private int isShow;
    private String prefixUrl;
    private int state; //0 未领取 1 已领取
    private int restTime;
    /**
     * Example: with restTime 50 and tier numbers 60, 30 and 10, only the tiers numbered 30 and 10
     * are below the time left; the list may be null when the reply omits it.
     */
    private List<EchelonBean> echelon;

    public int getIsShow() {
        return isShow;
    }

    public String getPrefixUrl() {
        return prefixUrl;
    }

    public int getState() {
        return state;
    }

    public int getRestTime() {
        return restTime;
    }

    public List<EchelonBean> getEchelon() {
        return echelon;
    }

    public static class EchelonBean {
        private int number;
        private String notGetImg;

        public int getNumber() {
            return number;
        }

        public String getNotGetImg() {
            return notGetImg;
        }
    }
}
