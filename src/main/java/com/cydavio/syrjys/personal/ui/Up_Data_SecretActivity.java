/*
 * First step of changing the secret. Four masked fields take one character each, and focus moves
 * forward as each is filled. Filling the last field joins the characters into a password. The
 * password and the id extra are put in a bundle, and Set_up_Secret2Activity is started with it;
 * nothing is sent to the server here.
 */
package com.cydavio.syrjys.personal.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.syrjys.R;

/**
 * 修改密码
 */
public class Up_Data_SecretActivity extends BaseActivity {

    @BindView(R.id.new_secret_one)
    EditText one;
    @BindView(R.id.new_secret_two)
    EditText two;
    @BindView(R.id.new_secret_three)
    EditText three;
    @BindView(R.id.new_secret_four)
    EditText four;
/**
 * Read from the intent extras in initData, so the launching intent must carry extras with "id".
 */
String id;
    @Override
    public int getLayoutId() {
        return R.layout.activity_up__data__secret;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        one.setTransformationMethod(PasswordTransformationMethod.getInstance());
        two.setTransformationMethod(PasswordTransformationMethod.getInstance());
        three.setTransformationMethod(PasswordTransformationMethod.getInstance());
        four.setTransformationMethod(PasswordTransformationMethod.getInstance());


        // One shared watcher serves all four fields and tells them apart by which one has focus.
        one.addTextChangedListener(tw);
        two.addTextChangedListener(tw);
        three.addTextChangedListener(tw);
        four.addTextChangedListener(tw);


        Bundle bundle = getIntent().getExtras();

        id = bundle.getString("id");
    }


    private TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String a = s.toString();
            // Only a change that leaves exactly one character advances. Clearing a field, or
            // pasting more than one character, does nothing.
            if (a.length() == 1) {

                if (one.isFocused()) {
                    one.clearFocus();
                    two.requestFocus();
                } else if (two.isFocused()) {
                    two.clearFocus();
                    three.requestFocus();
                } else if (three.isFocused()) {
                    three.clearFocus();
                    four.requestFocus();
                } else if (four.requestFocus()) {
                    four.clearFocus();
                    // Example: fields holding a, b, c and d give "abcd", which the next screen
                    // receives under "password".
                    String password = one.getText().toString() + two.getText().toString() + three.getText().toString() + four.getText().toString();
                    Bundle bundle = new Bundle();
                    bundle.putString("password", password);
                    bundle.putString("id", id);
                    Up_Data_SecretActivity.this.startActivity(Set_up_Secret2Activity.class, bundle);
                }
            }

        }
    };
}
