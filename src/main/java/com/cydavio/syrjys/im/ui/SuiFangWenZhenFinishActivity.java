/*
 * Shows the details of one follow-up questionnaire, fetched by the testId extra, in a single list
 * backed by SuiFangFuZhenFinishAdapterNew. initView builds the toolbar and the empty list;
 * initData then posts the signed request and turns the response into one mixed list. The list
 * holds the test options first, then optional tongue, surface and other entries wrapped in SmtBean
 * with types 1, 2 and 3. The feedback button returns RESULT_OK to the caller, while the toolbar's
 * back image only closes the screen.
 */
package com.cydavio.syrjys.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.adapters.SuiFangFuZhenFinishAdapterNew;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;
import com.cydavio.syrjys.im.bean.SmtBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuiFangWenZhenFinishActivity extends BaseActivity implements View.OnClickListener {


    private NormalTitleBar mToolbar;
    private RecyclerView mRlvList;
    private SuiFangFuZhenFinishAdapterNew adapter;

    /**
     * The caller learns through onActivityResult, with this request code, whether the feedback
     * button was pressed: only that path sets RESULT_OK.
     */
    public static void startActivityForResult(Activity activity, String testId, int requestCode) {
        Intent intent = new Intent(activity, SuiFangWenZhenFinishActivity.class);
        intent.putExtra("testId", testId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sui_fang_wen_zhen_finish;
    }

    @Override
    public void initView() {
        mToolbar = (NormalTitleBar) findViewById(R.id.toolbar);
        mToolbar.setTitleText("随访复诊单");
        // Back clicks come to this activity and are told apart from the feedback button by view id
        // in onClick.
        mToolbar.setOnLeftImagListener(this);
        View tvFeedback = findViewById(R.id.tv_feedback);
        tvFeedback.setOnClickListener(this);
        mRlvList = (RecyclerView) findViewById(R.id.rlv_list);
        // Starts with no data; rows appear only after the request in initData succeeds.
        adapter = new SuiFangFuZhenFinishAdapterNew(SuiFangWenZhenFinishActivity.this, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        // Nested scrolling is switched off, so the list does not take part in nested scroll
        // dispatch with its parent views.
        mRlvList.setNestedScrollingEnabled(false);
        mRlvList.setLayoutManager(manager);
        mRlvList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        String testId = getIntent().getStringExtra("testId");
        // Without a testId no request is made and the list stays empty.
        if (TextUtils.isEmpty(testId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("testId", testId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<IM_MuBan_Details_List_Bean>>post(AppConstant.URL.IM_MUBAN_DETAILS_LIST)
                .params(paramsSign)
                .params(params)
                .execute(new DialogCallback<BaseResponse<IM_MuBan_Details_List_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<IM_MuBan_Details_List_Bean>> response) {
                        IM_MuBan_Details_List_Bean data = response.body().data;
                        // A response without data leaves the list empty.
                        if (data == null) {
                            return;
                        }
                        List<Object> list = new ArrayList<>();
                        List<?> testOption = data.getTestOption();
                        // The test options keep their server order and always come before the
                        // three optional entries.
                        list.addAll(testOption);
                        // Each flag equal to 1 appends one SmtBean. For example, isTongue 1,
                        // isSurface 0 and isOther 1 give the options followed by a type-1 entry
                        // and then a type-3 entry. The type marks which of the three objects the
                        // bean wraps.
                        if (data.getIsTongue() == 1) {
                            SmtBean smtBean = new SmtBean();
                            smtBean.setObject(data.getTongue());
                            smtBean.setType(1);
                            list.add(smtBean);
                        }
                        if (data.getIsSurface() == 1) {
                            SmtBean smtBean = new SmtBean();
                            smtBean.setObject(data.getSurface());
                            smtBean.setType(2);
                            list.add(smtBean);
                        }
                        if (data.getIsOther() == 1) {
                            SmtBean smtBean = new SmtBean();
                            smtBean.setObject(data.getOther());
                            smtBean.setType(3);
                            list.add(smtBean);
                        }
                        if (data != null) {
                            adapter.setNewData(list);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.tv_feedback:
                // Setting RESULT_OK before finishing is what tells the caller that feedback was
                // chosen; the back image finishes without a result.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
