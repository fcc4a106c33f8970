/*
 * Shows a dialog with the given order time as its text. The background layout and the confirm
 * button both register this dialog as their click listener, so tapping either one dismisses it.
 */
package com.cydavio.syrjys.personal.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.widgets.BaseChooseDialog;

public class VideoOrderTimeDialog extends BaseChooseDialog implements View.OnClickListener {
    private TextView tv_confirm;
    private LinearLayout mLlOptionsContainer;
    private TextView order_time_content;

    public VideoOrderTimeDialog(Context context,String orderTime) {
        super(context, R.style.style_dialog1);

        setContentView(R.layout.video_order_time_dialog_layout);

        RelativeLayout rl_bg = findViewById(R.id.rl_bg);
        initBackgroundAnimation(rl_bg, 1711276032);
        rl_bg.setOnClickListener(this);


        mLlOptionsContainer = findViewById(R.id.ll_options_container);

        order_time_content  = findViewById(R.id.order_time_content);
        order_time_content.setText(orderTime);

        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

    }

    /**
     * The clicked view is not checked, because the background and the confirm button both lead to
     * dismissal.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
