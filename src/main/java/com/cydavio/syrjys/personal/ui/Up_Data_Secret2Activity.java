/*
 * Second step of setting a four-character secret. The user enters one character per masked field,
 * and focus moves forward as each field is filled. When the last field is filled, the four
 * characters are joined and compared with the password extra from the launching intent. On a
 * match, the record id, doctor id, isSecret "1" and the secret are signed and posted to the
 * settings endpoint, and a successful reply opens MainActivity. A mismatch changes nothing on
 * screen.
 */
package com.cydavio.syrjys.personal.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class Up_Data_Secret2Activity  extends BaseActivity {

    @BindView(R.id.new_two_secret2_one)
    EditText one;
    @BindView(R.id.new_two_secret2_two)
    EditText two;
    @BindView(R.id.new_two_secret2_three)
    EditText three;
    @BindView(R.id.new_two_secret2_four)
    EditText four;

    /**
     * Both values are read from the intent extras in initData, so the launching intent must supply
     * extras with "password" and "id".
     */
    String password;
    String id;
    @Override
    public int getLayoutId() {
        return R.layout.activity_up__data__secret2;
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


        // One watcher serves all four fields, so it works out which field changed from focus
        // rather than from the Editable it receives.
        one.addTextChangedListener(tw);
        two.addTextChangedListener(tw);
        three.addTextChangedListener(tw);
        four.addTextChangedListener(tw);

        Bundle bundle = getIntent().getExtras();
        password = bundle.getString("password");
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
            // Only a change that leaves exactly one character advances. Deleting a field to empty,
            // or pasting two or more characters, does nothing.
            if (a.length() == 1) {

                // Example: typing into field one while it has focus moves focus to field two; the
                // fourth field ends the chain and triggers the comparison.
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

                    // Example: fields holding 1, 2, 3 and 4 give "1234", which must equal the
                    // password extra exactly.
                    String newPassword = one.getText().toString() + two.getText().toString() + three.getText().toString() + four.getText().toString();
                    if(password.equals(newPassword)){
                        Map<String, String> m = new HashMap<>();
                        m.put("id", id);
                        m.put("doctorId", SPUtils.getSharedStringData(Up_Data_Secret2Activity.this, "id"));
                        m.put("isSecret", "1");
                        m.put("secretPassword",newPassword);
                        // The signature covers m, and both the signature map and m are sent as
                        // request parameters.
                        Map<String, String> signMap = ParamsSignUtils.getParamsSign(m);
                        PostRequest request = (PostRequest) OkGo.post(AppConstant.URL.UPDATA_SETTINGS).params(signMap);
                        request.params(m).execute(new DialogCallback<CommStringBean>(mContext) {
                            @Override
                            public void onSuccess(Response<CommStringBean> response) {
                                // This callback acts only on success; no other outcome is handled
                                // here.
                                Up_Data_Secret2Activity.this.startActivity(MainActivity.class);
                            }
                        });
                    }

                }
            }

        }
    };
}
