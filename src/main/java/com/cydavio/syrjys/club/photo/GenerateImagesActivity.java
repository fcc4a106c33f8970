/*
 * Shows a chat history passed in as JSON, fetches a BusinessCardBean for the stored "id" to show
 * its QR code, and lets the user save a snapshot of the scroll view to the gallery or share it to
 * WeChat. initData starts the QR request and fills the list. onViewClicked captures the bitmap
 * first, then saves it, asks for storage permission, or opens the share dialog. The bitmap field
 * is shared with onRequestPermissionsResult, which saves that same snapshot once access is
 * granted, so the capture has to come before the request. A denied permission leads to
 * showPermissionDialog, which can open this app's page in system settings.
 */
package com.cydavio.syrjys.club.photo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ScreenShot;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.common.view.ShareDialog;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生成图片
 */
public class GenerateImagesActivity extends BaseActivity {

    @BindView(R.id.generate_img_title_bar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.generate_img_bootm_img)
    ImageView bootmImg;
    @BindView(R.id.generate_img_listview)
    FillListView listView;
    @BindView(R.id.generate_img_scrollview)
    ScrollView scrollView;
    @BindView(R.id.generate_img_qrcode_img)
    ImageView qrCodeImg;
    @BindView(R.id.generate_img_save_local_btn)
    Button saveLocalBtn;
    @BindView(R.id.generate_img_share_btn)
    Button shareBtn;

    /**
     * Snapshot taken for saving. It is kept in a field because a granted permission result saves
     * it later from onRequestPermissionsResult.
     */
    private Bitmap bitmap;
    /**
     * Snapshot taken for sharing. The share dialog's click listener reads it after the dialog is
     * shown.
     */
    private Bitmap bitmapShare;

    /**
     * Starts empty, so the adapter still gets a non-null list when no "messageList" extra was
     * passed. It is replaced by the parsed list otherwise.
     */
    private List<GenerateImagesBean> listdata = new ArrayList<>();
    private GenerateImagesAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_generate_images;
    }

    @Override
    public void initView() {
        normalTitleBar.setTitleText("查看图片");
        // The back icon only finishes the activity.
        normalTitleBar.setLeftImagSrc(R.drawable.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The request holds only the doctor id read from SharedPreferences key "id".
        // ParamsSignUtils derives a signature map from it, and both maps are sent as params.
        Map<String, String> paramsP = new HashMap<>();
        paramsP.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> sapamsPS = ParamsSignUtils.getParamsSign(paramsP);
        // The QR image is filled in asynchronously in onSuccess. The list below is set up without
        // waiting for the response.
        OkGo.<BaseResponse<BusinessCardBean>>post(AppConstant.URL.QUERY_PERSONAL)
                .params(sapamsPS).params(paramsP)
                .execute(new JsonCallback<BaseResponse<BusinessCardBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<BusinessCardBean>> response) {
                        BusinessCardBean businessCardBean = response.body().data;
                        ImageLoaderUtils.display(GenerateImagesActivity.this,
                                qrCodeImg,
                                businessCardBean.getQrCodeUrl() + "",
                                R.drawable.default_png);
                    }
                });
        // The "messageList" extra is a JSON array. When the key is absent, the empty list from the
        // field is kept.
        if (getIntent().getExtras().containsKey("messageList")) {
            Gson gson = new Gson();
            String params = getIntent().getStringExtra("messageList");
            // The anonymous TypeToken subclass keeps the element type, so Gson builds
            // GenerateImagesBean objects rather than generic maps.
            listdata = gson.fromJson(params, new TypeToken<List<GenerateImagesBean>>() {
            }.getType());
        }
        adapter = new GenerateImagesAdapter(this, listdata, R.layout.generate_images_items);
        listView.setAdapter(adapter);
    }

    @OnClick({R.id.generate_img_save_local_btn, R.id.generate_img_share_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.generate_img_save_local_btn:
                // Captured before the permission check, so the same bitmap is there for
                // onRequestPermissionsResult if the user has to grant access first.
                bitmap = ScreenShot.getBitmapByView(scrollView);
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Permission is already granted, so the image is saved at once with the
                    // "syrjshare" argument and a toast confirms it. The later save in the result
                    // callback shows no toast.
                    ScreenShot.saveImageToGallery(GenerateImagesActivity.this, bitmap, "syrjshare");
                    ToastUitl.show("保存成功", 0);
                } else {
                    // The request is always made, and a denial shows the settings dialog from
                    // the result callback.
                    ActivityCompat.requestPermissions(this, new String[]
                            {Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 140);
                }
                break;
            case R.id.generate_img_share_btn:
                bitmapShare = ScreenShot.getBitmapByView(scrollView);
                // Title and text are fixed, and url and imageUrl are empty strings, so the shared
                // content is the bitmapShare image.
                final ShareBean beans = new ShareBean();
                beans.setTitle("上医明家");
                beans.setContent("聊天记录分享");
                beans.setUrl("");
                beans.setImageUrl("");
                final ShareDialog dialog = new ShareDialog(GenerateImagesActivity.this, true);
                dialog.show();
                dialog.setOnClickListener(new ShareDialog.OnClickMode() {
                    @Override
                    public void click(int which) {
                        // Index 0 shares to WeChat chat and 1 to WeChat Moments. Any other index
                        // does nothing.
                        switch (which) {
                            case 0:
                                share(beans, Wechat.NAME, bitmapShare);
                                break;
                            case 1:
                                share(beans, WechatMoments.NAME, bitmapShare);
                                break;
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 140:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before reading the first entry. Only the first permission's result is
                // considered.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ScreenShot.saveImageToGallery(GenerateImagesActivity.this, bitmap, "syrjshare");
                } else {
                    showPermissionDialog();
                }
                break;
            case 120:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ScreenShot.saveImageToGallery(GenerateImagesActivity.this, bitmap, "syrjshare");
                } else {
                    showPermissionDialog();
                }
                break;
            case 110:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ScreenShot.saveImageToGallery(GenerateImagesActivity.this, bitmap, "syrjshare");
                } else {
                    showPermissionDialog();
                }
                break;
            default:
                break;
        }

    }


    /**
     * The dialog is not cancelable, so the user must pick "取消", which just dismisses it, or "设置",
     * which opens this app's details page in system settings.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("请打开存储权限");

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //创建一个跳转改应用详情页的意图
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                //设置应用详情报名
                Uri uri = Uri.parse(PACKAGE_URL_SCHEME + getPackageName());
                // The "package:" URI with this app's package name picks which app's details page
                // the settings screen opens.
                intent.setData(uri);
                startActivity(intent);
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

    private static final String PACKAGE_URL_SCHEME = "package:";


    /**
     * Looks up the platform by its NAME constant, fills the share params from the bean plus the
     * bitmap, and starts the share. The listener reports the outcome only by log and toast.
     */
    private void share(ShareBean shareBean, String model, Bitmap bitmap) {
        Platform platform = ShareSDK.getPlatform(model);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // Each getter result has "" appended, so a null field is sent as the text "null" instead
        // of null.
        shareParams.setTitle(shareBean.getTitle() + "");
        shareParams.setUrl(shareBean.getUrl() + "");
        shareParams.setText(shareBean.getContent() + "");
        shareParams.setImageUrl(shareBean.getImageUrl() + "");
        shareParams.setImageData(bitmap);
        shareParams.setShareType(2);
        // The listener is registered before share(), so this share's result reaches it.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("share", "9999onError" + throwable.toString());
                throwable.printStackTrace();
                ToastUitl.show("分享失败", 0);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("share", "onComplete");
                ToastUitl.show("分享成功", 0);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("share", "onCancel");
                ToastUitl.show("取消分享", 0);
            }
        });

        platform.share(shareParams);
    }


}
