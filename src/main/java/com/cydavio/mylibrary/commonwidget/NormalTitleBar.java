/*
 * Provides a reusable title bar view. It inflates R.layout.bar_normal into itself, keeps
 * references to the back text, title, two right-side texts and the left and right images, and
 * applies the title, right text, right text color and background declared in XML. Callers then
 * change text, color, visibility and click listeners of those child views through setters; several
 * setters also make their view visible and return it for further changes. setHeaderHeight pads the
 * inner layout by the status bar height.
 */
package com.cydavio.mylibrary.commonwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.R;
import com.cydavio.mylibrary.commonutils.DisplayUtil;

/**
 * 描述: titleBar
 */
public class NormalTitleBar extends RelativeLayout {

    /**
     * Read from the NormalTitleBar XML attributes; they stay null when the bar is created in code.
     */
    private String title;
    private String rightText;
    private Drawable rightTextBg;
    private ColorStateList rightTextColor;

    private TextView tvBack;//返回文字
    private TextView tvTitle;//标题
    private TextView tvRight;//右边文字

    private TextView tv_right_bt;//下边右边文字

    private ImageView ivRight;//右边的图片
    private ImageView ivLeft;//左边的图片

    private RelativeLayout rlCommonTitle;//标题布局，用于适配状态栏

    /**
     * Kept for setHeaderHeight, which needs it to look up the status bar height.
     */
    private Context context;

    public NormalTitleBar(Context context) {
        // Null attributes leave all the XML-driven fields null, so only the inflated layout's
        // defaults show.
        super(context, null);
        this.context = context;
        initView(context, null);
    }

    public NormalTitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView(context, attributeSet);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        // Must run before the lookups, because the child views come from this layout attached to
        // the bar itself as root.
        inflate(context, R.layout.bar_normal, this);
        tvBack = findViewById(R.id.tv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        tv_right_bt = findViewById(R.id.tv_right_bt);
        ivRight = findViewById(R.id.image_right);
        ivLeft = findViewById(R.id.image_left);
        rlCommonTitle = findViewById(R.id.common_title);

        if (attributeSet != null) {
            // The TypedArray is recycled once its values have been copied into fields.
            TypedArray tya = getContext().obtainStyledAttributes(attributeSet, R.styleable.NormalTitleBar);
            rightTextBg = tya.getDrawable(R.styleable.NormalTitleBar_rightTextBg);
            rightTextColor = tya.getColorStateList(R.styleable.NormalTitleBar_rightTextColor);
            title = tya.getString(R.styleable.NormalTitleBar_title);
            rightText = tya.getString(R.styleable.NormalTitleBar_rightText);
            tya.recycle();
        }
        if (rightTextBg != null) tvRight.setBackground(rightTextBg);
        if (rightTextColor != null) tvRight.setTextColor(rightTextColor);
        // The right text becomes visible only for a non-empty rightText; its color and background
        // are applied even while it stays hidden.
        if (!TextUtils.isEmpty(rightText)) {
            tvRight.setText(rightText);
            tvRight.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(title)) tvTitle.setText(title);
    }

    public void setHeaderHeight() {
        // Adds the status bar height as top padding so the title content sits below the status bar
        // while the background extends beneath it; requestLayout makes the new padding take
        // effect.
        rlCommonTitle.setPadding(0, DisplayUtil.getStatusBarHeight(context), 0, 0);
        rlCommonTitle.requestLayout();
    }

    /**
     * 设置左间文字是否显示
     *
     * @param visible
     */
    public TextView setTvLeftVisiable(boolean visible) {
        if (visible) tvBack.setVisibility(VISIBLE);
        else {
            tvBack.setVisibility(GONE);
        }
        // Returns the back text so callers can style it or wire it further.
        return tvBack;
    }

    /**
     * 设置左边文字
     *
     * @param text
     */
    public void setTvLeft(String text) {
        tvBack.setText(text);
    }

    /**
     * 设置标题是否显示
     *
     * @param visible
     */
    public void setTitleVisibility(boolean visible) {
        if (visible) tvTitle.setVisibility(VISIBLE);
        else tvTitle.setVisibility(GONE);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTitleTextSize(int textSize) {
        // The argument is treated as pixels: it goes through DisplayUtil.px2sp because setTextSize
        // reads its value as sp.
        tvTitle.setTextSize(DisplayUtil.px2sp(textSize));
    }

    public void setTitleText(int stringResId) {
        tvTitle.setText(stringResId);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * 设置右边的图标是否显示
     */
    public void setRightImagVisibility(boolean visibility) {
        ivRight.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * 显示右边的图标
     */
    public ImageView setRightImagSrc(int imgResId) {
        ivRight.setVisibility(VISIBLE);
        ivRight.setImageResource(imgResId);
        return ivRight;
    }

    /**
     * 设置左边的图标是否显示
     */
    public void setLeftImagVisibility(boolean visibility) {
        ivLeft.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * 设置左边的图标
     */
    public ImageView setLeftImagSrc(int imgResId) {
        // Unlike setRightImagSrc, this leaves visibility unchanged, so a hidden left image stays
        // hidden until setLeftImagVisibility(true).
        ivLeft.setImageResource(imgResId);
        return ivLeft;
    }

    /**
     * 返回右边的图片
     */
    public View getRightImage() {
        return ivRight;
    }

    /**
     * 设置左间文字
     *
     * @param text
     */
    public TextView setLeftTitle(String text) {
        tvBack.setText(text);
        tvBack.setVisibility(VISIBLE);
        return tvBack;
    }

    /**
     * 返回右边的Title
     */
    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getTvRightBt() {
        return tv_right_bt;
    }

    /**
     * 设置右边文字是否显示
     *
     * @param visible
     */
    public void setRightTitleVisibility(boolean visible) {
        tvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置右边文字
     *
     * @param text
     */
    public TextView setRightTitle(String text) {
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(text);
        return tvRight;
    }

    /**
     * 设置右边文字颜色
     *
     * @param color
     */
    public void setRightTitleColor(int color) {
        // Also makes the right text visible, so setting only a color shows it even when it has no
        // text.
        tvRight.setVisibility(VISIBLE);
        tvRight.setTextColor(color);
    }

    public TextView setRightTvBtTitle(String text) {
        // tv_right_bt is separate from tvRight; its setters likewise make it visible.
        tv_right_bt.setVisibility(VISIBLE);
        tv_right_bt.setText(text);
        return tv_right_bt;
    }

    public void setRightTvBtTitleColor(int color) {
        tv_right_bt.setVisibility(VISIBLE);
        tv_right_bt.setTextColor(color);
    }

    public void setOnBackListener(OnClickListener onBackListener) {
        // Each listener setter replaces any listener set before on that child view.
        tvBack.setOnClickListener(onBackListener);
    }

    public void setOnRightImagListener(OnClickListener onRightImagListener) {
        ivRight.setOnClickListener(onRightImagListener);
    }

    public void setOnLeftImagListener(OnClickListener onLeftImagListener) {
        ivLeft.setOnClickListener(onLeftImagListener);
    }

    public void setOnRightTextListener(OnClickListener onRightTextListener) {
        tvRight.setOnClickListener(onRightTextListener);
    }

    public void setOnRightTvBtTextListener(OnClickListener onRightTextListener) {
        tv_right_bt.setOnClickListener(onRightTextListener);
    }

    /**
     * 设置背景颜色
     *
     * @param color
     */
    public void setBackGroundColor(int color) {
        // Colors the inner rlCommonTitle layout, including its status bar padding, rather than the
        // NormalTitleBar's own background.
        rlCommonTitle.setBackgroundColor(color);
    }

    public Drawable getBackGroundDrawable() {
        // Returns the inner layout's background, which is null if none was ever set.
        return rlCommonTitle.getBackground();
    }
}
