/*
 * Builds an agreement card by inflating custom_agreement_view into this LinearLayout, filling a
 * title and a content text, then clipping the card to rounded corners. Every constructor funnels
 * into initView, and only the four-argument one assigns content and isPay first, so the other
 * constructors leave content null and isPay false. A pay card gets a left icon and a fixed title
 * that replaces any title passed in. setOnClick only stores a callback in onClick.
 */
package com.cydavio.syrjys.im.view;

import android.annotation.TargetApi;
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

public class CustomAgreementView extends LinearLayout {
    private TextView tv_title;
    private TextView content_tv;
    private String content;
    private boolean isPay = false;
    private OnClick onClick;


    public CustomAgreementView(Context context, AttributeSet attrs, int defStyleAttr, String title) {
        super(context, attrs, defStyleAttr);
        initView(context, title);
    }

    public CustomAgreementView(Context context, AttributeSet attrs, String title) {
        super(context, attrs);
        initView(context, title);
    }

    public CustomAgreementView(Context context, String title) {
        super(context);
        initView(context, title);
    }

    /**
     * content and isPay must be assigned before initView, because initView reads both while
     * binding the inflated views.
     */
    public CustomAgreementView(Context context, String title, String content, boolean isPay) {
        super(context);
        this.content = content;
        this.isPay = isPay;
        initView(context, title);
    }

    private void initView(Context context, String title) {
        LayoutInflater.from(context).inflate(R.layout.custom_agreement_view, this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        content_tv = findViewById(R.id.content_tv);
        content_tv.setText(content);

        // A null or empty title keeps whatever text the layout gives tv_title.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        if (isPay) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.agreement_im_pay_icon);
                // setCompoundDrawables draws a drawable only within its bounds, so they are set to
                // its minimum size first; without this the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_title.setCompoundDrawables(drawable, null, null, null);
            // This runs after the title branch, so on a pay card the fixed text always overwrites
            // the title argument.
            tv_title.setText("协定方购买");
        }

        // Bold comes from the paint's fake-bold flag, which works without loading a bold typeface.
        tv_title.getPaint().setFakeBoldText(true);
        // 设置圆角
        setClipViewCornerRadius(Utils.dp2px(getContext(), 4));
    }

    /**
     * 设置圆角
     */
    public void setClipViewCornerRadius(final int radius) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public interface OnClick {
        void onClick();
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }
}
