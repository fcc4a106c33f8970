package com.cydavio.syrjys.face.bean;

import java.io.Serializable;

/**
 * Holds the remaining verification count; an int field stays 0 if never set.
 */
public class RemainFaceCountBean implements Serializable {

    private int remainCount;

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }
}
