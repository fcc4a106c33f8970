/*
 * Fills a card from a message's JsonContentBean: initView inflates custom_chu_fang_view, writes
 * the drug details' diagnostics, optionOne, optionTwo, custom and followTime values into their
 * views, then rounds the card's corners. Every constructor stores the bean before initView reads
 * it. The tv_cha_kan text forwards taps to the OnClick given to setOnClick, or performs a click on
 * the whole card when none is set, so an ordinary click listener on the card also receives those
 * taps.
 */
package com.cydavio.syrjys.im.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.MessageBean;

public class CustomChuFangView extends LinearLayout {
    private TextView mTvChaKan;
    private TextView mTvZhenduan;
    private LinearLayout mLlFangan1;
    private TextView mTvFangan1;
    private LinearLayout mLlFangan2;
    private TextView mTvFangan2;
    private LinearLayout mLlDingZhiYao;
    private TextView mTvDingzhiyao;
    private TextView mTvFuzhenShijian;
    private MessageBean.JsonContentBean jsonContentBean;
    private OnClick onClick;

    public CustomChuFangView(Context context, MessageBean.JsonContentBean jsonContentBean) {
        super(context);
        this.jsonContentBean = jsonContentBean;
        initView(context);
    }

    public CustomChuFangView(Context context, AttributeSet attrs, MessageBean.JsonContentBean jsonContentBean) {
        super(context, attrs);
        this.jsonContentBean = jsonContentBean;
        initView(context);
    }

    public CustomChuFangView(Context context, AttributeSet attrs, int defStyleAttr, MessageBean.JsonContentBean jsonContentBean) {
        super(context, attrs, defStyleAttr);
        this.jsonContentBean = jsonContentBean;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_chu_fang_view, this);

        mTvZhenduan = (TextView) findViewById(R.id.tv_zhenduan);
        mLlFangan1 = (LinearLayout) findViewById(R.id.ll_fangan1);
        mTvFangan1 = (TextView) findViewById(R.id.tv_fangan1);
        mLlFangan2 = (LinearLayout) findViewById(R.id.ll_fangan2);
        mTvFangan2 = (TextView) findViewById(R.id.tv_fangan2);
        mLlDingZhiYao = (LinearLayout) findViewById(R.id.ll_ding_zhi_yao);
        mTvDingzhiyao = (TextView) findViewById(R.id.tv_dingzhiyao);
        mTvFuzhenShijian = (TextView) findViewById(R.id.tv_fuzhen_shijian);


        mTvChaKan = (TextView) findViewById(R.id.tv_cha_kan);
        // onClick is looked up at tap time, so a callback set after construction is the one that
        // runs.
        mTvChaKan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClick != null) {
                    onClick.onClick();
                } else {
                    CustomChuFangView.this.performClick();
                }
            }
        });
        // When the bean or its drug details are null, every view keeps the layout's text and
        // visibility.
        if (jsonContentBean != null) {
            if (jsonContentBean.getDrugDetails() != null) {
                // Diagnostics is written without a check, so a null value leaves the text empty,
                // because TextView shows null as empty text.
                mTvZhenduan.setText(jsonContentBean.getDrugDetails().getDiagnostics());
                // Each optional row is explicitly shown or hidden, so the outcome does not depend
                // on the layout's default; for example, an optionOne of "" hides ll_fangan1, and
                // "x" shows it with text x.
                if (!TextUtils.isEmpty(jsonContentBean.getDrugDetails().getOptionOne())) {
                    mLlFangan1.setVisibility(VISIBLE);
                    mTvFangan1.setText(jsonContentBean.getDrugDetails().getOptionOne());
                } else {
                    mLlFangan1.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty(jsonContentBean.getDrugDetails().getOptionTwo())) {
                    mLlFangan2.setVisibility(VISIBLE);
                    mTvFangan2.setText(jsonContentBean.getDrugDetails().getOptionTwo());
                } else {
                    mLlFangan2.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty(jsonContentBean.getDrugDetails().getCustom())) {
                    mLlDingZhiYao.setVisibility(VISIBLE);
                    mTvDingzhiyao.setText(jsonContentBean.getDrugDetails().getCustom());
                } else {
                    mLlDingZhiYao.setVisibility(GONE);
                }
                // Unlike the rows above, an empty followTime hides nothing and leaves the layout's
                // text in place.
                if (!TextUtils.isEmpty(jsonContentBean.getDrugDetails().getFollowTime())) {
                    mTvFuzhenShijian.setText(jsonContentBean.getDrugDetails().getFollowTime());
                }
            }
        }
        // 设置圆角
        setClipViewCornerRadius(Utils.dp2px(getContext(), 4));
    }

    /**
     * 设置圆角
     */
    public void setClipViewCornerRadius(final int radius) {
        // Below API 21 there is no outline clipping, so the card keeps square corners there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Each outline query builds a rectangle from the view's current size, so rounding stays
        // right after layout changes.
        setOutlineProvider(new ViewOutlineProvider() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this flag the outline would affect only shadows, not the drawn content.
        setClipToOutline(true);
    }

    public interface OnClick {
        void onClick();
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }
}
