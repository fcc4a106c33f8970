/*
 * Static helpers for the club screens. clootion and givemeLike both go through toggle, which posts
 * a signed request and, on success, flips the tapped button and its count locally before calling
 * back so the caller can refresh. showShare opens a ShareDialog, checks that WeChat is installed
 * and hands off to share. justShare calls share directly. share fills ShareSDK parameters from a
 * ShareBean, and after a completed share reports it through countShare when the bean has an id.
 * delHTMLTag and isWxInstall are independent helpers.
 */
package com.cydavio.syrjys.club.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.common.view.ShareDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The knowledge club's shared work: collecting and liking an article, sharing to WeChat (friends
 * or Moments), and the plain text of an article's HTML.
 */
public class ClubUtils {

    /**
     * The package name isWxInstall looks up.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** Called after a collect or like went through, so the caller can re-read the article. */
    public interface CollectionUpData {
        void updataCollection();
    }

    /** Called after a share went through. */
    public interface CallBackShareClick {
        void onSuccessClick();
    }

    /**
     * The text of an HTML fragment: tags, scripts and styles removed, entities of blanks dropped,
     * e.g. "&lt;p&gt;a&lt;b&gt;b&lt;/b&gt;&lt;/p&gt;" gives "ab". Null gives "".
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        // Script and style blocks go first, together with their contents. The generic tag pass
        // alone would keep their inner code as text. (?is) makes the match case-insensitive and
        // lets a block span lines, and the lazy .*? stops at the first closing tag.
        String text = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
        text = text.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
        // Removes every remaining tag, including tags split over lines, keeping only text between
        // them.
        text = text.replaceAll("(?s)<[^>]+>", "");
        // Only &nbsp; is removed, and without a space in its place. "<p>a&nbsp;b</p>" gives "ab",
        // while other entities such as &amp; stay as written.
        text = text.replace("&nbsp;", "");
        return text.trim();
    }

    /** Whether the WeChat client is installed on this device. */
    public static boolean isWxInstall(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception alone decides the answer. Flags 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Collects the article, or takes it out of the collection. view is the collect button and
     * flag its checked state before the tap; num is the collect count shown and collect the
     * server's mark ("2" collected). When the server agrees, the button shows the new state and
     * count at once, and update re-reads the article.
     */
    public static void clootion(Context context, String id, String memberId, final View view, final boolean flag,
                                final int num, String collect, final CollectionUpData update) {
        // Shares toggle with likes. The only differences are the endpoint and the word appended to
        // the count on the button.
        toggle(context, AppConstant.URL.CLUB_COLLTION, id, memberId, view, flag, num, "收藏", update);
    }

    /** Likes the article or takes the like back; as {@link #clootion}, for likes. */
    public static void givemeLike(Context context, String id, String memberId, final View view, final boolean flag,
                                  final int num, String praise, final CollectionUpData update) {
        toggle(context, AppConstant.URL.CLUB_GIVEMELIKE, id, memberId, view, flag, num, "点赞", update);
    }

    /**
     * Posts id and memberId to url, and on success mirrors the new state on the button without
     * waiting for a re-read. For example, flag true and num 5 give an unchecked button reading "4"
     * plus word. flag false and num 0 give a checked button reading "1" plus word.
     */
    private static void toggle(Context context, String url, String id, String memberId, final View view,
                               final boolean flag, final int num, final String word, final CollectionUpData update) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("memberId", memberId);
        // The signature is worked out from the same map that is sent next, so both parameter sets
        // go in the one post.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(url)
                .params(paramsSign)
                .params(params)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(context) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Only a CompoundButton is updated. Any other view is left as it was, but
                        // update is still called.
                        if (view instanceof CompoundButton) {
                            CompoundButton button = (CompoundButton) view;
                            button.setChecked(!flag);
                            // Math.max keeps the shown count from going below zero: flag true with
                            // num 0 shows "0" plus word, not "-1".
                            button.setText(Math.max(0, num + (flag ? -1 : 1)) + word);
                        }
                        // Only the success path reaches here. On failure the button and count stay
                        // as they were and update is not called.
                        if (update != null) {
                            update.updataCollection();
                        }
                    }
                });
    }

    /** Offers WeChat friends and Moments for the share. */
    public static void showShare(Context context, ShareBean bean) {
        showShare(context, bean, null);
    }

    /** As {@link #showShare(Context, ShareBean)}; callBack hears a share that went through. */
    public static void showShare(final Context context, final ShareBean bean, final CallBackShareClick callBack) {
        ShareDialog dialog = new ShareDialog(context, true);
        dialog.setOnClickListener(new ShareDialog.OnClickMode() {
            @Override
            public void click(int tag) {
                // Tag 0 is WeChat friends and tag 1 is Moments. Any other tag from the dialog does
                // nothing.
                if (tag != 0 && tag != 1) {
                    return;
                }
                // Checked on every tap, before any share parameters are built. Without WeChat the
                // user sees a toast and nothing is shared.
                if (!isWxInstall(context)) {
                    ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
                    return;
                }
                share(context, bean, tag == 0 ? Wechat.NAME : WechatMoments.NAME, callBack);
            }
        });
        dialog.show();
    }

    /** Shares straight to the platform named (Wechat.NAME or WechatMoments.NAME). */
    public static void justShare(Context context, ShareBean bean, String platformName) {
        // Skips the dialog and the install check and passes no callback. A completed share is
        // still counted when the bean has an id.
        share(context, bean, platformName, null);
    }

    private static void share(final Context context, final ShareBean bean, String platformName, final CallBackShareClick callBack) {
        Platform platform = ShareSDK.getPlatform(platformName);
        Platform.ShareParams params = new Platform.ShareParams();
        // The image branch sets both the bitmap and the path and ignores title, url and content.
        if (bean.shareType == 2) {
            params.setImageData(bean.getBitmap());
            params.setImagePath(bean.getImagePath());
            params.setShareType(Platform.SHARE_IMAGE);
        } else {
            params.setTitle(bean.getTitle());
            params.setTitleUrl(bean.getUrl());
            params.setText(bean.getContent());
            params.setUrl(bean.getUrl());
            // imageUrl takes precedence over the drawable. When both are empty or 0, the web page
            // is shared with no image.
            if (!TextUtils.isEmpty(bean.getImageUrl())) {
                params.setImageUrl(bean.getImageUrl());
            } else if (bean.getDrawable() != 0) {
                // The drawable is decoded again on every share. Nothing is cached between shares.
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), bean.getDrawable());
                params.setImageData(icon);
            }
            params.setShareType(Platform.SHARE_WEBPAGE);
        }
        // Each share sets a new listener on the platform, replacing whatever listener an earlier
        // share left there.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // A share whose bean has no id is not counted, but callBack is still told of the
                // success.
                if (!TextUtils.isEmpty(bean.getId())) {
                    countShare(context, bean);
                }
                if (callBack != null) {
                    callBack.onSuccessClick();
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.e("share", String.valueOf(throwable));
                ToastUitl.showShort("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUitl.showShort("取消分享");
            }
        });
        platform.share(params);
    }

    /** Tells the server the article (bean's id and type) was shared once more. */
    private static void countShare(Context context, ShareBean bean) {
        // The member id is read from the stored "id" preference at the moment of the share.
        Map<String, String> params = new HashMap<>();
        params.put("id", bean.getId());
        params.put("type", bean.getType() + "");
        params.put("memberId", SPUtils.getSharedStringData(context, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        // Fire and forget. The reply is ignored and a failure goes unnoticed.
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CLUB_SHARE_NUM)
                .params(paramsSign)
                .params(params)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                    }
                });
    }
}
