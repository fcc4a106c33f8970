package com.cydavio.mylibrary.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView
{
    public HtmlTextView(Context context)
    {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every occurrence of keywords is wrapped in a blue font tag before longTags is parsed as
     * HTML. Keywords go in unescaped. A null longTags leaves the current text unchanged.
     */
    public void setHtmlText(String longTags, String keywords)
    {

        if (!TextUtils.isEmpty(longTags) && !TextUtils.isEmpty(keywords) && longTags.contains(keywords))
        {
            longTags = longTags.replace(keywords, "<font color='#73A0F8'>" + keywords + "</font>");
        }
        if (longTags == null)
        {
            return;
        }
        this.setText(Html.fromHtml(longTags));
    }
}
