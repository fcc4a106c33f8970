/*
 * Renders a filled-in follow-up visit form as a chat card from an InterrogationBean. initView
 * inflates the custom_wen_zhen_dan_view_in layout, writes a fixed title with an icon, up to two
 * question-and-answer rows and up to four thumbnails, then rounds the card's corners. Row and
 * image containers are made visible only when the bean has matching data. The view button forwards
 * taps to the OnClick callback set through setOnClick, or to this view's own click handling when
 * none is set.
 */
package com.cydavio.syrjys.im.view;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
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

/**
 * 随访复诊
 */

public class CustomSuifangFuZhenViewIn extends LinearLayout
{
    private TextView mTvQuestion1;
    private TextView mTvAnswer1;
    private TextView mTvQuestion2;
    private TextView mTvAnswer2;
    private LinearLayout mLlIamges;
    private InterrogationBean interrogationBean;
    /**
     * Set after construction through setOnClick and read at tap time, so setting it any time
     * before a tap is enough.
     */
    private OnClick onClick;
    private ImageView mIv1;
    private ImageView mIv2;
    private ImageView mIv3;
    private ImageView mIv4;
    private TextView mTvChaKan;

    public CustomSuifangFuZhenViewIn(Context context, InterrogationBean interrogationBean)
    {
        super(context);

        this.interrogationBean = interrogationBean;

        initView(context);
    }

    public CustomSuifangFuZhenViewIn(Context context, AttributeSet attrs, InterrogationBean interrogationBean)
    {
        super(context, attrs);

        this.interrogationBean = interrogationBean;

        initView(context);
    }

    public CustomSuifangFuZhenViewIn(Context context, AttributeSet attrs, int defStyleAttr, InterrogationBean interrogationBean)
    {
        super(context, attrs, defStyleAttr);

        this.interrogationBean = interrogationBean;

        initView(context);
    }


    private void initView(Context context)
    {

        LayoutInflater.from(context).inflate(R.layout.custom_wen_zhen_dan_view_in, this);

        mTvChaKan = (TextView) findViewById(R.id.tv_cha_kan);

        mTvChaKan.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without a callback, performClick runs any ordinary OnClickListener set on this
                // card, so either listening style works.
                if (onClick != null)
                {
                    onClick.onClick();
                }
                else
                {
                    performClick();
                }
            }
        });

        LinearLayout llFirst = (LinearLayout) findViewById(R.id.ll_1);
        LinearLayout llSecond = (LinearLayout) findViewById(R.id.ll_2);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);

        mTvQuestion1 = (TextView) findViewById(R.id.tv_question1);
        mTvAnswer1 = (TextView) findViewById(R.id.tv_answer1);
        mTvQuestion2 = (TextView) findViewById(R.id.tv_question2);
        mTvAnswer2 = (TextView) findViewById(R.id.tv_answer2);

        mLlIamges = (LinearLayout) findViewById(R.id.ll_iamges);
        mIv1 = (ImageView) findViewById(R.id.iv_1);
        mIv2 = (ImageView) findViewById(R.id.iv_2);
        mIv3 = (ImageView) findViewById(R.id.iv_3);
        mIv4 = (ImageView) findViewById(R.id.iv_4);


        // With no bean, the inflated layout stays as is, but the corners are still rounded.
        if (interrogationBean == null)
        {
            /* 自定义ViewGroup裁剪边角 */
            setClipViewCornerRadius(Utils.dp2px(getContext(), 4));
            return;
        }

        // If anything in this block throws, the remaining texts are skipped and the exception is
        // swallowed; the visibility steps below still run.
        try
        {
            // Html.fromHtml renders the suffix in grey after the fixed title text.
            tv_title.setText(Html.fromHtml("随访复诊单" + "<font color='#999999' size='16'>(已填写)</font>"));

            Drawable drawable = getResources().getDrawable(R.mipmap.icon_suifang_ssgs);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            tv_title.setCompoundDrawables(drawable, null, null, null);

            // Each topic is shown with a trailing colon and space before its answer.
            mTvQuestion1.setText(interrogationBean.getTopicOne() + ": ");
            mTvQuestion2.setText(interrogationBean.getTopicTow() + ": ");

            mTvAnswer1.setText(interrogationBean.getOneContent());
            mTvAnswer2.setText(interrogationBean.getTowContent());

        }
        catch (Exception e)
        {

        }


        // A row is made visible only for a non-empty topic; a topic with no answer still shows its
        // row.
        if (!TextUtils.isEmpty(interrogationBean.getTopicOne()))
        {
            llFirst.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(interrogationBean.getTopicTow()))
        {
            llSecond.setVisibility(View.VISIBLE);
        }


        if (!TextUtils.isEmpty(interrogationBean.getUrl()))
        {
            // URLs are separated by semicolons. Java's split drops trailing empty strings, so
            // "a;b;" yields two entries and ";" yields none, which the length check below then
            // skips.
            String[] split = interrogationBean.getUrl().split(";");

            if (split != null)
            {
                if (split.length > 0)
                {
                    mLlIamges.setVisibility(View.VISIBLE);
                    // The cases fall through on purpose: 3 fills slots 3, 2 and 1, and 2 fills
                    // slots 2 and 1. Four or more entries also fill slot 4 with the fourth.
                    switch (split.length)
                    {
                        // Given the length check above, this branch runs for four or more entries;
                        // entries past the fourth are not shown.
                        default:
                            mIv4.setVisibility(View.VISIBLE);
                            ImageLoaderUtils.displayRound(context, mIv4, split[3], 2);
                        case 3:
                            mIv3.setVisibility(View.VISIBLE);
                            ImageLoaderUtils.displayRound(context, mIv3, split[2], 2);

                        case 2:
                            mIv2.setVisibility(View.VISIBLE);
                            ImageLoaderUtils.displayRound(context, mIv2, split[1], 2);

                        case 1:
                            mIv1.setVisibility(View.VISIBLE);
                            ImageLoaderUtils.displayRound(context, mIv1, split[0], 2);
                            break;

                    }
                }
            }
        }


        /* 自定义ViewGroup裁剪边角 */
        setClipViewCornerRadius(Utils.dp2px(getContext(), 4));
    }

    /**
     * 自定义ViewGroup裁剪边角
     */
    public void setClipViewCornerRadius(final int radius)
    {
        // Below API 21 there is no outline clipping, so the corners stay square.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            return;
        }
        setOutlineProvider(new ViewOutlineProvider()
        {
            @Override
            public void getOutline(View view, Outline outline)
            {
                // The outline uses the view's current size each time it is requested, so it stays
                // correct after layout changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /**
     * Callback for the view button. When set, it replaces the fallback to performClick rather than
     * running alongside it.
     */
    public interface OnClick
    {
        void onClick();
    }

    public void setOnClick(OnClick onClick)
    {
        this.onClick = onClick;
    }
}
