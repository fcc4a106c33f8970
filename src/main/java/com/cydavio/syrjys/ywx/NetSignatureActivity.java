/*
 * Screen for turning the electronic signature on, setting it up, refreshing it and resetting its
 * PIN. It acts as the MVP View: onCreate builds a NetSignaturePresenter from the doctor id in
 * shared preferences and the stored IMEI, and clicks on the screen are forwarded to that
 * presenter. The presenter then drives the UI through the setter methods
 * (changeNetSignatureStatus, setSettingSignaBtStatus and the others). mNetSignatufrePresenter is
 * assigned only in setPresenter, so every presenter-bound click depends on setPresenter having
 * been called first.
 */
package com.cydavio.syrjys.ywx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.login.ui.AdwareWebActivity;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.ywx.mvp.NetSignatureAndDoctorAuditStatusManager;
import com.cydavio.syrjys.ywx.mvp.NetSignatureContract;
import com.cydavio.syrjys.ywx.mvp.NetSignaturePresenter;
import com.cydavio.syrjys.ywx.utils.YWXUtils;

public class NetSignatureActivity extends BaseActivity implements NetSignatureContract.View, View.OnClickListener {


    private TextView mTvClickToOpenSign;
    private LinearLayout mLlOnOpenViewContainer;
    private TextView mTvClickToSetting;
    private RelativeLayout mRlClickToRefresh;
    private TextView mTvClickToRefreshText;
    private TextView mTvResetPassword;
    private CheckBox mCbOpenWithoutPassward;
    private ImageView mIvName;
    /**
     * Only assigned in setPresenter; onClick and the confirm dialog dereference it without a null
     * check.
     */
    private NetSignatureContract.Presenter mNetSignatufrePresenter;
    /**
     * Read from shared preferences under key "id" and passed to the presenter.
     */
    private String doctorId;

    /**
     * Launches the screen with no extras; all state comes from shared preferences and the
     * presenter.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, NetSignatureActivity.class));
    }

    @Override
    public void setPresenter(NetSignatureContract.Presenter presenter) {
        this.mNetSignatufrePresenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doctorId = SPUtils.getSharedStringData(this, "id");
        String mobileIMEI = NetSignatureAndDoctorAuditStatusManager.getNetSignaMobileIMEI();
        // The constructed presenter is not stored here; the field is filled only through
        // setPresenter.
        new NetSignaturePresenter(this, doctorId, mobileIMEI);
        initView();
    }

    @Override
    public void initView() {
        NormalTitleBar toolbar = (NormalTitleBar) findViewById(R.id.toolbar);
        toolbar.setTitleText("电子签名");
        toolbar.setRightImagSrc(R.mipmap.circle_wen_hao_icon);
        // Taps on the toolbar's left and right images arrive in onClick, which handles them under
        // R.id.image_left and R.id.image_right.
        toolbar.setOnLeftImagListener(this);
        toolbar.setOnRightImagListener(this);
        //点击申请
        mTvClickToOpenSign = (TextView) findViewById(R.id.tv_click_to_open_sign);
        mTvClickToOpenSign.setOnClickListener(this);
        //开启后才显示的布局
        mLlOnOpenViewContainer = (LinearLayout) findViewById(R.id.ll_on_open_view_container);
        //点击设置
        mTvClickToSetting = (TextView) findViewById(R.id.tv_click_to_setting);
        mTvClickToSetting.setOnClickListener(this);

        mRlClickToRefresh = (RelativeLayout) findViewById(R.id.rl_click_to_refresh);
        mRlClickToRefresh.setOnClickListener(this);
        //刷新提示文字
        mTvClickToRefreshText = (TextView) findViewById(R.id.tv_click_to_refresh_text);
        //重置密码
        mTvResetPassword = (TextView) findViewById(R.id.tv_reset_password);
        mTvResetPassword.setOnClickListener(this);
        //免密开启
        mCbOpenWithoutPassward = (CheckBox) findViewById(R.id.cb_open_without_passward);
        // The click listener sends user taps to the presenter, while the checked-change listener
        // only relabels the box. Calling setChecked from code fires just the checked-change
        // listener, so the label updates without a call to the presenter.
        mCbOpenWithoutPassward.setOnClickListener(this);
        mCbOpenWithoutPassward.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbOpenWithoutPassward.setText("已开启");
                } else {
                    mCbOpenWithoutPassward.setText("未开启");
                }
            }
        });

        mIvName = (ImageView) findViewById(R.id.iv_name);
        mIvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a downloaded certificate it only shows a toast and returns, leaving the
                // current image unchanged.
                if (!YWXUtils.existsCert(NetSignatureActivity.this)) {
                    ToastUitl.showCenter("用户证书不存在，请先下载证书～");
                    return;
                }
                String stampData = YWXUtils.getStampPic(NetSignatureActivity.this);
                // The stamp comes as Base64 text. If the decoded bytes are not a valid image,
                // decodeByteArray returns null and setImageBitmap(null) clears the view.
                byte[] decode = Base64.decode(stampData, Base64.DEFAULT);
                final Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                setNameImage(bitmap);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_signature;
    }

    @Override
    public void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_open_without_passward://免密开启复选框
                mNetSignatufrePresenter.clickOpenWithoutPassward(this);
                break;
            // The presenter decides whether this tap means open or close, and it may answer
            // through toShowIsOpenOrCloseConfirm.
            case R.id.tv_click_to_open_sign://点击申请/已开启

                mNetSignatufrePresenter.clickToOpenOrCloseSign();
                break;
            case R.id.tv_click_to_setting://点击设置
                mNetSignatufrePresenter.toDownSigna(this);
                break;
            case R.id.rl_click_to_refresh://刷新
                mNetSignatufrePresenter.toUpdataSigna(this);
                break;
            case R.id.tv_reset_password://重置密码
                mNetSignatufrePresenter.certResetPin(this);
                break;
            case R.id.image_left://返回
                finish();
                break;
            case R.id.image_right://了解更多

                Bundle bundle = new Bundle();
                // The page path is appended to AppConstant.URL.WEB_IP, then passed through
                // Utils.editUrl and sent to AdwareWebActivity under the key "url".
                String url = AppConstant.URL.WEB_IP + "weixin/app/signIntroduce.html";
                bundle.putString("url", Utils.editUrl(url));
                LogUtils.e("url=" + Utils.editUrl(url));
                startActivity(AdwareWebActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void changeNetSignatureStatus(NetSignatureContract.NetSignaStatus status) {
        // All three states use color_98704a and differ only in text; any other value leaves the
        // button unchanged.
        switch (status) {
            case CLOSE:
                mTvClickToOpenSign.setText("点此申请");
                mTvClickToOpenSign.setTextColor(getResourcesColor(R.color.color_98704a));
                break;
            case CHECKING:
                mTvClickToOpenSign.setText("身份审核中");
                mTvClickToOpenSign.setTextColor(getResourcesColor(R.color.color_98704a));
                break;
            case OPEN:
                mTvClickToOpenSign.setText("已开启");
                mTvClickToOpenSign.setTextColor(getResourcesColor(R.color.color_98704a));
                break;
            default:
                break;
        }
    }

    @Override
    public void setIsShowAllSignaSettingViews(boolean isShow) {
        mLlOnOpenViewContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSettingSignaBtStatus(boolean isShow, boolean isNeedReset) {
        // isNeedReset takes precedence over isShow, so (true, true) still shows the re-setup
        // prompt in color_da0428; isShow alone gives "已设置" in color_98704a, and neither gives
        // "点此设置" in red.
        if (isNeedReset) {
            mTvClickToSetting.setText("异机登录，请您重新设置");
            mTvClickToSetting.setTextColor(getResourcesColor(R.color.color_da0428));
        } else if (isShow) {
            mTvClickToSetting.setText("已设置");
            mTvClickToSetting.setTextColor(getResourcesColor(R.color.color_98704a));
        } else {
            mTvClickToSetting.setText("点此设置");
            mTvClickToSetting.setTextColor(getResourcesColor(R.color.color_da0428));
        }
    }

    @Override
    public void setClickToRefreshTextStatus(boolean isShow, String text) {
        // The text is updated even when the row is hidden, so it is already current when the row
        // is shown again.
        mTvClickToRefreshText.setText(text);
        mRlClickToRefresh.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setIsShowResetSignaView(boolean isShow) {
        mTvResetPassword.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOpenWithoutPasswardStatus(boolean isOpen) {
        // Does not fire the click listener, so restoring the state from the presenter does not
        // send a toggle back to it.
        mCbOpenWithoutPassward.setChecked(isOpen);
    }

    @Override
    public void setNameImage(Bitmap bitmap) {
        mIvName.setImageBitmap(bitmap);
    }

    @Override
    public void toShowIsOpenOrCloseConfirm(boolean isClose) {
        // isClose picks both the title and the right button label. Only the right button has a
        // listener here, and it asks the presenter to perform the request.
        new AskDialog.Builder()
                .title(isClose ? "确定要关闭电子签名吗？" : "确定要申请开启电子签名吗？开启成功后不可关闭。")
                .leftBtnText("取消").rightBtnText(isClose ? "确定关闭" : "确定申请")
                .setLine_IsShow(false).rightClickListener(new AskDialog.OnRightClickListener() {
            @Override
            public void onClick() {
                mNetSignatufrePresenter.requestToOpenOrCloseNetSigna();
            }
        }).build()
                .show(getSupportFragmentManager());
    }
}
