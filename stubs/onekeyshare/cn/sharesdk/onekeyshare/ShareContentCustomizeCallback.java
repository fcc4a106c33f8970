/*
 * Stand-in for ShareSDK's one-key share panel (cn.sharesdk.onekeyshare.ShareContentCustomizeCallback):
 * lets the app adjust what is shared once a platform is picked.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
