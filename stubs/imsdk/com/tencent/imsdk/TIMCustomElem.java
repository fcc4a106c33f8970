/*
 * Stand-in for the Tencent IM SDK's older API (com.tencent.imsdk.TIMCustomElem): the app's own
 * bytes carried by a message; sent as a V2TIMCustomElem of the in-memory IM.
 */
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {

    private byte[] data;
    private String desc;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
