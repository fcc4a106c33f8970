package com.cydavio.syrjys.im.bean;

public class QuerySpTestHisWriteStateBean {

    /**
     * This is 0 until it is set.
     */
    private int writeState;//写入状态

    public int getWriteState() {
        return writeState;
    }

    public void setWriteState(int writeState) {
        this.writeState = writeState;
    }
}
