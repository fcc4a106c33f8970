/*
 * Edits a group name and checks it with the server before handing it back to the calling activity
 * as a result. The caller's current name, if any, is prefilled; the OK button is enabled only
 * while the field has text, and a tap sends the name with the doctor id to the check endpoint. On
 * success the name is returned with RESULT_OK and the screen closes; on error code 4010 a note
 * view is shown, and editing again hides it.
 */
package com.cydavio.syrjys.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.MyException;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.main.bean.NewqueryPatientListByIdBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class SetTagNameActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvOk;
    private EditText mEtInput;
    private TextView mTvNote;


    /**
     * The title goes under extra key groupName, while a successful result carries the name under
     * grougName, so callers must read that key.
     */
    public static void startActivityForResult(Activity act, String title, int code) {
        Intent intent = new Intent(act, SetTagNameActivity.class);
        intent.putExtra("groupName", title);
        act.startActivityForResult(intent, code);
    }

    @Override
    public void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces alone enable the button but are rejected here; a non-blank name is sent
                // untrimmed, so leading or trailing spaces reach the server and the result.
                if (TextUtils.isEmpty(mEtInput.getText().toString().trim())) {
                    ToastUitl.show("分组名不能为空", Toast.LENGTH_SHORT);
                    return;
                } else {
                    querygropNameiscon(mEtInput.getText().toString());
                }
            }
        });

        mEtInput = (EditText) findViewById(R.id.et_input);
        // This watcher reads mTvNote, assigned a few lines later; that works because the text only
        // changes after initView returns, such as by the prefill in initData.
        mEtInput.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mTvOk.setEnabled(s.length() > 0);
                mTvNote.setVisibility(View.GONE);
            }
        });
        mTvNote = (TextView) findViewById(R.id.tv_note);
    }

    private void querygropNameiscon(final String name) {
        // Signature params are computed from this same doctorId and grouping map, and both maps
        // are added to the request.
        Map<String, String> parmsMap = new HashMap();
        parmsMap.put("doctorId", getDoctorId());
        parmsMap.put("grouping", name);
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(parmsMap);
        OkGo.<BaseResponse<NewqueryPatientListByIdBean>>post(AppConstant.URL.querygropNameiscon).params(signParams).params(parmsMap).tag(this)
                .execute(new DialogCallback<BaseResponse<NewqueryPatientListByIdBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {
                        // A response that arrives after the screen is already closing sets no
                        // result.
                        if (isFinishing()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("grougName", name);
                        SetTagNameActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {
                        // 4010: the group name already exists
                        if (response.getException() instanceof MyException) {
                            MyException myException = (MyException) response.getException();
                            if (myException.code == 4010) {
                                mTvNote.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    public void initData() {

        // The cursor goes to the end of a prefilled name so typing appends to it.
        String groupName = getIntent().getStringExtra("groupName");
        if (!TextUtils.isEmpty(groupName)) {
            mEtInput.setText(groupName);
            mEtInput.setSelection(mEtInput.getText().length());
        }

        mEtInput.requestFocus();
        // The keyboard call is posted so it runs on a later pass of the main thread, after the
        // focus request.
        mEtInput.post(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(mContext, null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_name;
    }
}
