/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): what a platform keeps of the signed-in
 * account. The stand-in's sign-in brings no account data, so every value is "".
 */
package cn.sharesdk.framework;

public class PlatformDb {

    public String get(String key) {
        return "";
    }

    public String getUserId() {
        return "";
    }
}
