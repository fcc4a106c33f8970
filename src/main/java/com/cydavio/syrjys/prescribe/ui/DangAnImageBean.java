/*
 * Plain holder for one file picture's url and capture time, readable through the public fields or
 * the getters.
 */
package com.cydavio.syrjys.prescribe.ui;

/**
 * A picture of a patient file: its url and the time it was taken, in epoch seconds. Callers fill
 * the fields directly.
 */
public class DangAnImageBean {
    public String url;
    public long time;

    public String getUrl() {
        return url;
    }

    public long getTime() {
        return time;
    }
}
