/*
 * Stand-in for the Huawei HMS agent (com.huawei.android.hms.agent.push.handler.GetTokenHandler): the
 * result code of asking for a push token.
 */
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
