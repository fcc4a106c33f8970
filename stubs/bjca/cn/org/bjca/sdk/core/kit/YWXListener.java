/*
 * Stand-in for the BJCA e-signature SDK (cn.org.bjca.sdk.core.kit.YWXListener): the JSON answer of
 * an SDK call ("status" "0" is success, "message" says why not).
 */
package cn.org.bjca.sdk.core.kit;

public interface YWXListener {
    void callback(String json);
}
