/*
 * Shows the installed version name, opens the user-agreement and privacy pages, and checks for an
 * app update on demand. Tapping the update row calls getVersion, which posts device and version
 * parameters plus a signature map. When the server's version code is higher, the reply is stored
 * in updateBean and showUpdataDialog shows a VersionUpdateFragment. On confirm, the listener
 * requests storage permissions if either is missing, asks for confirmation when not on Wi-Fi, then
 * opens DialogFragmentUpData. The listener callbacks read the updateBean and mdf fields, so both
 * must be set before the prompt's buttons are used.
 */
package com.cydavio.syrjys.personal.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ApkUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.SystemUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.fragment.VersionUpdateFragment;
import com.cydavio.syrjys.main.ui.DialogFragmentUpData;
import com.cydavio.syrjys.personal.bean.UpdateBean;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class GuanyuOuerActivity extends BaseActivity {


    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Handed to PermissionsUtil.requestPermission when the user confirms an update without both
     * storage permissions.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private TextView mBanbenhao;
    private NormalTitleBar mReturnsOrderTitlebar;
    private LinearLayout mUpdata;
    private TextView mFuwuxieyi;
    private TextView mBaohuxieyi;
    /**
     * Version prompt created by showUpdataDialog; each path that opens the download dialog or
     * cancels from the Wi-Fi prompt dismisses it.
     */
    private VersionUpdateFragment mdf;
    /**
     * Download source taken from the latest update reply; the same value is passed into
     * showUpdataDialog as a parameter of the same name.
     */
    private String updataApk;
    /**
     * Data of the most recent update reply; it stays null until a check returns data, and every
     * prompt callback reads its type.
     */
    private UpdateBean updateBean;

    @Override
    public int getLayoutId() {
        return R.layout.guanyuwomen_activity;
    }

    @Override
    public void initView() {
        mBanbenhao = (TextView) findViewById(R.id.banbenhao);
        mReturnsOrderTitlebar = (NormalTitleBar) findViewById(R.id.returns_order_titlebar);
        mUpdata = (LinearLayout) findViewById(R.id.updata);
        mFuwuxieyi = (TextView) findViewById(R.id.fuwuxieyi);
        mBaohuxieyi = (TextView) findViewById(R.id.baohuxieyi);
        mFuwuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the URL stored under "myselfUserAgreement" when it is non-empty, otherwise
                // the bundled default, and passes either through Utils.editUrl.
                AdwareWebActivity2.startActivity(mContext, Utils.editUrl(TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "myselfUserAgreement")) ? AppConstant.WebUrlClass.USER_AGREEMENT_HTML : SPUtils.getSharedStringData(MyApplication.getContext(), "myselfUserAgreement")));
            }
        });

        mReturnsOrderTitlebar.setLeftImagSrc(R.drawable.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuanyuOuerActivity.this.finish();
            }
        });

        mUpdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVersion();
            }
        });
        mBaohuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same fallback as the agreement link, using the "myselfPrivacyPolicy" key and the
                // default privacy URL; it opens ZhaiWebActivity with an extra empty string
                // argument.
                ZhaiWebActivity.startActivity(mContext, Utils.editUrl(TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "myselfPrivacyPolicy")) ? AppConstant.WebUrlClass.PRIVACY_POLICY_HTML : SPUtils.getSharedStringData(MyApplication.getContext(), "myselfPrivacyPolicy")), "");
            }
        });
    }

    @Override
    public void initData() {
        // The prefix text is followed by the version name, so a version name of 2.3.1 would show
        // "V2.3.1".
        mBanbenhao.setText("当前版本号 V" + ApkUtils.getVersionName(MyApplication.getContext()));
    }

    private void getVersion() {

        Map<String, String> params = new HashMap<>();
        // The "id" value saved in shared preferences is sent as doctorId.
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("port", "1");
        params.put("phoneType", "1");
        params.put("version", ApkUtils.getVersionName(this));
        params.put("app_ostype", "安卓");
        params.put("app_vendo", "" + SystemUtil.getDeviceBrand());
        params.put("app_model", "" + SystemUtil.getSystemModel());
        params.put("app_operatingSystem", "" + SystemUtil.getSystemVersion());
        // The signature is computed from params before the request is built, and both maps are
        // added as form parameters.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<UpdateBean>>post(AppConstant.URL.VERSION_UPDATA)
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<UpdateBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<UpdateBean>> response) {
                        updateBean = response.body().data;
                        // A reply without data ends the check silently, with no toast or dialog.
                        if (updateBean == null) {
                            return;
                        }
                        // Compares the numeric version code, not the name: a server code of 12
                        // against an installed 11 opens the prompt, while an equal 11 only shows
                        // the "latest version" toast.
                        if (updateBean.getVersionCode() > ApkUtils.getVersionCode(MyApplication.getContext())) {

                            updataApk = updateBean.getSrc();
                            showUpdataDialog(updataApk);
                        } else {
                            ToastUitl.showShort("当前为最新版本");
                        }
                    }
                });
    }

    /**
     * Reads updateBean directly, so it must only be called after onSuccess has stored a non-null
     * reply.
     */
    protected void showUpdataDialog(final String updataApk) {
        mdf = new VersionUpdateFragment();
        mdf.setmTitle(updateBean.getRemarks());
        // The update type controls the flow below: type 1 blocks cancelling and omits the cancel
        // button in the Wi-Fi prompt, and any other type allows both.
        mdf.setmUpdataType(updateBean.getType());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commitNowAllowingStateLoss();
        mdf.show(transaction, "versionUpdata");
        mdf.setListener(new VersionUpdateFragment.onClickForVresionUpdata() {
            @Override
            public void cancleDialog() {
                // For type 1, cancelling leaves the prompt open and only shows a toast, so the
                // user cannot close it from here.
                if (updateBean.getType() == 1) {

                    ToastUitl.show("请更新版本", 0);
                } else {
                    mdf.dismiss();
                }
            }

            @Override
            public void okDialog() {

                // If either read or write access is missing, both permissions in
                // PERMISSIONS_STORAGE are requested together, and a TipInfo supplies the text for
                // sending the user to system settings.
                if (!PermissionsUtil.hasPermission(GuanyuOuerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        || !PermissionsUtil.hasPermission(GuanyuOuerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionsUtil.requestPermission(GuanyuOuerActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permission) {
                            // The Wi-Fi check runs only after the grant, so the download dialog
                            // never opens without storage access on this path.
                            if (isWifiConnected(mContext)) {
                                // Type 1 is mapped to the string "1" and every other type to "2"
                                // for DialogFragmentUpData.
                                if (updateBean.getType() == 1) {
                                    showUpDataDialog("1", updataApk);
                                } else {
                                    showUpDataDialog("2", updataApk);
                                }
                                // The version prompt is dismissed only after the download dialog
                                // has been shown.
                                mdf.dismiss();

                            } else {
                                // When not on Wi-Fi, the user is asked whether to continue; the
                                // dialog uses the shared dialog_message layout with centred text.
                                LayoutInflater factory = LayoutInflater.from(mContext);
                                final View textEntryView = factory.inflate(R.layout.dialog_message, null);
                                TextView title = (TextView) textEntryView.findViewById(R.id.dialog_message_title);
                                TextView content = (TextView) textEntryView.findViewById(R.id.dialog_message_txt);
                                content.setGravity(Gravity.CENTER);
                                title.setText("提示");
                                content.setText("您当前未连接wifi是否继续下载?");
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
                                builder.setView(textEntryView);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        if (updateBean.getType() == 1) {
                                            showUpDataDialog("1", updataApk);
                                        } else {
                                            showUpDataDialog("2", updataApk);
                                        }

                                        dialog.dismiss();
                                        mdf.dismiss();

                                    }
                                });
                                // A type 1 update gets no cancel button, so confirming is the only
                                // button in this prompt.
                                if (updateBean.getType() != 1) {
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            mdf.dismiss();
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                builder.create().show();
                            }
                        }

                        @Override
                        public void permissionDenied(String[] permission) {
                        }
                    }, PERMISSIONS_STORAGE, true,
                            new PermissionsUtil.TipInfo("无法访问储存权限", "请在手机系统-设置-应用管理中，允许示例应用访问储存权限", "取消", "去设置"));
                } else {

                    // When both permissions are already held, this branch repeats the Wi-Fi check
                    // and the dialogs of the granted callback.
                    if (isWifiConnected(mContext)) {

                        if (updateBean.getType() == 1) {
                            showUpDataDialog("1", updataApk);
                        } else {
                            showUpDataDialog("2", updataApk);
                        }
                        mdf.dismiss();

                    } else {
                        LayoutInflater factory = LayoutInflater.from(mContext);
                        final View textEntryView = factory.inflate(R.layout.dialog_message, null);
                        TextView title = (TextView) textEntryView.findViewById(R.id.dialog_message_title);
                        TextView content = (TextView) textEntryView.findViewById(R.id.dialog_message_txt);
                        content.setGravity(Gravity.CENTER);
                        title.setText("提示");
                        content.setText("您当前未连接wifi是否继续下载?");
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
                        builder.setView(textEntryView);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                if (updateBean.getType() == 1) {
                                    showUpDataDialog("1", updataApk);
                                } else {
                                    showUpDataDialog("2", updataApk);
                                }

                                dialog.dismiss();
                                mdf.dismiss();

                            }
                        });
                        if (updateBean.getType() != 1) {
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    mdf.dismiss();
                                    dialog.dismiss();
                                }
                            });
                        }
                        builder.create().show();
                    }
                }
            }
        });
    }

    /**
     * Opens the download dialog with type "1" or "2" and the download source, using a fade
     * transition and the tag "updata".
     */
    private void showUpDataDialog(String type, String src) {
        DialogFragmentUpData dialogFragmentUpData = new DialogFragmentUpData();
        dialogFragmentUpData.setType(type);
        dialogFragmentUpData.setApk(src);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commitNowAllowingStateLoss();
        dialogFragmentUpData.show(transaction, "updata");

    }

    /**
     * Returns true only when the active network is Wi-Fi; it returns false when the connectivity
     * service is unavailable or there is no active network.
     */
    public static boolean isWifiConnected(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }
}
