/*
 * Shows a choice dialog whose three option rows each forward a tap to one method of the caller's
 * OnClickListener. The constructor inflates the layout and makes this dialog the click handler of
 * every tappable view. onClick maps the tapped view's id to a callback. Every tap, including one
 * on the background or the cancel row, ends by dismissing the dialog.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.widgets.BaseChooseDialog;

public class SearchNewDialog extends BaseChooseDialog implements View.OnClickListener {

    private TextView mTvLishifang;
    private LinearLayout mLlOptionsContainer;
    private TextView mTvJingdianfang;
    private TextView mTvCreate;
    private TextView mTvCancle;
    private OnClickListener listener;

    /**
     * Callbacks supplied by the caller; a tap on an option row runs at most one of them, just
     * before the dialog is dismissed.
     */
    public interface OnClickListener {

        void lishifang();

        void jingdianfang();

        void create();
    }


    public SearchNewDialog(Context context, OnClickListener listener) {
        super(context, R.style.style_dialog1);
        setContentView(R.layout.search_dialog_layout);
        this.listener = listener;


        RelativeLayout rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancle);
        // The background layer is clickable too, so a tap outside the option rows goes through
        // onClick and closes the dialog.
        initBackgroundAnimation(rlBg, 0x66000000);
        rlBg.setOnClickListener(this);

        mTvLishifang = (TextView) findViewById(R.id.tv_lishifang);
        mTvLishifang.setOnClickListener(this);
        mLlOptionsContainer = (LinearLayout) findViewById(R.id.ll_options_container);
        mTvJingdianfang = (TextView) findViewById(R.id.tv_jingdianfang);
        mTvJingdianfang.setOnClickListener(this);
        mTvCreate = (TextView) findViewById(R.id.tv_create);
        mTvCreate.setOnClickListener(this);
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        mTvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The background and cancel ids match no case, so they fall through to dismiss without a
        // callback; a null listener likewise gets no call, but the dialog still closes.
        switch (v.getId()) {
            case R.id.tv_lishifang:
                if (listener != null) {
                    listener.lishifang();
                }
                break;
            case R.id.tv_jingdianfang:
                if (listener != null) {
                    listener.jingdianfang();
                }
                break;
            case R.id.tv_create:
                if (listener != null) {
                    listener.create();
                }
                break;
        }
        dismiss();
    }
}
