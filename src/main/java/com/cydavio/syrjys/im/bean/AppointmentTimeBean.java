/*
 * Read-only state of a video follow-up call as the server sends it: when the call is booked,
 * whether it has connected, and how long the call waits.
 */
package com.cydavio.syrjys.im.bean;

/**
 * Booked video-call time of a video follow-up order.
 * appointmentTime is in epoch seconds as text; empty or "0" means nothing is booked.
 */
public class AppointmentTimeBean {
    private String appointmentTime; //预约时间，秒
    private int isConnect; //0 暂未接通视频
    private int callWaitTime; //呼叫等待时间

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public int getIsConnect() {
        return isConnect;
    }

    public int getCallWaitTime() {
        return callWaitTime;
    }
}
