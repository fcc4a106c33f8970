/*
 * Read-only follow status and channel details of a patient; the int fields read 0 and the text
 * fields null when the reply leaves them out.
 */
package com.cydavio.syrjys.im.ui;

/**
 * Reply of queryIsFan: whether the patient follows the doctor (result 0: a follower with a
 * record) and the channel the patient came through.
 */
public class QueryIsFan {

    private int result;
    private String memberId;
    private String channelSign;
    private int channelKF;
    private String channelCode;

    public int getResult() {
        return result;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getChannelSign() {
        return channelSign;
    }

    public int getChannelKF() {
        return channelKF;
    }

    public String getChannelCode() {
        return channelCode;
    }
}
