/*
 * A removable label that inflates view_label_button into itself, with a content text and a delete
 * view. mPosition is set once from the constructor so that callers can tell labels apart.
 */
package com.cydavio.syrjys.prescribe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;

public class LabelButton extends RelativeLayout {

    /**
     * 用于表示是第几个TextView
     */
    public int mPosition;

    public TextView mDeleteTV;
    TextView mContentTV;

    public LabelButton(Context context, AttributeSet attrs, int position) {
        super(context, attrs);
        mPosition = position;
        inflate(context, R.layout.view_label_button, this);
        mDeleteTV = (TextView) findViewById(R.id.view_labelbutton_del_btn);
        mDeleteTV.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the whole label instead of removing it, so it stays a child of its parent
                // and the other labels' positions are unchanged.
                setVisibility(View.GONE);
            }
        });
        mContentTV = (TextView) findViewById(R.id.view_labelbutton_content_tv);
    }

    /**
     * 设置控件的文本
     *
     * @param content String
     */
    public void setContent(String content) {
        mContentTV.setText(content);
    }
}
