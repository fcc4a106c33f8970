/*
 * Shows the detail of a follow-up revisit form and can send that form to a patient. The static
 * startActivity either opens a web page, when two shared-preference values allow it, or starts
 * this activity. initView sets up the send button, the title bar and the list. initData fetches
 * the form and turns its test options, plus at most one trailing "other" entry, into the list's
 * rows. initData's callback writes into the adapter that initView creates, so initView must have
 * run before that callback fires.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.callback.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.prescribe.adapter.SuiFangFuZhenAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuiFangWenZhenDetaillActivity extends BaseActivity {
    private NormalTitleBar mToolbar;
    private RecyclerView mRlvList;
    SuiFangFuZhenAdapter adapter;
    private TextView tv_send;

    /**
     * Takes the web path only when "jumpHtml" is exactly "1" and "appSffzDetail" is non-empty; for
     * example "jumpHtml" = "0" opens this activity natively. The native intent carries no extras,
     * so "patientId" is null and "isSendSuiFang" falls back to false, which hides the send button.
     */
    public static void startActivity(Activity activity) {
        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) &&
                !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "appSffzDetail"))) {
            String url = SPUtils.getSharedStringData(MyApplication.getContext(), "appSffzDetail");
            // The web page is started from the application context, not from the calling activity.
            AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(url));
        } else {
            activity.startActivity(new Intent(activity, SuiFangWenZhenDetaillActivity.class));
        }
    }

    @Override
    public void initView() {
        tv_send = findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same map is signed first and then sent next to its signature, so the server
                // gets both the raw fields and the signature fields computed from them.
                Map<String,String> params=new HashMap<>();
                params.put("doctorId",getDoctorId());
                params.put("patientId",getIntent().getStringExtra("patientId"));
                Map<String,String> sign= ParamsSignUtils.getParamsSign(params);
                OkGo.<BaseResponse>post(AppConstant.URL.sendFollowUpManage).params(sign).params(params).tag(this)
                        .execute(new JsonCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(Response<BaseResponse> response) {
                                // If the screen is already closing when the reply arrives,
                                // finish() is skipped so it is not called a second time.
                                if (isFinishing())
                                    return;
                                finish();
                            }
                        });
            }
        });
        // With the extra missing, getBooleanExtra returns false and the button is hidden.
        if (getIntent().getBooleanExtra("isSendSuiFang",false)){
            tv_send.setVisibility(View.VISIBLE);
        }else {
            tv_send.setVisibility(View.GONE);
        }
        mToolbar = (NormalTitleBar) findViewById(R.id.toolbar);
        mToolbar.setTitleText("随访复诊单详情");
        mToolbar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRlvList = (RecyclerView) findViewById(R.id.rlv_list);
        // The adapter starts with no data; initData's reply fills it later.
        adapter=new SuiFangFuZhenAdapter(this,null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        //禁止滑动
        mRlvList.setNestedScrollingEnabled(false);
        mRlvList.setLayoutManager(layoutManager);
        mRlvList.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sui_fang_wen_zhen_detaill;
    }

    @Override
    public void initData() {
        Map<String,String> params=new HashMap<>();
        // No request fields of its own are added, so only the fields produced from the empty map
        // are posted.
        Map<String,String> sign= ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<IM_MuBan_Details_List_Bean>>post(AppConstant.URL.queryFollowUpManage).params(sign).params(params).tag(this).
                execute(new DialogCallback<BaseResponse<IM_MuBan_Details_List_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<IM_MuBan_Details_List_Bean>> response) {
                        IM_MuBan_Details_List_Bean bean=response.body().data;
                        if (bean!=null){
                            // Rows run in server order: every test option first, then the "other"
                            // value last. For example, 3 test options with getIsTongue() == 1 give
                            // 4 rows. The list is typed Object because it mixes both kinds.
                            List<Object> objects=new ArrayList<>();
                            objects.addAll(bean.getTestOption());
                            // The extra row is added when any one of the three flags equals 1; all
                            // three flags unequal to 1 leaves only the test options.
                            if (bean.getIsOther()==1||bean.getIsSurface()==1||bean.getIsTongue()==1){
                                objects.add(bean.getOther());
                            }
                            // The adapter's rows are replaced by the new list.
                            adapter.setNewData(objects);
                        }
                    }
                });
    }
}
