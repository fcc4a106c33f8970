/*
 * Stand-in for the Huawei HMS agent (com.huawei.android.hms.agent.common.handler.ConnectHandler):
 * the result code of connecting to HMS.
 */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
