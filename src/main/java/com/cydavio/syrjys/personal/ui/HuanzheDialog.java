/*
 * Shows a dialog with three action rows, a cancel row and a tappable background, and forwards each
 * action to an OnClickListener. The camera-labelled and gallery-labelled rows get their text from
 * the constructor and call guanzhu and heimingdan. The grouping-label row calls fenzubiaoqian.
 * Every action first checks the network; when offline, it shows a toast and leaves the dialog
 * open. Any other click ends by dismissing the dialog.
 */
package com.cydavio.syrjys.personal.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.widgets.BaseChooseDialog;

public class HuanzheDialog extends BaseChooseDialog implements View.OnClickListener {

    private Context context;

    public interface OnClickListener {
        void guanzhu();

        void heimingdan();
        void fenzubiaoqian();

    }

    private TextView tvFenzuBiaoqian ;
    private TextView mTvFromCamera;
    private TextView mTvFromGallery;
    private TextView mTvCancle;

    private LinearLayout mLlOptionsContainer;
    private OnClickListener listener;


    /**
     * Both label strings are applied as given, and the listener may be null, in which case the
     * actions only dismiss.
     */
    public HuanzheDialog(Context context, String cameraText, String galleryText, OnClickListener listener) {
        super(context, R.style.style_dialog1);

        setContentView(R.layout.huazhe_dialog_layout);
        this.listener = listener;
        this.context = context;

        //顶部视图
        RelativeLayout rootView = findViewById(R.id.rl_bg);
        // The background fades in to semi-transparent black (ARGB 0x66000000), and tapping it
        // dismisses the dialog.
        initBackgroundAnimation(rootView, 0x66000000);
        rootView.setOnClickListener(this);
        //分组标签

        tvFenzuBiaoqian=findViewById(R.id.tv_fenzu_biaoqian);

        tvFenzuBiaoqian.setOnClickListener(this);

        //选择部分
        mLlOptionsContainer = (LinearLayout) findViewById(R.id.ll_options_container);
        mTvFromCamera = (TextView) findViewById(R.id.tv_from_camera);
        mTvFromCamera.setText(cameraText);
        mTvFromCamera.setOnClickListener(this);
        mTvFromGallery = (TextView) findViewById(R.id.tv_from_gallery);
        mTvFromGallery.setText(galleryText);
        mTvFromGallery.setOnClickListener(this);

        //取消
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        mTvCancle.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // The background and cancel views have no case of their own, so their clicks fall through
        // to dismiss.
        switch (v.getId()) {
            case R.id.tv_from_camera:

                // Unlike the other two actions, a null listener here skips the network check and
                // just dismisses.
                if (listener == null) {
                    break;
                }
                // When offline, returning skips dismiss, so the dialog stays open for a retry.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                listener.guanzhu();

                break;
            case R.id.tv_from_gallery:


                if (!NetworkUtil.isNetworkConnected(context)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }

                if (listener != null) {
                    listener.heimingdan();


                }
                break;
            case R.id.tv_fenzu_biaoqian:


                if (!NetworkUtil.isNetworkConnected(context)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }

                if (listener != null) {
                    listener.fenzubiaoqian();


                }
                break;


        }

        dismiss();

    }


}
