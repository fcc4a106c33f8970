/*
 * Stand-in for ShareSDK (cn.sharesdk.wechat.moments.WechatMoments): the WeChat Moments platform (see
 * cn.sharesdk.framework.Platform for what it answers).
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
