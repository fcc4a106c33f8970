/*
 * Inflates the system-notice layout into a vertical LinearLayout and keeps its three text views,
 * so the chat can fill the title, content and action line through plain setters.
 */
package com.cydavio.syrjys.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;

/**
 * System notice card in the chat (e.g. "处方已生成"): a title, a text and an action line below.
 * The chat shows it without avatars; the whole card takes the click.
 */
public class CustomMessageSystemView extends LinearLayout {

    private TextView titleTV;
    private TextView contentTV;
    private TextView blowTV;

    public CustomMessageSystemView(Context context) {
        // Passes null attributes so both constructors inflate and look up views the same way.
        this(context, null);
    }

    public CustomMessageSystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_message_system_view, this);
        setOrientation(VERTICAL);
        // The lookups come after inflate; the setters below depend on these fields being non-null.
        titleTV = findViewById(R.id.view_custom_message_system_title_tv);
        contentTV = findViewById(R.id.view_custom_message_system_content_tv);
        blowTV = findViewById(R.id.view_custom_message_system_blow_tv);
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    public void setContent(String content) {
        contentTV.setText(content);
    }

    /**
     * The action line under the text, e.g. "点此查看处方并发送".
     */
    public void setBlow(String blow) {
        blowTV.setText(blow);
    }
}
