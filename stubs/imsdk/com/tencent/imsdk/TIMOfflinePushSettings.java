/*
 * Stand-in for the Tencent IM SDK's older API (com.tencent.imsdk.TIMOfflinePushSettings): whether
 * offline push is on. The in-memory IM sends no offline push; the setting is only kept.
 */
package com.tencent.imsdk;

public class TIMOfflinePushSettings {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
