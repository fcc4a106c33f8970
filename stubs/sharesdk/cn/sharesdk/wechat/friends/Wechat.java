/*
 * Stand-in for ShareSDK (cn.sharesdk.wechat.friends.Wechat): the WeChat platform (see
 * cn.sharesdk.framework.Platform for what it answers).
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
