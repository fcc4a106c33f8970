/*
 * First step of the security-phone flow. The user types a number into textCenter, which is bound
 * through the view binding class. Tapping old_phone_code posts that number with type "2" to
 * request a code. On success, this screen finishes and opens Old_CodeActivity with the type and id
 * taken from this activity's own extras. The title changes with type.
 */
package com.cydavio.syrjys.personal.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 安全手机 一获取验证码
 */
public class Old_PhoneActivity extends BaseActivity {

    @BindView(R.id.old_phone_center)
    EditText textCenter;
    @BindView(R.id.old_phone_bar)
    NormalTitleBar titleBar;
    /**
     * Filled from the extras in initData; it picks the title and is passed to Old_CodeActivity.
     */
    int type;
    String doctorId, oldphone, id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_old__phone;
    }

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(this, "id");
        titleBar.setLeftImagSrc(R.drawable.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (type == 0)
            titleBar.setTitleText("安全手机绑定");
        else if (type == 1)
            titleBar.setTitleText("忘记隐私密码");
        else if (type == 2)
            titleBar.setTitleText("忘记手势密码");
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        id = bundle.getString("id");
    }

    @OnClick(R.id.old_phone_code)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.old_phone_code) {
            // The number is sent exactly as typed.
            oldphone = textCenter.getText().toString();
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("doctorId", doctorId);
            paramsMap.put("phone", oldphone);
            paramsMap.put("type", "2");
            Map<String, String> signUrlMap = ParamsSignUtils.getParamsSign(paramsMap);
            OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.GET_PHONE_CODE)
                    .params(signUrlMap)
                    .params(paramsMap)
                    .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                        @Override
                        public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                            // Finishing here removes this screen from the back stack; the code is
                            // entered on Old_CodeActivity.
                            finish();
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", type);
                            bundle.putString("id", id);
                            startActivity(Old_CodeActivity.class, bundle);
                        }
                    });
        }
    }

}
