/*
 * Renders a filled-in consultation form as a chat card from an InterrogationBean. initView takes
 * the title from the bean's getRise() with a grey filled-in suffix, fills up to two
 * question-and-answer rows and up to four semicolon-separated thumbnails, and finishes by rounding
 * the corners. Taps on the view button go to the OnClick callback when one is set, and otherwise
 * to performClick on this card.
 */
package com.cydavio.syrjys.im.view;

import android.content.Context;
import android.graphics.Outline;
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
 * 问诊单
 */

public class CustomWenZhenDanViewIn extends LinearLayout
{
    private TextView mTvQuestion1;
    private TextView mTvAnswer1;
    private TextView mTvQuestion2;
    private TextView mTvAnswer2;
    private LinearLayout mLlIamges;
    private InterrogationBean interrogationBean;
    private OnClick onClick;
    private ImageView mIv1;
    private ImageView mIv2;
    private ImageView mIv3;
    private ImageView mIv4;
    private TextView mTvChaKan;
    /**
     * Kept as a field and looked up without a cast, relying on the generic return type of
     * findViewById.
     */
    private TextView tv_title;

    public CustomWenZhenDanViewIn(Context context, InterrogationBean interrogationBean)
    {
        super(context);

        this.interrogationBean = interrogationBean;

        initView(context);
    }

    public CustomWenZhenDanViewIn(Context context, AttributeSet attrs, InterrogationBean interrogationBean)
    {
        super(context, attrs);

        this.interrogationBean = interrogationBean;

        initView(context);
    }

    public CustomWenZhenDanViewIn(Context context, AttributeSet attrs, int defStyleAttr, InterrogationBean interrogationBean)
    {
        super(context, attrs, defStyleAttr);

        this.interrogationBean = interrogationBean;

        initView(context);
    }


    private void initView(Context context)
    {

        LayoutInflater.from(context).inflate(R.layout.custom_wen_zhen_dan_view_in, this);

        tv_title =  findViewById(R.id.tv_title);
        mTvChaKan =  findViewById(R.id.tv_cha_kan);

        mTvChaKan.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener reads onClick at tap time, so a callback set after construction is
                // still used.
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

        mTvQuestion1 = (TextView) findViewById(R.id.tv_question1);
        mTvAnswer1 = (TextView) findViewById(R.id.tv_answer1);
        mTvQuestion2 = (TextView) findViewById(R.id.tv_question2);
        mTvAnswer2 = (TextView) findViewById(R.id.tv_answer2);

        mLlIamges = (LinearLayout) findViewById(R.id.ll_iamges);
        mIv1 = (ImageView) findViewById(R.id.iv_1);
        mIv2 = (ImageView) findViewById(R.id.iv_2);
        mIv3 = (ImageView) findViewById(R.id.iv_3);
        mIv4 = (ImageView) findViewById(R.id.iv_4);


        // A null bean leaves every row and image in its inflated state; only the corner rounding
        // is applied.
        if (interrogationBean == null)
        {
            /* 自定义ViewGroup裁剪边角 */
            setClipViewCornerRadius(Utils.dp2px(getContext(), 4));
            return;
        }

        // Any exception thrown here is swallowed, leaving the later texts unset while the
        // visibility logic below continues.
        try
        {
            // getRise() supplies the title. A null value would be concatenated as the text "null"
            // before the grey suffix.
            tv_title.setText(Html.fromHtml(interrogationBean.getRise() + "<font color='#999999' size='16'>(已填写)</font>"));

            // Topics end with a full-width colon, the form used in Chinese text.
            mTvQuestion1.setText(interrogationBean.getTopicOne() + "：");
            mTvQuestion2.setText(interrogationBean.getTopicTow() + "：");

            mTvAnswer1.setText(interrogationBean.getOneContent());
            mTvAnswer2.setText(interrogationBean.getTowContent());

        }
        catch (Exception e)
        {

        }


        // Rows appear only for non-empty topics; answers are not checked.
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
            // For example, "x;y;z" fills slots 3, 2 and 1 with z, y and x. "x;;y" keeps the empty
            // middle entry, so slot 2 gets an empty URL.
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
                        // only split[3] is used here and later ones are ignored.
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
        // Outline clipping exists only from API 21, so earlier versions return with square
        // corners.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            return;
        }
        setOutlineProvider(new ViewOutlineProvider()
        {
            @Override
            public void getOutline(View view, Outline outline)
            {
                // The rectangle follows the view's current width and height each time the outline
                // is requested.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public interface OnClick
    {
        void onClick();
    }

    /**
     * Only one callback is kept, so a later call replaces the earlier one.
     */
    public void setOnClick(OnClick onClick)
    {
        this.onClick = onClick;
    }
}
