/*
 * Collects the first entry of a numeric password and hands it, with id, type and isFromCZ, to
 * Set_up_Secret2Activity for confirmation. It then finishes itself, so going back from the confirm
 * screen leaves the flow. Nothing is saved or sent from here. A message posted 100 ms after setup
 * focuses the input and toggles the soft keyboard, and onDestroy drops that message if the screen
 * closes first.
 */
package com.cydavio.syrjys.personal.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.view.PasswordInputView;

/**
 * 设置密码
 */

public class Set_up_SecretActivity extends BaseActivity {

    private NormalTitleBar titleBar;
    private PasswordInputView passwordInputView;
    private TextView tvFour;
    String id;
    private String type;
    private boolean isFromCZ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_up__secret;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initId();
        // Runs after initId because getBundle writes to tvFour.
        getBundle();
        initTitle();
        initInputView();
    }

    private void initId() {
        titleBar = (NormalTitleBar) findViewById(R.id.title_bar);
        passwordInputView = (PasswordInputView) findViewById(R.id.set_up_password);
        tvFour = (TextView) findViewById(R.id.four);
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        type = bundle.getString("type");
        isFromCZ = bundle.getBoolean("isFromCZ", false);
        // type must be present in the extras, since equals is called on it here and the value is
        // forwarded unchanged.
        if (type.equals("editPsw")) {
            tvFour.setText("输入新密码");
        }

    }

    private void initTitle() {
        titleBar.setTitleText("设置密码");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initInputView() {
        if (passwordInputView != null) {
            passwordInputView.setOnInputCallback(new PasswordInputView.OnInputCallback() {
                @Override
                public void onInputComplete(String text) {
                    // Forwards the extras this screen received, so the confirm screen applies the
                    // same first-setup and return rules.
                    Bundle bundle = new Bundle();
                    bundle.putString("password", text);
                    bundle.putString("id", id);
                    bundle.putString("type", type);
                    bundle.putBoolean("isFromCZ", isFromCZ);
                    startActivity(Set_up_Secret2Activity.class, bundle);
                    // Finishing right after the start removes this screen from the back stack.
                    finish();

                }
            });
        }
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Runs 100 ms after initInputView: it focuses the hidden edit text and toggles the soft
     * keyboard.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            passwordInputView.mHintEditText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager)
            getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputManager) {
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops a pending focus message so it does not run against views of a destroyed
            // screen.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
