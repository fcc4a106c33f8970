/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushMessage): a pushed message and its
 * key-value extras. None arrives here, as there is no push service.
 */
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {

    private final Map<String, String> extra = new HashMap<>();

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{extra=" + extra + "}";
    }
}
