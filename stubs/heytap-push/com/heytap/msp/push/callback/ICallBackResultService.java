/*
 * Stand-in for the OPPO (Heytap) push SDK (com.heytap.msp.push.callback.ICallBackResultService):
 * the outcome of registering for push.
 */
package com.heytap.msp.push.callback;

/**
 * Only onRegister is declared here, while the SDK's interface also reports unregistering and push
 * status.
 */
public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);
}
