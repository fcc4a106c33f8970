/*
 * Stand-in for the FlycoDialog library (com.flyco.dialog): a centred alert dialog with a title,
 * a content text and one to three buttons, built on android.app.Dialog. Texts, colours and sizes
 * are set builder-style before show(); button i shows the i-th text of btnText and calls the i-th
 * listener of setOnBtnClickL (a button with no listener just dismisses the dialog).
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {
    /** Title aligned to the left. */
    public static final int STYLE_ONE = 0;
    /** Title and content centred. */
    public static final int STYLE_TWO = 1;

    private int style = STYLE_ONE;
    private String title = "温馨提示";
    private boolean titleShow = true;
    private int titleTextColor = Color.parseColor("#222222");
    private float titleTextSize = 20f;
    private String content = "";
    private final int contentTextColor = Color.parseColor("#383838");
    private float contentTextSize = 17f;
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定", "继续"};
    private int[] btnTextColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000"),
            Color.parseColor("#8a000000")};
    private final float btnTextSize = 15f;
    private OnBtnClickL[] listeners = new OnBtnClickL[3];

    private TextView titleView;
    private TextView contentView;
    private final TextView[] buttons = new TextView[3];

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    public NormalDialog title(String title) {
        this.title = title;
        return refresh();
    }

    public NormalDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return refresh();
    }

    public NormalDialog titleTextColor(int color) {
        this.titleTextColor = color;
        return refresh();
    }

    public NormalDialog titleTextSize(float sizeSp) {
        this.titleTextSize = sizeSp;
        return refresh();
    }

    public NormalDialog content(String content) {
        this.content = content;
        return refresh();
    }

    public NormalDialog contentTextSize(float sizeSp) {
        this.contentTextSize = sizeSp;
        return refresh();
    }

    /** Number of buttons, 1 to 3. */
    public NormalDialog btnNum(int num) {
        if (num < 1 || num > 3) {
            throw new IllegalArgumentException("btnNum is [1,3]");
        }
        this.btnNum = num;
        if (num == 1 && "取消".equals(btnTexts[0])) {
            btnTexts[0] = "确定";
        }
        return refresh();
    }

    /** Texts of the buttons, left to right. */
    public NormalDialog btnText(String... texts) {
        for (int i = 0; i < texts.length && i < 3; i++) {
            btnTexts[i] = texts[i];
        }
        return refresh();
    }

    /** Text colours of the buttons, left to right. */
    public NormalDialog btnTextColor(int... colors) {
        for (int i = 0; i < colors.length && i < 3; i++) {
            btnTextColors[i] = colors[i];
        }
        return refresh();
    }

    /** Listeners of the buttons, left to right. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        listeners = new OnBtnClickL[3];
        for (int i = 0; i < onBtnClickLs.length && i < 3; i++) {
            listeners[i] = onBtnClickLs[i];
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(5));
        root.setBackground(bg);

        titleView = new TextView(context);
        titleView.setPadding(dp(15), dp(20), dp(15), dp(5));
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = new TextView(context);
        contentView.setPadding(dp(15), dp(10), dp(15), dp(20));
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DCDCDC"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
                divider.setVisibility(i < btnNum ? View.VISIBLE : View.GONE);
                row.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            final int index = i;
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons[i] = button;
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.88f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        refresh();
    }

    /** Applies the current texts and looks to the views, once they exist. */
    private NormalDialog refresh() {
        if (titleView == null) {
            return this;
        }
        titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        titleView.setTextColor(titleTextColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        titleView.setGravity(style == STYLE_TWO ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        contentView.setText(content);
        contentView.setTextColor(contentTextColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        contentView.setGravity(style == STYLE_TWO ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        for (int i = 0; i < 3; i++) {
            buttons[i].setText(btnTexts[i]);
            buttons[i].setTextColor(btnTextColors[i]);
            buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSize);
            buttons[i].setVisibility(i < btnNum ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    private int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
