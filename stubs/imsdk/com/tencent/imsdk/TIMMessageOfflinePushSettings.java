/*
 * Stand-in for the Tencent IM SDK's older API (com.tencent.imsdk.TIMMessageOfflinePushSettings):
 * the offline notification of one message; carried only, as the in-memory IM has no offline
 * devices.
 */
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {

    private boolean enabled;
    private byte[] ext;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }
}
