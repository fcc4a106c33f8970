/*
 * Shows a card built from an InterrogationBean: initView inflates custom_ai_wen_zhen_dan_view_in,
 * writes the bean's rise text, two topic/content pairs and up to three image URLs into the
 * inflated views, then clips the card to 4dp rounded corners. Each constructor stores the bean
 * before calling initView, which reads it during construction only. Taps on the tv_cha_kan text go
 * to the OnClick given to setOnClick, or become a click on the whole card when none is set.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.InterrogationBean;

public class CustomAiWenZhenDanViewIn extends LinearLayout {
    private TextView tv_title, ai_name;
    private TextView mTvChaKan;
    private TextView mTvQuestion1, yi_tian_xie_tv_tag;
    private TextView mTvAnswer1;
    private TextView mTvQuestion2;
    private TextView mTvAnswer2;
    private LinearLayout mLlIamges;
    private ImageView mIv2, mIv3, mIv4, mIv1;
    private InterrogationBean interrogationBean;
    private OnClick onClick;

    public CustomAiWenZhenDanViewIn(Context context, InterrogationBean interrogationBean) {
        super(context);
        this.interrogationBean = interrogationBean;
        initView(context);
    }

    public CustomAiWenZhenDanViewIn(Context context, AttributeSet attrs, InterrogationBean interrogationBean) {
        super(context, attrs);
        this.interrogationBean = interrogationBean;
        initView(context);
    }

    public CustomAiWenZhenDanViewIn(Context context, AttributeSet attrs, int defStyleAttr, InterrogationBean interrogationBean) {
        super(context, attrs, defStyleAttr);
        this.interrogationBean = interrogationBean;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_ai_wen_zhen_dan_view_in, this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ai_name = (TextView) findViewById(R.id.ai_name);
        mTvChaKan = (TextView) findViewById(R.id.tv_cha_kan);
        // The listener reads onClick at tap time, so a callback set with setOnClick after
        // construction still takes effect.
        mTvChaKan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClick != null) {
                    onClick.onClick();
                } else {
                    CustomAiWenZhenDanViewIn.this.performClick();
                }
            }
        });
        LinearLayout mLlQuestion1 = (LinearLayout) findViewById(R.id.ll_1);
        LinearLayout mLlQuestion2 = (LinearLayout) findViewById(R.id.ll_2);
        mTvQuestion1 = (TextView) findViewById(R.id.tv_question1);
        mTvAnswer1 = (TextView) findViewById(R.id.tv_answer1);
        mTvQuestion2 = (TextView) findViewById(R.id.tv_question2);
        mTvAnswer2 = (TextView) findViewById(R.id.tv_answer2);
        mLlIamges = (LinearLayout) findViewById(R.id.ll_iamges);
        yi_tian_xie_tv_tag = (TextView) findViewById(R.id.yi_tian_xie_tv_tag);
        mIv1 = (ImageView) findViewById(R.id.iv_1);
        mIv2 = (ImageView) findViewById(R.id.iv_2);
        mIv3 = (ImageView) findViewById(R.id.iv_3);
        mIv4 = (ImageView) findViewById(R.id.iv_4);

        // With a null bean every view keeps the layout's text and visibility; only the corner
        // clipping below still runs.
        if (interrogationBean != null){
            // Any exception while setting these texts is swallowed, leaving the remaining texts
            // unset, and the visibility checks below still run.
            try {
                ai_name.setText(interrogationBean.getRise());
                // Hides yi_tian_xie_tv_tag whenever a bean is present.
                yi_tian_xie_tv_tag.setVisibility(View.GONE);

                // A full-width colon is appended to each topic; a null topic would show as
                // "null：", because string concatenation turns null into that text.
                mTvQuestion1.setText(interrogationBean.getTopicOne() + "：");
                mTvQuestion2.setText(interrogationBean.getTopicTow() + "：");
                mTvAnswer1.setText(interrogationBean.getOneContent());
                mTvAnswer2.setText(interrogationBean.getTowContent());
            } catch (Exception e) {
            }

            // Question rows are only ever made visible here, never hidden, so an empty topic
            // leaves the row at the layout's own visibility.
            if (!TextUtils.isEmpty(interrogationBean.getTopicOne())) {
                mLlQuestion1.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(interrogationBean.getTopicTow())) {
                mLlQuestion2.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(interrogationBean.getUrl())) {
                // URLs arrive as one semicolon-separated string; for example "a;b" splits into two
                // entries, filling mIv2 with b and mIv1 with a.
                String[] urls = interrogationBean.getUrl().split(";");
                // split never returns null, but it can return an empty array, for example for ";"
                // alone, in which case the image row stays hidden.
                if (urls != null && urls.length > 0) {
                    mLlIamges.setVisibility(VISIBLE);
                    // No case has a break, so each case runs every case below it: three URLs load
                    // urls[2], urls[1] and urls[0], and two URLs load urls[1] and urls[0]. Four or
                    // more URLs match no case, so the row is shown with no image loaded.
                    switch (urls.length) {
                        case 3:
                            mIv4.setVisibility(VISIBLE);
                            mIv3.setVisibility(VISIBLE);
                            ImageLoaderUtils.displayRound(context, mIv3, urls[2], 2);
                        case 2:
                            mIv2.setVisibility(VISIBLE);
                            ImageLoaderUtils.displayRound(context, mIv2, urls[1], 2);
                        case 1:
                            mIv1.setVisibility(VISIBLE);
                            ImageLoaderUtils.displayRound(context, mIv1, urls[0], 2);
                    }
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
        // Outlines exist only from API 21, so on older devices the card keeps square corners.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The outline is computed from the view's current width and height each time it is
        // queried, so it follows later resizes, while radius stays fixed at the value from the
        // call.
        setOutlineProvider(new ViewOutlineProvider() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Turning on outline clipping is what cuts the drawn content to the rounded rectangle; the
        // provider alone only shapes shadows.
        setClipToOutline(true);
    }


    public interface OnClick {
        void onClick();
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }
}
