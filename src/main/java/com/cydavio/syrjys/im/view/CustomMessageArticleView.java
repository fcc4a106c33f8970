/*
 * Article card: every constructor chains to the three-argument one, which inflates
 * custom_message_view_article into this FrameLayout and looks up one image and four text views.
 * setDatas then fills them, so it relies on those lookups having run during construction.
 */
package com.cydavio.syrjys.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;

public class CustomMessageArticleView extends FrameLayout {
    ImageView imageIV;
    TextView titleTV;
    TextView authorTV;
    TextView authorInfoTV;
    TextView contentTV;

    public CustomMessageArticleView(Context context) {
        // Chains with null attributes and default style 0, so every creation path inflates the
        // same layout.
        this(context, null);
    }

    public CustomMessageArticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMessageArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.custom_message_view_article, this);
        initViews();
    }

    void initViews() {
        imageIV = (ImageView) findViewById(R.id.custom_message_article_image_iv);
        titleTV = (TextView) findViewById(R.id.custom_message_article_title_tv);
        authorTV = (TextView) findViewById(R.id.custom_message_article_author_tv);
        authorInfoTV = (TextView) findViewById(R.id.custom_message_article_author_info_tv);
        contentTV = (TextView) findViewById(R.id.custom_message_article_content_tv);
    }

    public void setDatas(String imageUrl, String title, String author, String authorInfo, String content) {
        // The image is loaded against the activity that AppManager reports as current, not against
        // this view's own context, with R.mipmap.icon passed as the resource argument.
        ImageLoaderUtils.display(AppManager.getAppManager().currentActivity(), imageIV, imageUrl, R.mipmap.icon);
        titleTV.setText(title);
        authorTV.setText(author);
        authorInfoTV.setText(authorInfo);
        contentTV.setText(content);
    }


}
