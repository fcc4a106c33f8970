/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMOfflinePushInfo): the notification a
 * sent message would raise on an offline peer's phone. The in-memory IM has no offline devices, so
 * it is only carried.
 */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {

    private String title;
    private String desc;
    private byte[] ext;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }
}
