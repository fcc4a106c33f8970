/*
 * Bottom chooser dialog with two option rows and a cancel button, which reports the user's pick
 * through PickImageListener. Any click the dialog handles, including a tap on the dimmed
 * background, runs the matching callback if there is one and then dismisses it. The first
 * constructor keeps the layout's own option labels. The second replaces the icon of each row with
 * the given drawable resources and changes the labels to call options ("拨打电话", "视频通话").
 */
package com.cydavio.syrjys.personal.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.widgets.BaseChooseDialog;
import com.lzy.imagepicker.util.Utils;

/**
 * 选择弹窗：拍照、照片
 */
public class PickImageDialog extends BaseChooseDialog implements View.OnClickListener {


    /**
     * May be null; clicks then only dismiss the dialog.
     */
    private PickImageListener listener;
    private LinearLayout mLlOptionsContainer;
    private TextView mTvCancle;
    private TextView mTvFromCamera;
    private TextView mTvFromGallery;


    public PickImageDialog(Context context, PickImageListener listener) {
        super(context, R.style.style_dialog1);
        setContentView(R.layout.pick_image_dialog_layout);
        this.listener = listener;
        RelativeLayout rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        // The background view gets the base class's animation and a click listener; its clicks
        // fall to the default case, so they only dismiss.
        initBackgroundAnimation(rlBg, 0x66000000);
        rlBg.setOnClickListener(this);

        mLlOptionsContainer = (LinearLayout) findViewById(R.id.ll_options_container);
        mTvFromCamera = (TextView) findViewById(R.id.tv_from_camera);
        findViewById(R.id.tv_from_camera_rlay).setOnClickListener(this);

        mTvFromGallery = (TextView) findViewById(R.id.tv_from_gallery);
        findViewById(R.id.tv_from_gallery_raly).setOnClickListener(this);

        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        mTvCancle.setOnClickListener(this);
    }

    /**
     * res[0] styles the first row and res[1] the second; extra entries are ignored, and an empty
     * array leaves both rows as laid out. res must not be null, since its length is read.
     */
    public PickImageDialog(Context context, int[] res, PickImageListener listener) {
        super(context, R.style.style_dialog1);
        setContentView(R.layout.pick_image_dialog_layout);
        this.listener = listener;
        RelativeLayout rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        initBackgroundAnimation(rlBg, 0x66000000);
        rlBg.setOnClickListener(this);

        mLlOptionsContainer = (LinearLayout) findViewById(R.id.ll_options_container);
        mTvFromCamera = (TextView) findViewById(R.id.tv_from_camera);
        findViewById(R.id.tv_from_camera_rlay).setOnClickListener(this);
        if (res.length >= 1) {
            Drawable drawable = getContext().getResources().getDrawable(res[0]);
            // Bounds must be set by hand because setCompoundDrawables draws with the bounds as
            // given; without this the icon would not show at its size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvFromCamera.setCompoundDrawables(drawable, null, null, null);
            // 6 dp of space between icon and label, converted to pixels for this context.
            mTvFromCamera.setCompoundDrawablePadding(Utils.dp2px(context, 6.0F));
            mTvFromCamera.setText("拨打电话");
        }
        mTvFromGallery = (TextView) findViewById(R.id.tv_from_gallery);
        findViewById(R.id.tv_from_gallery_raly).setOnClickListener(this);
        if (res.length >= 2) {
            Drawable drawable = getContext().getResources().getDrawable(res[1]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvFromGallery.setCompoundDrawables(drawable, null, null, null);
            mTvFromGallery.setCompoundDrawablePadding(Utils.dp2px(context, 6.0F));
            mTvFromGallery.setText("视频通话");
        }
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        mTvCancle.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // The callbacks are tied to the row containers, not to the inner TextViews, so a tap
        // anywhere in a row counts.
        switch (v.getId()) {
            case R.id.tv_from_camera_rlay:
                if (listener != null) {
                    listener.onClickCamera();
                }
                break;
            case R.id.tv_from_gallery_raly:
                if (listener != null) {
                    listener.onClickGallery();
                }
                break;
            default:
        }
        // Runs after any callback, so the listener acts while the dialog is still showing.
        dismiss();
    }

    public interface PickImageListener {
        void onClickCamera();

        void onClickGallery();
    }
}
