/*
 * Lets the user pick reasons for voiding a prescription order, then voids it through a chain of
 * signed POST requests. initView copies the order fields from the intent's JumpByChuFangBean into
 * the inherited chufangBean. initData loads the reason list into ZuofeiAdapter and fetches the
 * conditioning plan into the inherited solutionsBean. Either bottom button runs chuFangDetail,
 * which builds the reason text and checks the payment status. When voiding is allowed it calls
 * zuoFeiYf, whose two requests set the record flag and then void the order; mode 1 closes with
 * RESULT_OK and mode 2 continues in updateYFData.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.bean.ResultBean;
import com.cydavio.syrjys.hospital.adapter.ZuofeiAdapter;
import com.cydavio.syrjys.hospital.bean.ChuFangDetailBean;
import com.cydavio.syrjys.hospital.bean.JumpByChuFangBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.personal.bean.InvalidReasonBean;
import com.cydavio.syrjys.utils.SoftKeyboardListener;
import com.cydavio.syrjys.widgets.AskDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：处方作废页面
 */

public class ZuofeiActivity extends ChuFangGuanLIBaseActivity {
    private TextView ivBack;

    private RecyclerView rvZuofeiyuanyin;
    private LinearLayout llBottomBtn;
    private TextView tvQuxiao;
    private TextView tvQuerenzuofei;
    private LinearLayout button_lay;
    /**
     * Holds the selected reasons joined with no separator. chuFangDetail rebuilds it on every
     * button press, and zuoFeiYf later sends it as cancleNote.
     */
    private StringBuilder yuanyin;
    /**
     * Launch source from the "from" extra. The value "ping_tai_yao_shi" makes back simply finish
     * and hides the confirm button, so only mode 1 can be reached.
     */
    private String from;
    private JumpByChuFangBean newChufangBean;
    private ZuofeiAdapter zuofeiAdapter;
    @Override
    public void initView() {
        // This extra is read below with no null check, so every caller has to pass "chufangBean".
        newChufangBean = (JumpByChuFangBean) getIntent().getSerializableExtra("chufangBean");

        // chufangBean is inherited and may already be set. Only a null one is replaced, and the
        // six fields below are overwritten either way.
        if (chufangBean==null){
            chufangBean = new ChuFangDetailBean();
        }
        chufangBean.setOrderNO(newChufangBean.getOrderNO());
        chufangBean.setPatientId(newChufangBean.getPatientId());
        chufangBean.setPatientName(newChufangBean.getPatientName());
        chufangBean.setSex(newChufangBean.getSex());
        chufangBean.setAge(newChufangBean.getAge());
        chufangBean.setRecordId(newChufangBean.getRecordId());

        from = getIntent().getStringExtra("from");
        ivBack = (TextView) findViewById(R.id.iv_back);
        rvZuofeiyuanyin = (RecyclerView) findViewById(R.id.rv_zuofeiyuanyin);
        llBottomBtn = (LinearLayout) findViewById(R.id.ll_bottom_btn);
        button_lay = findViewById(R.id.button_lay);
        tvQuxiao = (TextView) findViewById(R.id.tv_quxiao);
        tvQuerenzuofei = (TextView) findViewById(R.id.tv_querenzuofei);
        rvZuofeiyuanyin.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
         zuofeiAdapter = new ZuofeiAdapter(this);
        rvZuofeiyuanyin.setAdapter(zuofeiAdapter);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside the "ping_tai_yao_shi" flow, back goes through the inherited
                // quXiaoUpdate instead of closing directly.
                if ( TextUtils.equals( from,"ping_tai_yao_shi") ){
                    finish();
                }else {
                    quXiaoUpdate();
                }
            }
        });
        tvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 closes the page after voiding.
                chuFangDetail(chufangBean.getOrderNO(), 1);
            }
        });
        tvQuerenzuofei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 2 goes on to updateYFData after voiding.
                chuFangDetail(chufangBean.getOrderNO(), 2);
            }
        });
        // The button row is hidden while the soft keyboard is open and shown again once it closes.
        SoftKeyboardListener.setListener(this, new SoftKeyboardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                button_lay.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                button_lay.setVisibility(View.VISIBLE);
            }
        });

        if (TextUtils.equals(from, "ping_tai_yao_shi")) {
            tvQuerenzuofei.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zuofei;
    }

    @Override
    public void initData() {
        // chuFangDetail calls setLength on this builder, so it has to exist before either button
        // is pressed.
        yuanyin = new StringBuilder();
        Map<String, String> map = new HashMap<>();
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        // The reason request has no business parameters, but the empty map is still signed and
        // sent.
        OkGo.<BaseResponse<List<InvalidReasonBean>>>post(AppConstant.URL.ONVALID_REASON)
                .params(paramsSign)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<InvalidReasonBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<InvalidReasonBean>>> response) {
                        // The adapter is only filled when respCode is 1001. With an empty list,
                        // chuFangDetail collects nothing and stops at its "select a reason" toast.
                        if (1001 == response.body().respCode) {
                            List<InvalidReasonBean> datas = response.body().data;
                            zuofeiAdapter.setData(datas);
                            zuofeiAdapter.notifyDataSetChanged();
                        }
                    }
                });

        // Uses the order number that initView copied from the intent.
        queryOrderState(chufangBean.getOrderNO());
    }

    //查询调理方案，按是否为识别人显示提示
    private void queryOrderState(String orderNO) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderNo", orderNO);
        map.put("isNewConverRate", "1");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post(AppConstant.URL.PREVIEW_TONNONG_SOLUTION)
                .params(paramsSign)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<PreViewTonningSolutionsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        if (1001 == response.body().respCode) {
                            solutionsBean = response.body().data;
                            Gson gson = new Gson();
                            // Keeps the plan serialized with Gson in the inherited json field.
                            json = gson.toJson(solutionsBean);
                            // A flag of 1 shows both tv_1 and tv_wx; any other value hides both.
                            if (solutionsBean.getIsIdentifyingPeople() == 1) {
                                findViewById(R.id.tv_1).setVisibility(View.VISIBLE);
                                findViewById(R.id.tv_wx).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.tv_1).setVisibility(View.GONE);
                                findViewById(R.id.tv_wx).setVisibility(View.GONE);

                            }
                        }
                    }
                });
    }

    //验证处方
    private void chuFangDetail(String orderNo, int i) {
        yuanyin.setLength(0);
        // Every item except the last adds its content when selected. The last item is "other" and
        // adds the adapter's typed text instead. For example, if the first two are selected with
        // contents "A" and "B" and "other" is not selected, the result is "AB".
        for (int position = 0; position < zuofeiAdapter.getDatas().size(); position++) {
            if (position != zuofeiAdapter.getDatas().size() - 1) {
                if (zuofeiAdapter.getDatas().get(position).isSelect()) {
                    yuanyin.append(zuofeiAdapter.getDatas().get(position).getContent());
                }
            } else {
                //最后一项是其他，如果有值就拼一起，如果没值但是被选中了，就提示
                if (zuofeiAdapter.getDatas().get(position).isSelect()) {
                    // The text is appended before the emptiness check. If "other" is selected with
                    // no text, the method returns without sending anything.
                    yuanyin.append(zuofeiAdapter.getQitaYuanYin());
                    if (TextUtils.isEmpty(zuofeiAdapter.getQitaYuanYin())) {
                        ToastUitl.showShort("请填写其它原因");
                        return;
                    }

                }
            }

        }
        // Nothing selected: the message depends on the mode, and no request is made.
        if (yuanyin.length() == 0) {
            if (i == 1) //取消作废 是否有请选择作废理由，如果作废 是否至少选择一项原因
                ToastUitl.showShort("请选择作废理由");
            else
                ToastUitl.showShort("请至少选择一项原因");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderNo", orderNo);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        // Fetches the order detail with DialogCallback so a progress dialog covers the check.
        OkGo.<BaseResponse<ChuFangDetailBean>>post(AppConstant.URL.QUERY_ORDER_DETAIL)
                .params(paramsSign)
                .params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<ChuFangDetailBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ChuFangDetailBean>> response) {

                        //是否可以直接作废  付款完成后无法直接作废，请您联系客服
                        if (response.body().data.getPaymentStatus().equals("2")) {
                            new AskDialog.Builder().title("付款完成，药房已接收调剂任务，无法直接作废，请您联系客服。")
                                    .rightBtnText("联系客服")
                                    .leftBtnText("取消作废")
                                    .setLine_IsShow(false)
                                    .setCanCloseTouchOutSide(false)
                                    .rightClickListener(new AskDialog.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            // ACTION_DIAL only opens the dialer with the number
                                            // filled in; the user still has to place the call.
                                            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(dialIntent);
                                            finish();
                                        }
                                    }).leftClickListener(new AskDialog.OnLeftClickListener() {
                                @Override
                                public void onClick() {
                                    finish();
                                }
                            }).build().show(getSupportFragmentManager());


                        } else {
                            //修改处方 作废标志
                            zuoFeiYf(i);
                        }
                    }
                });
    }

    /**
     * 作废处方 先修改处方作废标志recordId 在作废处方
     *
     * @param i 1 作废后关闭页面，2 作废后更新处方
     */
    private void zuoFeiYf(int i) {
        Map<String, String> map = new HashMap();
        // Prefers the record id copied from the intent. If it is empty, it falls back to the one
        // from the plan that queryOrderState loaded, so that response must have arrived first.
        map.put("recordId", TextUtils.isEmpty(chufangBean.getRecordId()) ? solutionsBean.getRecordId() : chufangBean.getRecordId());
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.MODIFY_YAOFANG)
                .params(paramsSign)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                        // The void request is sent only after the flag update returns 1001. Any
                        // other code stops the chain without a message.
                        if (1001 == response.body().respCode) {
                            Map<String, String> map1 = new HashMap();
                            map1.put("orderNo", chufangBean.getOrderNO());
                            // The doctor id is read from the shared preferences key "id".
                            map1.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
                            map1.put("cancleNote", yuanyin.toString());
                            Map<String, String> paramsSign1 = ParamsSignUtils.getParamsSign(map1);
                            // Inside this callback, this is the callback object, so the nested
                            // request is tagged with it rather than with the activity.
                            OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.OK_ONVALID_REASON)
                                    .params(paramsSign1)
                                    .params(map1)
                                    .tag(this)
                                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                                        @Override
                                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                                            if (1001 == response.body().respCode) {
                                                // i is the mode captured from the button that
                                                // started the flow.
                                                if (i == 1) {
                                                    ToastUitl.showCenter("处方已作废");
                                                    setResult(RESULT_OK);
                                                    ZuofeiActivity.this.finish();
                                                } else {    //修改处方 信息
                                                    updateYFData();
                                                }
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ResultBean>> response) {
                        super.onError(response);

                    }
                });
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the exact pair of requestCode 1001 and resultCode 1002 is passed on upward as
        // RESULT_OK.
        if (resultCode == 1002 && requestCode == 1001) {
            setResult(RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
