/*
 * Shows a compact consultation-form card whose title comes from the given text, with a view button
 * that forwards taps to an OnClick callback or, when none is set, to performClick. AI mode is
 * chosen only through the three-argument constructor. In that mode the title becomes a fixed bold
 * label with an icon, and the given text moves to the ai_name line instead. initView does all the
 * work once during construction and ends by rounding the corners.
 */
package com.cydavio.syrjys.im.view;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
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

public class CustomWenZhenDanViewOut extends LinearLayout
{

    private OnClick onClick;
    private TextView mTvChaKan;

    private TextView tv_title;
    private TextView ai_name;

    public CustomWenZhenDanViewOut(Context context, String contentDescription){
        super(context);
        initView(context, contentDescription);
    }

    public CustomWenZhenDanViewOut(Context context, String contentDescription, boolean isAiWenZhen){
        super(context);
        // Field initializers run right after super(), so the false initializer below does not undo
        // this assignment, and the flag is already set when initView reads it.
        this.isAiWenZhen = isAiWenZhen;
        initView(context, contentDescription);
    }

    public CustomWenZhenDanViewOut(Context context, AttributeSet attrs, String contentDescription){
        super(context, attrs);
        initView(context, contentDescription);
    }

    public CustomWenZhenDanViewOut(Context context, AttributeSet attrs, int defStyleAttr, String contentDescription){
        super(context, attrs, defStyleAttr);
        initView(context, contentDescription);
    }


    private boolean isAiWenZhen = false;
    private void initView(Context context, String contentDescription)
    {
        LayoutInflater.from(context).inflate(R.layout.custom_wen_zhen_dan_view_out, this);
        tv_title =  findViewById(R.id.tv_title);
        ai_name = (TextView) findViewById(R.id.ai_name);
        // Null or empty text keeps the layout's own title.
        if (!TextUtils.isEmpty(contentDescription)){
            tv_title.setText(contentDescription);
        }

        // The fixed title replaces any text set just above, and the given text is shown on ai_name
        // even when it is empty.
        if (isAiWenZhen){
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_ai_wen_zhen_dan_out);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_title.setCompoundDrawables(drawable, null, null, null);
            tv_title.setText("AI问诊单");
            // Bold is applied through the paint's fake-bold flag rather than through a typeface.
            tv_title.getPaint().setFakeBoldText(true);
            ai_name.setText(contentDescription);
            ai_name.setVisibility(VISIBLE);
        }

        mTvChaKan = (TextView) findViewById(R.id.tv_cha_kan);

        // The callback is read at tap time, so calling setOnClick after construction still takes
        // effect.
        mTvChaKan.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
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

        /* 自定义ViewGroup裁剪边角 */
        setClipViewCornerRadius(Utils.dp2px(getContext(), 4));
    }

    /**
     * 自定义ViewGroup裁剪边角
     */
    public void setClipViewCornerRadius(final int radius)
    {
        // Before API 21 there is no outline clipping, so the corners stay square.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            return;
        }
        setOutlineProvider(new ViewOutlineProvider()
        {
            @Override
            public void getOutline(View view, Outline outline)
            {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public interface OnClick
    {
        void onClick();
    }

    public void setOnClick(OnClick onClick)
    {
        this.onClick = onClick;
    }
}
