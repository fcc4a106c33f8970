/*
 * Builds a one-key share dialog from a ShareBean and shows it. The bean's title, URL, text and
 * images fill the share fields, and the app name becomes the site name. Before sending, WeChat
 * friends and moments targets are switched to webpage sharing.
 */
package com.cydavio.syrjys.im.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ShareBean;

public class IMShareUtil {
    public static void showShare(Context context, ShareBean shareBean) {
        // A new OnekeyShare is built on each call, so no settings carry over between shares.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(shareBean.getTitle() + "");
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareBean.getUrl() + "");
        // text是分享文本
        oks.setText(shareBean.getContent() + "");
        // imagePath是图片的本地路径
        oks.setImagePath(shareBean.getImagePath());
        // Appending "" turns a null image URL into the text "null". The image path above and the
        // URL on the next line are passed unchanged and may stay null.
        oks.setImageUrl(shareBean.getImageUrl() + "");
        oks.setUrl(shareBean.getUrl());
        // comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareBean.getUrl() + "");

        // 去自定义不同平台的字段内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            // Runs once per chosen platform, just before that platform sends, and can change the
            // params for that platform only.
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 微信好友和朋友圈以网页形式分享
                if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    // Only the two WeChat targets get the webpage share type; every other platform
                    // keeps the default type.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        });

        // 启动分享
        oks.show(context);

    }
}
