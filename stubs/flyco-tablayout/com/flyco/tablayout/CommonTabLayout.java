/*
 * Stand-in for the FlycoTabLayout library (com.flyco.tablayout): a row of equal tabs built from
 * CustomTabEntity data, each an icon (if the entity has one) over a title, plus a badge
 * (MsgView) per tab. Tapping a tab selects it and tells the OnTabSelectListener; setCurrentTab
 * selects without telling. Tabs without icons get an indicator line under the current title.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentTab;
    private OnTabSelectListener listener;
    private int textSelectColor = Color.parseColor("#333333");
    private int textUnselectColor = Color.parseColor("#999999");

    private static class Tab {
        RelativeLayout root;
        LinearLayout content;
        ImageView icon;
        TextView title;
        MsgView msg;
    }

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The tl_ attributes in attrs are not read here, unlike the library, which takes its text
     * colors, text sizes, icon size and indicator style and size from them; here the text colors
     * (#333333 and #999999) and the indicator are fixed, and only the indicator color can be
     * changed, through setIndicatorColor.
     */
    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.parseColor("#BF2626"));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < this.tabEntities.size(); i++) {
            addView(createTab(i), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= tabs.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    private View createTab(final int position) {
        Context context = getContext();
        CustomTabEntity entity = tabEntities.get(position);
        Tab tab = new Tab();
        tab.root = new RelativeLayout(context);
        tab.content = new LinearLayout(context);
        tab.content.setId(View.generateViewId());
        tab.content.setOrientation(VERTICAL);
        tab.content.setGravity(Gravity.CENTER_HORIZONTAL);
        tab.icon = new ImageView(context);
        // The icon view is added only when the entity has a nonzero icon id, while the library
        // shows an icon view on every tab as long as tl_iconVisible is true, which is its default.
        if (entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0) {
            tab.content.addView(tab.icon, new LayoutParams(dp(23), dp(23)));
        }
        tab.title = new TextView(context);
        tab.title.setText(entity.getTabTitle());
        tab.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, hasIcon(entity) ? 11 : 14);
        tab.title.setGravity(Gravity.CENTER);
        tab.content.addView(tab.title);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.root.addView(tab.content, contentParams);

        tab.msg = new MsgView(context);
        tab.msg.setVisibility(GONE);
        RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgParams.addRule(RelativeLayout.RIGHT_OF, tab.content.getId());
        msgParams.addRule(RelativeLayout.ALIGN_TOP, tab.content.getId());
        tab.root.addView(tab.msg, msgParams);

        tab.root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        tabs.add(tab);
        return tab.root;
    }

    private static boolean hasIcon(CustomTabEntity entity) {
        return entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0;
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            CustomTabEntity entity = tabEntities.get(i);
            boolean selected = i == currentTab;
            tab.title.setTextColor(selected ? textSelectColor : textUnselectColor);
            if (hasIcon(entity)) {
                tab.icon.setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            }
        }
        invalidate();
    }

    /** Selects a tab without telling the listener. */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    /** Shows the badge of a tab: the number, or a dot when num is 0 or less. */
    public void showMsg(int position, int num) {
        if (position >= tabs.size()) {
            position = tabs.size() - 1;
        }
        MsgView msg = tabs.get(position).msg;
        ViewGroup.LayoutParams lp = msg.getLayoutParams();
        if (num <= 0) {
            msg.setText("");
            msg.setPadding(0, 0, 0, 0);
            lp.width = dp(6);
            lp.height = dp(6);
        } else {
            msg.setText(num > 99 ? "99+" : String.valueOf(num));
            msg.setPadding(dp(4), 0, dp(4), 0);
            msg.setMinWidth(dp(16));
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = dp(16);
        }
        msg.setLayoutParams(lp);
        msg.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position >= tabs.size()) {
            position = tabs.size() - 1;
        }
        tabs.get(position).msg.setVisibility(GONE);
    }

    /**
     * Moves a tab's badge: leftPadding dp from the right edge of the tab's icon and title, and
     * bottomPadding dp up from their top edge.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position >= tabs.size()) {
            position = tabs.size() - 1;
        }
        MsgView msg = tabs.get(position).msg;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msg.getLayoutParams();
        lp.leftMargin = dp(leftPadding);
        lp.topMargin = -dp(bottomPadding);
        msg.setLayoutParams(lp);
    }

    public MsgView getMsgView(int position) {
        if (position >= tabs.size()) {
            position = tabs.size() - 1;
        }
        return tabs.get(position).msg;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Tabs with icons get no indicator here, while the library draws its indicator under the
        // current tab whether or not that tab has an icon. The indicator here is always a 20 dp by
        // 2 dp bar, centred under the current tab.
        if (currentTab >= tabs.size() || hasIcon(tabEntities.get(currentTab))) {
            return;
        }
        View tabView = tabs.get(currentTab).root;
        float center = tabView.getLeft() + tabView.getWidth() / 2f;
        float half = dp(10);
        canvas.drawRect(center - half, getHeight() - dp(2), center + half, getHeight(), indicatorPaint);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + (dp < 0 ? -0.5f : 0.5f));
    }
}
