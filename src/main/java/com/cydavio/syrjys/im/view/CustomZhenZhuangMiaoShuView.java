/*
 * A LinearLayout that inflates custom_zhengzhuang_miao_shu into itself, fills its three text views
 * from the SymptomBean given to a constructor, and clips itself to rounded corners. The bean is
 * read only once, inside initView, so the texts show what it held at construction. Taps on
 * tv_cha_kan go to the OnClick callback when one is set, otherwise to performClick, which runs any
 * listener set through setOnClickListener.
 */
package com.cydavio.syrjys.im.view;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.SymptomBean;

public class CustomZhenZhuangMiaoShuView extends LinearLayout {

    private TextView mTvChaKan;
    private SymptomBean symptomBean;
    private TextView mTvZhengzhuang;
    private TextView mTvBinshi;
    private TextView mTvGezhongShi;

    public CustomZhenZhuangMiaoShuView(Context context, SymptomBean symptomBean) {
        super(context);
        // Must be stored before initView, because initView reads it to fill the texts.
        this.symptomBean = symptomBean;
        initView(context);
    }

    public CustomZhenZhuangMiaoShuView(Context context, @Nullable AttributeSet attrs, SymptomBean symptomBean) {
        super(context, attrs);
        this.symptomBean = symptomBean;
        initView(context);
    }

    public CustomZhenZhuangMiaoShuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, SymptomBean symptomBean) {
        super(context, attrs, defStyleAttr);
        this.symptomBean = symptomBean;
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.custom_zhengzhuang_miao_shu, this);
        mTvChaKan = findViewById(R.id.tv_cha_kan);
        mTvChaKan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is read at tap time, so setOnClick may be called after
                // construction.
                if (onClick != null) {
                    onClick.onClick();
                } else {
                    performClick();
                }
            }
        });

        mTvZhengzhuang = findViewById(R.id.tv_zhengzhuang);
        mTvBinshi = findViewById(R.id.tv_binshi);
        mTvGezhongShi = findViewById(R.id.tv_gezhong_shi);
        // With a null bean the three texts keep whatever the layout gives them.
        if (symptomBean != null) {
            try {
                mTvZhengzhuang.setText(symptomBean.getSymptomDescribe());
                mTvBinshi.setText(symptomBean.getOtherDescribe());
                mTvGezhongShi.setText(symptomBean.getAllsurhty());
            } catch (Exception e) {

            }
        }

        setClipViewCornerRadius(Utils.dp2px(getContext(), 4f));

    }

    public void setClipViewCornerRadius(final int radius) {
        // Outline clipping needs API 21; below it the view keeps square corners.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    private OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void onClick();
    }
}
