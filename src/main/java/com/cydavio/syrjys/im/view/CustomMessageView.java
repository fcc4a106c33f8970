/*
 * Wraps an inflated card layout (a top strip, an image, a title, a content line and a bottom line)
 * behind setters that each write one child view. The constructor chain inflates the layout and
 * then looks up the children, so the setters can be used right after construction. Click and
 * long-click listeners are routed to the inner ll container rather than to this frame.
 */
package com.cydavio.syrjys.im.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;

public class CustomMessageView extends FrameLayout
{

    LinearLayout topLL;
    LinearLayout ll;
    ImageView imageView;
    TextView titleTV;
    TextView contentTV;
    TextView bottomTV;

    public CustomMessageView(Context context)
    {
        this(context, null);
    }

    public CustomMessageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CustomMessageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.custom_message_view, this);
        initViews();
    }

    void initViews()
    {
        topLL = (LinearLayout) findViewById(R.id.view_custom_message_top_ll);
        ll = (LinearLayout) findViewById(R.id.view_custom_message_ll);
        imageView = (ImageView) findViewById(R.id.view_custom_message_image);
        titleTV = (TextView) findViewById(R.id.view_custom_message_title_tv);
        contentTV = (TextView) findViewById(R.id.view_custom_message_content_tv);
        bottomTV = (TextView) findViewById(R.id.view_custom_message_bottom_tv);
    }

    public void setImageView(int resoureId)
    {
        imageView.setImageResource(resoureId);
    }

    public void setTitleTV(String title)
    {
        titleTV.setText(title);
    }

    public void setContentTV(String content)
    {
        // Null or empty content hides the line entirely (GONE) instead of leaving an empty gap,
        // and any other text shows it again.
        if (TextUtils.isEmpty(content))
        {
            contentTV.setVisibility(View.GONE);
        }
        else
        {
            contentTV.setVisibility(View.VISIBLE);
        }
        contentTV.setText(content);
    }

    public void setBottomTV(String bottomStr)
    {
        bottomTV.setText(bottomStr);
    }

    /**
     * Only taps on the inner ll reach the listener; the frame itself never gets one through this
     * method.
     */
    @Override
    public void setOnClickListener(OnClickListener l)
    {
        ll.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l)
    {
        ll.setOnLongClickListener(l);
    }

    public void setTopBackground(int resId)
    {
        topLL.setBackgroundResource(resId);
    }

    /**
     * The argument is a color resource id resolved through getResources(), not a packed ARGB
     * value. The same holds for the content and bottom color setters.
     */
    public void setTitleColor(int color)
    {
        titleTV.setTextColor(getResources().getColor(color));
    }

    public void setContentColor(int color)
    {
        contentTV.setTextColor(getResources().getColor(color));
    }

    public void setBottomTextColor(int color)
    {
        bottomTV.setTextColor(getResources().getColor(color));
    }
}
