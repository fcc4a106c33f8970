/*
 * Stand-in for the SmartRefreshLayout library 1.x (com.scwang.smartrefresh.layout): a layout that
 * holds one content view (its first child that is not a RefreshHeader), with a header above it and
 * a footer below it. Pulling the content down past the header's height and letting go starts a
 * refresh (OnRefreshListener, and the multi-purpose listener's onHeaderStartAnimator); pulling it
 * up at its end past the footer starts a load-more (OnLoadmoreListener). The content stays moved
 * until finishRefresh / finishLoadmore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private RefreshHeader header;
    private View content;
    private View footer;
    private int state = IDLE;
    private float offset;
    private float lastY;
    private float downY;
    private final int touchSlop;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;
    private SimpleMultiPurposeListener multiPurposeListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (content == null) {
                content = child;
            } else if (footer == null) {
                footer = child;
            }
        }
        if (header == null) {
            setRefreshHeader(new ClassicsHeader(getContext()), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        if (footer == null) {
            // With no footer child, this stub adds a TextView whose text never changes. The
            // library instead uses a footer view of its own that is told how the pull-up and
            // load-more go.
            TextView text = new TextView(getContext());
            text.setText("正在加载...");
            text.setTextColor(Color.parseColor("#666666"));
            text.setGravity(Gravity.CENTER);
            int padding = dp(20);
            text.setPadding(0, padding, 0, padding);
            footer = text;
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Replaces the header; width and height are layout sizes in pixels (or MATCH_PARENT ...). */
    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader, int width, int height) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(newHeader.getView(), new LayoutParams(width, height));
        return this;
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        this.multiPurposeListener = listener;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.onLoadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != IDLE || !enableRefresh) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (state == IDLE) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            header.onFinish(this, true);
            state = IDLE;
            moveTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            moveTo(0);
        }
        return this;
    }

    private void startRefresh() {
        state = REFRESHING;
        int height = headerHeight();
        moveTo(height);
        header.onStartAnimator(this, height, height);
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderStartAnimator(header, height, height);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        state = LOADING;
        moveTo(-footerHeight());
        if (onLoadmoreListener != null) {
            onLoadmoreListener.onLoadmore(this);
        }
    }

    private int headerHeight() {
        int h = header.getView().getMeasuredHeight();
        return h > 0 ? h : dp(60);
    }

    private int footerHeight() {
        int h = footer == null ? 0 : footer.getMeasuredHeight();
        return h > 0 ? h : dp(60);
    }

    private void moveTo(float newOffset) {
        offset = newOffset;
        if (content != null) {
            // Offsets are set at once with no animation, so in this stub finishRefresh,
            // finishLoadmore, autoRefresh and a release jump the header, content and footer
            // straight to their place, unlike SmartRefreshLayout, which animates them there.
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.getView().setTranslationY(offset);
        }
        if (footer != null) {
            footer.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state == REFRESHING || state == LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    state = PULL_DOWN;
                    lastY = ev.getY();
                    return true;
                }
                if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
                    state = PULL_UP;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != PULL_DOWN && state != PULL_UP) {
            return state == IDLE && ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float moved = offset + (ev.getY() - lastY) / 2f;
                lastY = ev.getY();
                moveTo(state == PULL_DOWN ? Math.max(0, moved) : Math.min(0, moved));
                if (state == PULL_DOWN) {
                    header.onPulling(offset / headerHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN && offset >= headerHeight()) {
                    startRefresh();
                } else if (state == PULL_UP && -offset >= footerHeight()) {
                    startLoadmore();
                } else {
                    state = IDLE;
                    moveTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop(), bottom = getHeight() - getPaddingBottom();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View h = header.getView();
            h.layout(left, top - h.getMeasuredHeight(), left + h.getMeasuredWidth(), top);
        }
        if (footer != null) {
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
