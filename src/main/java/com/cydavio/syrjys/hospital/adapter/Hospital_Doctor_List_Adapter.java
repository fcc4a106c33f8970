/*
 * Binds each prescription record to a card that shows the patient, the cleaned diagnosis text, the
 * price, a coloured status and a nested list of plan rows. The card colours and the plan row
 * badges both follow the record's status string. A tap on the card, or on any of its plan rows,
 * opens a screen chosen by that status. The "作废" branch first posts a signed query for the
 * prescription and only opens its page when the response arrives. Every screen is started for a
 * result on the host activity, so the host receives the outcome.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.ChuFangDetailBean;
import com.cydavio.syrjys.hospital.bean.Hospital_Doctor_List_Bean;
import com.cydavio.syrjys.hospital.bean.JumpByChuFangBean;
import com.cydavio.syrjys.hospital.ui.AgreementDetailActivity;
import com.cydavio.syrjys.hospital.ui.ChufangDetailActivity;
import com.cydavio.syrjys.hospital.ui.ZuofeiActivity;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses the single layout chufang_list_item for every record and builds a separate inner adapter
 * for each card on every bind.
 */
public class Hospital_Doctor_List_Adapter extends BaseQuickAdapter<Hospital_Doctor_List_Bean> {

    /**
     * Host activity used to start every follow-up screen for a result, so results come back to it
     * rather than to the adapter's context.
     */
    private Activity mActivity;

    private PreViewTonningSolutionsBean solutionsBean;
    public PreViewTonningSolutionsBean getSolutionsBean() {
        return solutionsBean;
    }

    /**
     * The activity is kept apart from the base adapter's mContext because startActivityForResult
     * needs an Activity.
     */
    public Hospital_Doctor_List_Adapter(Activity activity, List<Hospital_Doctor_List_Bean> data) {
        super(R.layout.chufang_list_item, data);
        this.mActivity=activity;
    }

    /**
     * Rebinding a recycled card replaces the inner layout manager, the inner adapter and every
     * text that is set unconditionally.
     */
    @Override
    protected void convert(BaseViewHolder helper, Hospital_Doctor_List_Bean item) {


        RecyclerView recyclerView = helper.getView(R.id.fangan_rec);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // This is the record's own list, not a copy, so the custom row appended below stays in the
        // record after the bind.
        List<Hospital_Doctor_List_Bean.ConditionsBean> conditions = item.getConditions();
        // The addCustom flag stops the custom plan from being appended again each time the card is
        // rebound or scrolled back into view.
        if(!item.isAddCustom()){
            if(item.getCustom()!=null&& !TextUtils.isEmpty(item.getCustom())){
                // A non-empty custom string becomes one extra plan row with agentType 9, which the
                // inner adapter draws with the "定" badge instead of a number.
                Hospital_Doctor_List_Bean.ConditionsBean conditionsBean=new Hospital_Doctor_List_Bean.ConditionsBean();
                conditionsBean.setPlan(item.getCustom());
                conditionsBean.setAgentType(9);
                conditions.add(conditionsBean);
                item.setAddCustom(true);
            }
        }

        // Inner adapter over the same conditions list. Its callbacks read the outer record through
        // the captured item for status and click handling.
        BaseQuickAdapter<Hospital_Doctor_List_Bean.ConditionsBean> baseQuickAdapter = new BaseQuickAdapter<Hospital_Doctor_List_Bean.ConditionsBean>(R.layout.fangan_list_item, conditions) {

            @Override
            protected void convert(BaseViewHolder helper, Hospital_Doctor_List_Bean.ConditionsBean items) {
                // With a null status no colours or badge are set here, and only the plan text
                // below is applied.
                if(item.getStatus()!=null){
                    // 已过期  已签收

                    if(item.getStatus().equals("已过期") ||item.getStatus().equals("已签收")){
                        helper.setTextColor(R.id.plan_tv, Color.parseColor("#C7C9CC"));
                      // Under a grey status, an agentType 9 row gets a filled grey badge with
                      // white "定". Any other row shows its number in an outlined grey badge.
                      if(items.getAgentType()==9){
                            helper.setText(R.id.xuhao_tv,"定");
                            helper.setTextColor(R.id.xuhao_tv, Color.parseColor("#FFFFFF"));
                            helper.setBackgroundRes(R.id.xuhao_tv, R.drawable.shape_2dp_shixin_square_c7c9cc);
                        }else{
                            helper.setText(R.id.xuhao_tv,""+items.getNumber());
                            helper.setTextColor(R.id.xuhao_tv, Color.parseColor("#C7C9CC"));
                            helper.setBackgroundRes(R.id.xuhao_tv, R.drawable.shape_2dp_kongxin_square_c7c9cc);
                      }

                    }else{
                        helper.setTextColor(R.id.plan_tv, Color.parseColor("#333333"));
                        // Same badge rules as the grey branch, but in the active colour #BA794A.
                        if(items.getAgentType()==9){
                            helper.setText(R.id.xuhao_tv,"定");
                            helper.setTextColor(R.id.xuhao_tv, Color.parseColor("#FFFFFF"));
                            helper.setBackgroundRes(R.id.xuhao_tv, R.drawable.shape_2dp_shixin_square_ba794a);
                        }else{
                            helper.setText(R.id.xuhao_tv,""+items.getNumber());
                            helper.setTextColor(R.id.xuhao_tv, Color.parseColor("#BA794A"));
                            helper.setBackgroundRes(R.id.xuhao_tv, R.drawable.shape_2dp_kongxin_square_ba794a);
                        }
                    }
                }

                helper.setText(R.id.plan_tv, items.getPlan());
                // Each plan row gets the same click action as its card, so a tap on the nested
                // list reaches the same screen.
                itemClcikListener(helper, item);
            }

            // Returning the position gives every row its own view type, so a row view is never
            // reused at a different position.
            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };

        recyclerView.setAdapter(baseQuickAdapter);

        // The literal text "null" is treated like a missing name and shown as empty.
        if (item.getPatientName() != null && !item.getPatientName().equals("null")) {
            helper.setText(R.id.patient_name_tv, "" + item.getPatientName());
        }else{
            helper.setText(R.id.patient_name_tv, "");
        }
        // The L suffix forces long arithmetic. If the value is an int, 3,000,000 becomes
        // 3,000,000,000 instead of overflowing the int range.
        helper.setText(R.id.hospital_patient_doctor_time, TimeUtil.getCustomTime(item.getCreateTime()*1000L));
        if(item.getDiagnostic()!=null){
            String zdStr = item.getDiagnostic();
            // Missing parts at either end become "null" here so the later "、null" and "null、"
            // removals drop them. Example: "||A,B(null)||" becomes "null||A,B(null)||null", then
            // "null||A,B||null", then "null、A、B、null", and finally "A、B".
            if(zdStr.startsWith("||")){
                zdStr="null"+zdStr;
            }
            if(zdStr.endsWith("||")){
                zdStr=zdStr+"null";
            }
            if(zdStr.contains("(null)")){
                zdStr = zdStr.replace("(null)", "");

            }
            // Both "||" and commas act as separators and are shown as "、".
            String replace = zdStr.replace("||", "、");
            String replace1 = replace.replaceAll(",", "、");

            // String.replace removes every occurrence, so inner empty parts such as "A、null、B"
            // also collapse, here to "A、B".
            if(replace1.contains("、null")){
                replace1=replace1.replace("、null","");
            }
            if(replace1.contains("null、")){
                replace1=replace1.replace("null、","");
            }
            helper.setText(R.id.tv_table, replace1);
        }else{
            helper.setText(R.id.tv_table, "");
        }

        helper.setText(R.id.patient_age_tv, item.getAge() + "岁");
        // With a null status the status text and every colour are left as they were.
        if(item.getStatus()!=null) {
            helper.setText(R.id.pay_status_tv,item.getStatus());
            // Exact matches only: these two statuses grey out every text on the card.
            if(item.getStatus().equals("已过期") ||item.getStatus().equals("已签收")){
                helper.setTextColor(R.id.patient_name_tv,Color.parseColor("#C7C9CC"));
                helper.setTextColor(R.id.patient_sex_tv,Color.parseColor("#C7C9CC"));
                helper.setTextColor(R.id.patient_age_tv,Color.parseColor("#C7C9CC"));
                helper.setTextColor(R.id.hospital_patient_doctor_time,Color.parseColor("#C7C9CC"));
                helper.setTextColor(R.id.zhenduan_tv_tag,Color.parseColor("#C7C9CC"));
                helper.setTextColor(R.id.tv_table,Color.parseColor("#C7C9CC"));
                helper.setTextColor(R.id.fangan_tv_tag,Color.parseColor("#C7C9CC"));
                helper.setTextColor(R.id.tv_money,Color.parseColor("#C7C9CC"));
                helper.setTextColor(R.id.pay_status_tv,Color.parseColor("#C7C9CC"));
            }else if(item.getStatus().contains("待医生确认")||item.getStatus().contains("作废")||item.getStatus().equals("未支付")){
                helper.setTextColor(R.id.patient_name_tv,Color.parseColor("#0A0D0F"));
                helper.setTextColor(R.id.patient_sex_tv,Color.parseColor("#7C7E80"));
                helper.setTextColor(R.id.patient_age_tv,Color.parseColor("#7C7E80"));
                helper.setTextColor(R.id.hospital_patient_doctor_time,Color.parseColor("#CCCCCC"));
                helper.setTextColor(R.id.zhenduan_tv_tag,Color.parseColor("#999999"));
                helper.setTextColor(R.id.tv_table,Color.parseColor("#333333"));
                helper.setTextColor(R.id.fangan_tv_tag,Color.parseColor("#999999"));
                helper.setTextColor(R.id.tv_money,Color.parseColor("#BD6E18"));
                helper.setTextColor(R.id.pay_status_tv,Color.parseColor("#DA0428"));
            }else{
                helper.setTextColor(R.id.patient_name_tv,Color.parseColor("#0A0D0F"));
                helper.setTextColor(R.id.patient_sex_tv,Color.parseColor("#7C7E80"));
                helper.setTextColor(R.id.patient_age_tv,Color.parseColor("#7C7E80"));
                helper.setTextColor(R.id.hospital_patient_doctor_time,Color.parseColor("#CCCCCC"));
                helper.setTextColor(R.id.zhenduan_tv_tag,Color.parseColor("#999999"));
                helper.setTextColor(R.id.tv_table,Color.parseColor("#333333"));
                helper.setTextColor(R.id.fangan_tv_tag,Color.parseColor("#999999"));
                helper.setTextColor(R.id.tv_money,Color.parseColor("#0A0D0F"));
                helper.setTextColor(R.id.pay_status_tv,Color.parseColor("#0A0D0F"));
            }
        }
        // The price is concatenated as is, so a null value would read "¥ null".
        helper.setText(R.id.tv_money, "¥ " + item.getReceiptsPrice());
        if(item.getSex()!=null){
            String sex = item.getSex();
            // The values "0"/"男" and "1"/"女" map to the two labels. Any other value leaves the
            // text unchanged.
            switch (sex){
                case "0":
                case "男":
                    helper.setText(R.id.patient_sex_tv,"男");
                    break;
                case "1":
                case "女":
                    helper.setText(R.id.patient_sex_tv,"女");
                    break;
            }
        }
        itemClcikListener(helper,item);

    }

    /**
     * Replaces any earlier listener on the view. The routing is decided at tap time from the
     * record's current status.
     */
    private void itemClcikListener(BaseViewHolder helper, Hospital_Doctor_List_Bean item){
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getStatus()!=null){
                    // The order of checks matters: a status containing both "作废" and "待医生确认" takes
                    // this branch.
                    if(item.getStatus().contains("作废")){
                        goZuoFeiPage(item.getOrderNO());
                    }else if(item.getStatus().contains("待医生确认")){
                        // Opens the confirmation screen with request code 1228, which sets it
                        // apart from the 1113 used by the detail paths.
                        AgreementDetailActivity.startActivityForResult(mActivity, item.getOrderNO(), 1228);
                    } else{
                        Intent intent = new Intent(mActivity, ChufangDetailActivity.class);
                        intent.putExtra("orderNo",item.getOrderNO());
                        mActivity.startActivityForResult(intent, 1113);
                    }
                }else {
                    Intent intent = new Intent(mActivity, ChufangDetailActivity.class);
                    intent.putExtra("orderNo",item.getOrderNO());
                    mActivity.startActivityForResult(intent,1113);
                }
            }
        });
    }

    // 获取处方详情  作废页面
    private void goZuoFeiPage(String orderNo) {
        // The same map is signed and then also sent as plain fields, so the request carries both
        // the signature output and the raw orderNo.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        // tag(this) groups the request under this adapter so OkGo can cancel it by that tag.
        // DialogCallback is built with the adapter's context.
        OkGo.<BaseResponse<ChuFangDetailBean>>post(AppConstant.URL.QUERYPRESCRIPTION)
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<ChuFangDetailBean>>(mContext) {
                    @Override
                    public void onSuccess(final Response<BaseResponse<ChuFangDetailBean>> response) {

                        // Only six fields of the fetched detail are copied into the bean passed to
                        // the void page. The order number is also sent as its own extra.
                        ChuFangDetailBean chufangBean = response.body().data;
                        JumpByChuFangBean jumpByChuFangBean = new JumpByChuFangBean();
                        jumpByChuFangBean.setOrderNO(chufangBean.getOrderNO());
                        jumpByChuFangBean.setPatientId(chufangBean.getPatientId());
                        jumpByChuFangBean.setPatientName(chufangBean.getPatientName());
                        jumpByChuFangBean.setSex(chufangBean.getSex());
                        jumpByChuFangBean.setAge(chufangBean.getAge());
                        jumpByChuFangBean.setRecordId(chufangBean.getRecordId());
                        Intent intent = new Intent(mContext, ZuofeiActivity.class);
                        intent.putExtra("chufangBean", jumpByChuFangBean);
                        intent.putExtra("orderNo",chufangBean.getOrderNO());

                        // This shares request code 1113 with the detail screen, so the host sees
                        // results from both under one code.
                        mActivity.startActivityForResult(intent,1113);
                    }
                });

    }

    // 获取处方详情
    private void updatingGoKaiFangPage(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<ChuFangDetailBean>>post(AppConstant.URL.QUERYPRESCRIPTION)
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<ChuFangDetailBean>>(mContext) {
                    @Override
                    public void onSuccess(final Response<BaseResponse<ChuFangDetailBean>> response) {
                        ChuFangDetailBean chufangBean = response.body().data;

                        Map<String, String> params1 = new HashMap<>();
                        params1.put("orderNo", chufangBean.getOrderNO());
                        params1.put("isNewConverRate", "1");
                        Map<String, String> paramsSign1 = ParamsSignUtils.getParamsSign(params1);
                        OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post(AppConstant.URL.PREVIEW_TONNONG_SOLUTION)
                                .params(paramsSign1)
                                .params(params1)
                                .tag(this)
                                .execute(new JsonCallback<BaseResponse<PreViewTonningSolutionsBean>>() {
                                    @Override
                                    public void onSuccess(final Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                                        if (1001 == response.body().respCode) {
                                              solutionsBean = response.body().data;
                                            String jsonContens=new Gson().toJson(solutionsBean);
                                            PrescribeActivity.startActivityForResult(mActivity, chufangBean.getPatientId(),
                                                    chufangBean.getPatientId(), chufangBean.getPatientName(),
                                                    chufangBean.getSex() == 1 ? "女" : "男", chufangBean.getAge() + ""
                                                    , chufangBean.getOrderNO(), jsonContens,
                                                    TextUtils.isEmpty(chufangBean.getPatientId()), "4",
                                                    "xiugaichufang", 1001);
                                        }
                                    }

                                });
                    }
                });

    }
}
