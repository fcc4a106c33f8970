/*
 * Shows a no-network screen whose back arrow closes it and whose button opens the system wireless
 * settings; it loads no data.
 */
package com.cydavio.syrjys.main.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class WangLuoBuKeYong extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.wlbky;
    }

    @Override
    public void initView() {
        NormalTitleBar title = findViewById(R.id.title);
        title.setTitleText("网络不可用");
        title.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system wireless settings on top of this screen, which stays open for
                // when the user comes back.
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }
}
