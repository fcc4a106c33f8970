/*
 * Inflates a fixed card layout into this LinearLayout, clips it to 4dp rounded corners and writes
 * the amount passed to a constructor into its text view. Every constructor stores the amount
 * before calling initView, because initView reads it. The text is set once and never updated
 * afterwards.
 */
package com.cydavio.syrjys.im.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;

/**
 * Card showing an amount in yuan inside parentheses. The amount is fixed at construction.
 */
public class CustomBuJiaoTiaoLiFeiView extends LinearLayout {
    private TextView mTvQian;
    /**
     * Read only by initView; there is no setter, so the amount shown is the one given at
     * construction.
     */
    private String qian;

    public CustomBuJiaoTiaoLiFeiView(Context context, String qian) {
        super(context);
        this.qian = qian;
        initView(context);
    }

    public CustomBuJiaoTiaoLiFeiView(Context context, AttributeSet attrs, String qian) {
        super(context, attrs);
        this.qian = qian;
        initView(context);
    }

    public CustomBuJiaoTiaoLiFeiView(Context context, AttributeSet attrs, int defStyleAttr,String qian) {
        super(context, attrs, defStyleAttr);
        this.qian = qian;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the parent attaches the layout as children, so the findViewById
        // below can find tv_qian.
        LayoutInflater.from(context).inflate(R.layout.custom_bujiao_tiao_lifei, this);
        // 设置圆角
        setClipViewCornerRadius(Utils.dp2px(getContext(), 4));
        mTvQian = (TextView) findViewById(R.id.tv_qian);
        try {
            // For example, "30" shows "(30元)", and a null amount shows "(null元)". Any exception is
            // swallowed, leaving the layout's text.
            mTvQian.setText("(" + qian + "元)");
        } catch (Exception e) {
        }
    }

    /**
     * 设置圆角
     */
    public void setClipViewCornerRadius(final int radius) {
        // Outline clipping needs API 21; earlier versions keep square corners.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the view's size at the moment it is asked for, so the
                // rounding follows any resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping the outline would only shape shadows; with it, the children are drawn
        // inside the rounded corners.
        setClipToOutline(true);
    }

}
