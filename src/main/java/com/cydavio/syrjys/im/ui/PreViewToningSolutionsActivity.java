/*
 * Shows one prescription order fetched by order number: the patient header comes from the
 * launching intent, and a signed POST fills the record lists, recommended goods, diagnosis tags,
 * fee totals and the status button. The response is kept in solutionsBean, and the receipeOrderNo
 * and recordId taken from it gate the void button and the title-bar edit action. Editing posts
 * recordId to the modify endpoint and opens PrescribeActivity for request 1001. onActivityResult
 * then posts state "1", and only after that reply is leaving the screen allowed again through
 * flag. A void screen that answers with result 1002 replaces the patient's chat screen with a
 * fresh one and closes this screen.
 */
package com.cydavio.syrjys.im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ResultBean;
import com.cydavio.syrjys.im.adapters.PvtsAdapter;
import com.cydavio.syrjys.im.adapters.TlfAdapter;
import com.cydavio.syrjys.im.adapters.TuiJianAdapter;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.utils.MathArith;
import com.cydavio.syrjys.utils.NumberFormatUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreViewToningSolutionsActivity extends BaseActivity {
    @BindView(R.id.pvts_titleBar)
    NormalTitleBar pvtsTitleBar;

    @BindView(R.id.pvts_zuofei_btn)
    Button pvtsZuofeiBtn;

    @BindView(R.id.ll_tui_jian)
    LinearLayout llTuiJian;
    @BindView(R.id.rl_fuzhen)
    RelativeLayout rlFuzhen;

    @BindView(R.id.lv_tlf)
    FillListView lvTiaoLiFang;
    @BindView(R.id.pvts_listview)
    FillListView listView;
    @BindView(R.id.pvts_flowlayout1)
    TagFlowLayout pvtsFlowlayout1;//合并病症

    @BindView(R.id.pvts_tv)
    TextView pvtsTv;//体检结果
    @BindView(R.id.pvts_tv2)
    TextView pvtsTv2;//中医诊断
    @BindView(R.id.tv_note)
    TextView tvNote;//备注

    @BindView(R.id.pvts_name_tv)
    TextView pvtsNameTv;
    @BindView(R.id.pvts_yishiname_tv)
    TextView pvtsYishinameTv;//医师名字
    @BindView(R.id.pvts_gender_tv)
    TextView pvtsGenderTv;//性别
    @BindView(R.id.pvts_time_tv)
    TextView pvtsTimeTv;//时间
    @BindView(R.id.pvts_age_tv)
    TextView pvtsAgeTv;//年龄
    @BindView(R.id.pvts_fuzhentime_tv)
    TextView pvtsFuzhentimeTv;//复诊日期
    @BindView(R.id.pvts_qtfeiyong_tv)
    TextView pvtsQtfeiyongTv;//其他费用
    @BindView(R.id.pvts_wzhenfei_tv)
    TextView wzPriceTv;//问诊费用

    @BindView(R.id.tv_qtcp)
    TextView tvQiTaChangPin;//其它产品
    @BindView(R.id.tv_bctlf)
    TextView tvBuChongTiaoLiFei;//补充调理费
    @BindView(R.id.tv_zj)
    TextView tvZongJi;//总计
    @BindView(R.id.lv_tui_jian)
    FillListView lvTuiJian;
    @BindView(R.id.tv_tj_total_money)
    TextView tvTjTotalMoney;//推荐商品总计

    /**
     * Holds the last successful preview response. It stays null until the request in initData
     * returns respCode 1001, and xiugaiYf serializes it whole to JSON for the edit screen.
     */
    private PreViewTonningSolutionsBean solutionsBean;
    /**
     * Copied from the intent extras in initData and forwarded unchanged to the void screen and the
     * edit screen.
     */
    private String orderNo, name, gender, age, patientId;
    private String type = "1";
    /**
     * Stays null until the preview loads, and the void button only shows "信息不全" while it is null.
     */
    private String receipeOrderNo;
    /**
     * True lets back and the title bar close the screen. xiugaiYf sets it false, and the reply to
     * the post-edit request sets it true again.
     */
    private boolean flag = true;
    private int state;
    /**
     * Required by both the edit request and the post-edit state update. While it is null the
     * title-bar action shows "信息不全" instead of editing.
     */
    private String recordId;

    /**
     * No "type" extra is put here, so a screen opened through this method always takes the flag
     * branch in onBackPressed.
     */
    public static void startActivity(Context context, String orderNo, String name, String gender, String age, String patientId) {
        Intent intent = new Intent(context, PreViewToningSolutionsActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("patientId", patientId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_toning_solutions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // An intent carrying type "6" always returns result 1002 and closes, even while flag is
        // false.
        if ("6".equals(getIntent().getStringExtra("type"))) {
            setResult(1002);
            finish();
        } else {
            // Outside the type "6" case, a pending edit (flag false) blocks leaving the screen and
            // shows a toast instead.
            if (flag) {
                finish();
            } else {
                ToastUitl.show("调理方状态未改变请稍等", 0);
            }
        }
    }

    @Override
    public void initView() {
        pvtsAgeTv = (TextView) findViewById(R.id.pvts_age_tv);
        pvtsGenderTv = (TextView) findViewById(R.id.pvts_gender_tv);
        pvtsNameTv = (TextView) findViewById(R.id.pvts_name_tv);
        pvtsZuofeiBtn = (Button) findViewById(R.id.pvts_zuofei_btn);
        pvtsTitleBar.setTitleText("调理方案");
        // The right title starts empty. initData sets its text to "修改" and shows it only when
        // paymentStatus is 1 and orderState is 1, so the edit action is reachable only in that
        // case.
        pvtsTitleBar.setRightTitle("").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordId != null) {
                    xiugaiYf();
                } else {
                    ToastUitl.show("信息不全", 0);
                }
            }
        });
        // A click on the title bar itself repeats the onBackPressed rules: type "6" returns 1002,
        // and otherwise it closes only when flag is true.
        pvtsTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("6".equals(getIntent().getStringExtra("type"))) {
                    setResult(1002);
                    finish();
                } else {
                    if (flag) {
                        finish();
                    } else {
                        ToastUitl.show("调理方状态未改变请稍等", 0);
                    }
                }
            }
        });
        pvtsZuofeiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The void screen is started with request code 1002. When it answers with result
                // 1002, onActivityResult reopens the chat screen and closes this one.
                if (receipeOrderNo != null) {
                    Intent intent = new Intent(PreViewToningSolutionsActivity.this, InvalidReasonActivity.class);
                    intent.putExtra("receipeOrderNo", receipeOrderNo);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("name", name);
                    intent.putExtra("gender", gender);
                    intent.putExtra("age", age);
                    intent.putExtra("patientId", patientId);
                    startActivityForResult(intent, 1002);
                } else {
                    ToastUitl.show("信息不全", 0);
                }
            }
        });
    }

    /**
     * Posts recordId to the modify endpoint before the edit screen opens. Both the signed map and
     * the raw map are added to the same request. When respCode is not 1001 nothing happens, flag
     * stays true and PrescribeActivity is not opened.
     */
    private void xiugaiYf() {
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("recordId", recordId);
        Map<String, String> map = ParamsSignUtils.getParamsSign(stringMap);
        PostRequest request = OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.MODIFY_YAOFANG).params(map);
        request.params(stringMap);
        request.execute(new JsonCallback<BaseResponse<ResultBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                if (1001 == response.body().respCode) {
                    // Clearing flag locks leaving this screen through back or the title bar while
                    // the prescription is out for editing. It is set true again once the edit
                    // returns and the follow-up request with state "1" completes.
                    flag = false;
                    String toJson = new Gson().toJson(solutionsBean);
                    // Request code 1001 here matches the branch in onActivityResult that posts
                    // state "1" and unlocks navigation again.
                    PrescribeActivity.startActivityForResult(PreViewToningSolutionsActivity.this, patientId, patientId, name, gender, age, receipeOrderNo, toJson, false, "4","", 1001);

                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        //获取传过来的订单编号
        orderNo = intent.getStringExtra("orderNo");
        name = intent.getStringExtra("name");
        gender = intent.getStringExtra("gender");
        age = intent.getStringExtra("age");
        patientId = intent.getStringExtra("patientId");

        // Empty extras and the literal text "null" are both treated as missing, so the label keeps
        // its layout text.
        if (!TextUtils.isEmpty(name) && !name.equals("null")) {
            pvtsNameTv.setText("" + name);
        }
        if (!TextUtils.isEmpty(gender) && !gender.equals("null")) {
            pvtsGenderTv.setText("" + gender);
        }
        if (!TextUtils.isEmpty(age) && !age.equals("null")) {
            pvtsAgeTv.setText(age + "岁");
        }

        Map<String, String> stringMap = new HashMap<String, String>();
        // String concatenation turns a missing orderNo into the text "null" instead of dropping
        // the field.
        stringMap.put("orderNo", "" + orderNo);
        //代表新版本
        stringMap.put("isNewConverRate", "1");
        Map<String, String> map = ParamsSignUtils.getParamsSign(stringMap);
        PostRequest request = OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post(AppConstant.URL.PREVIEW_TONNONG_SOLUTION).params(map);
        request.params(stringMap);
        request.execute(new JsonCallback<BaseResponse<PreViewTonningSolutionsBean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                // 1001 is the success respCode. Any other code only shows the server's message and
                // keeps the screen open.
                if (1001 == response.body().respCode) {
                    solutionsBean = response.body().data;
                    //保存加工费基础价格和基础剂量
                    SPUtils.setSharedStringData(mContext, "jgBasicPrice", solutionsBean.getJgBasicPrice() == null ? "600" : solutionsBean.getJgBasicPrice());
                    SPUtils.setSharedStringData(mContext, "jgBasicDose", solutionsBean.getJgBasicDose() == null ? "30" : solutionsBean.getJgBasicDose());

                    PvtsAdapter pvtsAdapter = new PvtsAdapter(PreViewToningSolutionsActivity.this, solutionsBean.getConditioningRecord(), R.layout.preview_toning_solutions_item);
                    receipeOrderNo = solutionsBean.getReceipeOrderNo();

                    int paymentStatus = solutionsBean.getPaymentStatus();
                    // Statuses 2 to 6 each show a grey, disabled button with their own label and
                    // hide the title action. Status 1 depends on orderState: only orderState 1
                    // gives the enabled red void button and the visible "修改" action. Any other
                    // orderState shows the same disabled grey look as status 6.
                    switch (paymentStatus) {
                        case 1:
                            if (solutionsBean.getOrderState() != 1) {
                                pvtsZuofeiBtn.setText("已作废");
                                pvtsZuofeiBtn.setEnabled(false);
                                pvtsZuofeiBtn.setTextColor(Color.DKGRAY);
                                pvtsZuofeiBtn.setBackgroundColor(0xFF999999);
                                pvtsTitleBar.setRightTitle("修改").setVisibility(View.GONE);
                            } else {
                                pvtsZuofeiBtn.setText("作废药方");
                                pvtsZuofeiBtn.setEnabled(true);
                                // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white text on
                                // the red background.
                                pvtsZuofeiBtn.setTextColor(-0x1);
                                pvtsZuofeiBtn.setBackgroundColor(0xFFbf2626);
                                pvtsZuofeiBtn.setVisibility(View.VISIBLE);
                                pvtsTitleBar.setRightTitle("修改").setVisibility(View.VISIBLE);
                            }
                            break;
                        case 2:
                            pvtsZuofeiBtn.setText("已付款");
                            pvtsZuofeiBtn.setEnabled(false);
                            pvtsZuofeiBtn.setTextColor(Color.DKGRAY);
                            pvtsZuofeiBtn.setBackgroundColor(0xFF999999);
                            pvtsZuofeiBtn.setVisibility(View.VISIBLE);
                            pvtsTitleBar.setRightTitle("").setVisibility(View.GONE);
                            break;
                        case 3:
                            pvtsZuofeiBtn.setText("退款中");
                            pvtsZuofeiBtn.setEnabled(false);
                            pvtsZuofeiBtn.setTextColor(Color.DKGRAY);
                            pvtsZuofeiBtn.setBackgroundColor(0xFF999999);
                            pvtsTitleBar.setRightTitle("").setVisibility(View.GONE);
                            break;
                        case 4:
                            pvtsZuofeiBtn.setText("已退款");
                            pvtsZuofeiBtn.setEnabled(false);
                            pvtsZuofeiBtn.setTextColor(Color.DKGRAY);
                            pvtsZuofeiBtn.setBackgroundColor(0xFF999999);
                            pvtsTitleBar.setRightTitle("").setVisibility(View.GONE);
                            break;
                        case 5:
                            pvtsZuofeiBtn.setText("已完成");
                            pvtsZuofeiBtn.setEnabled(false);
                            pvtsZuofeiBtn.setTextColor(Color.DKGRAY);
                            pvtsZuofeiBtn.setBackgroundColor(0xFF999999);
                            pvtsTitleBar.setRightTitle("").setVisibility(View.GONE);
                            break;
                        case 6:
                            pvtsZuofeiBtn.setText("已作废");
                            pvtsZuofeiBtn.setEnabled(false);
                            pvtsZuofeiBtn.setTextColor(Color.DKGRAY);
                            pvtsZuofeiBtn.setBackgroundColor(0xFF999999);
                            pvtsTitleBar.setRightTitle("").setVisibility(View.GONE);
                            break;
                    }
                    // Runs after the switch, so the button is shown for every status, including
                    // values no case handles, which keep the layout's text.
                    pvtsZuofeiBtn.setVisibility(View.VISIBLE);
                    //获取id
                    recordId = solutionsBean.getRecordId();

                    listView.setAdapter(pvtsAdapter);

                    wzPriceTv.setText(solutionsBean.getWzPrice() + "元");

                    pvtsYishinameTv.setText(SPUtils.getSharedStringData(PreViewToningSolutionsActivity.this, "userName"));

                    // A visitTime of 0 hides the follow-up row. Any other value is shown as a day
                    // count, so 7 shows "7天后".
                    if (solutionsBean.getVisitTime() == 0) {
                        rlFuzhen.setVisibility(View.GONE);
                    } else {
                        pvtsFuzhentimeTv.setText(solutionsBean.getVisitTime() + "天后");
                        rlFuzhen.setVisibility(View.VISIBLE);
                    }
                    pvtsTimeTv.setText(TimeUtil.formatData("yyyy-MM-dd", solutionsBean.getCreateTime()));
                    pvtsQtfeiyongTv.setText(solutionsBean.getGoodsPrice() + "元");

                    String otherDia = solutionsBean.getOtherDia();
                    List<String> strings = new ArrayList<String>();
                    // Each comma-separated part becomes one tag, so "a,b" gives two tags and
                    // "a,,b" gives an empty middle tag. A null or empty value never sets an
                    // adapter on the flow layout.
                    if (otherDia != null && otherDia.length() > 0) {
                        //把字符串以逗号切开，存到集合里面
                        String[] str = otherDia.split(",");
                        for (int i = 0; i < str.length; i++) {
                            strings.add(str[i]);
                        }
                        setFlowLayoutData(pvtsFlowlayout1, strings);
                    }
                    //推荐商品
                    List<PreViewTonningSolutionsBean.GoodsBean> goods = solutionsBean.getGoods();
                    // The goods section is hidden when the list is null or empty. Its total comes
                    // from getOrderPrice, turned into a string and parsed back to a double before
                    // formatting.
                    if (goods != null && goods.size() > 0) {
                        TuiJianAdapter tuiJianAdapter = new TuiJianAdapter(mContext, goods);
                        lvTuiJian.setAdapter(tuiJianAdapter);

                        tvTjTotalMoney.setText("¥" + NumberFormatUtil.df(Double.parseDouble(solutionsBean.getOrderPrice() + "")));
                        llTuiJian.setVisibility(View.VISIBLE);
                    } else {
                        llTuiJian.setVisibility(View.GONE);
                    }

                    //调理方
                    List<PreViewTonningSolutionsBean.ConditioningRecordBean> conditioningRecord = solutionsBean.getConditioningRecord();
                    // The record list gets its own adapter. Its sum() supplies the record part of
                    // the grand total computed below.
                    TlfAdapter tlfAdapter = new TlfAdapter(mContext, conditioningRecord);
                    lvTiaoLiFang.setAdapter(tlfAdapter);
                    double sfPrice = 0.0;
                    for (int i = 0; i < conditioningRecord.size(); i++) {
                        double price = conditioningRecord.get(i).getSummary();
                        int multi = conditioningRecord.get(i).getDose();

                        double extraPrice = 0.0;//加工费
                        if (conditioningRecord.get(i).getAgentType() == 3) {
                            //加工费
                            double processingPrice = 0.0;
                            double elseOrder = 0;
                            if (conditioningRecord.get(i).getDose() % Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") == null ? "30" : SPUtils.getSharedStringData(mContext, "jgBasicDose")) == 0) {
                                elseOrder = conditioningRecord.get(i).getDose() / Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") == null ? "600" : SPUtils.getSharedStringData(mContext, "jgBasicPrice"));
                                processingPrice = Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") == null ? "600" : SPUtils.getSharedStringData(mContext, "jgBasicPrice"));
                                extraPrice = processingPrice * elseOrder;
                            } else {
                                elseOrder = conditioningRecord.get(i).getDose() / Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") == null ? "600" : SPUtils.getSharedStringData(mContext, "jgBasicPrice"));
                                double ceil = Math.floor(elseOrder) + 1;
                                processingPrice = Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") == null ? "600" : SPUtils.getSharedStringData(mContext, "jgBasicPrice"));
                                extraPrice = ceil * processingPrice;
                            }
                        }
                        //当前料的总价
                        double currentLiao = MathArith.add(new BigDecimal("" + MathArith.mul(price, multi)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), extraPrice);
                        sfPrice = MathArith.add(sfPrice, currentLiao);
                    }
                    // The total is the adapter sum plus the parsed other price plus the
                    // consultation price, where a price of 0 or less counts as 0. For example, a
                    // sum of 120, other price "30" and consultation price 20 give 170. With a
                    // consultation price of -5 the same order gives 150.
                    double totalFee = tlfAdapter.sum() + Double.parseDouble(solutionsBean.getOtherPrice()) + (solutionsBean.getWzPrice() > 0 ? solutionsBean.getWzPrice() : 0d);
                    //其他产品费用
                    tvQiTaChangPin.setText("¥ " + NumberFormatUtil.df(Double.parseDouble(solutionsBean.getOtherPrice())));
                    //补充调理费
                    tvBuChongTiaoLiFei.setText("¥ " + NumberFormatUtil.df(solutionsBean.getWzPrice() > 0 ? solutionsBean.getWzPrice() : 0d));
                    //总计=调理方费用+其他产品费用+补充调理费
                    tvZongJi.setText("¥ " + NumberFormatUtil.df(totalFee));

                    // An empty or null remark shows the placeholder "暂无备注" instead.
                    if (!TextUtils.isEmpty(solutionsBean.getRemarks())) {
                        tvNote.setText(solutionsBean.getRemarks() + "");
                    } else {
                        tvNote.setText("暂无备注");
                    }
                } else {
                    // Any code other than 1001 only shows the server's message, and the screen
                    // stays open with its layout defaults.
                    ToastUitl.show(response.body().respMsg, 0);
                }
            }

            // Any failed request, whether from the network or from parsing, shows a not-found
            // toast and closes the screen.
            @Override
            public void onError(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                super.onError(response);
                ToastUitl.show("该调理方案不存在或已删除", 0);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Assigns the inherited inflater, then builds each tag by inflating pvts_flag_bg. The flow
     * layout is passed for layout params only (attach false), and the adapter adds the view
     * itself.
     */
    private void setFlowLayoutData(final TagFlowLayout flowlayout, List<String> strings) {
        // 内容初始化
        inflater = LayoutInflater.from(mContext);
        flowlayout.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.pvts_flag_bg, flowlayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 means the edit in PrescribeActivity finished, and a cancelled edit is treated the
        // same. The record is posted again with state "1", and the response unlocks back
        // navigation. On a network error the screen closes instead.
        if (resultCode == 1001 || (requestCode == 1001 && resultCode == RESULT_CANCELED)) {
            // Result 1001 from any request code also lands here, because only the RESULT_CANCELED
            // branch checks that requestCode is 1001.
            Map<String, String> stringMap = new HashMap<String, String>();
            stringMap.put("recordId", recordId);
            stringMap.put("state", "1");
            Map<String, String> map = ParamsSignUtils.getParamsSign(stringMap);
            PostRequest request = OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.MODIFY_YAOFANG).params(map);
            request.params(stringMap);
            request.execute(new JsonCallback<BaseResponse<ResultBean>>() {
                @Override
                public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                    // Both outcomes set flag to true, so any server reply unlocks back navigation.
                    // A non-1001 code also shows the server message.
                    if (1001 == response.body().respCode) {
                        flag = true;
                    } else {
                        ToastUitl.show(response.body().respMsg, 0);
                        flag = true;
                    }
                }

                // On a failed request flag stays false, so the screen closes here instead of
                // staying locked.
                @Override
                public void onError(Response<BaseResponse<ResultBean>> response) {
                    super.onError(response);
                    ToastUitl.show("该调理方案不存在或已删除", 0);
                    finish();
                }

            });
        } else if (resultCode == 1002) {
            AppManager.getAppManager().finishActivity(IMChatActivity.class);
            Intent intent = new Intent(mContext, IMChatActivity.class);
            intent.putExtra("patientId", patientId);
            startActivity(intent);
            finish();
        }

    }
}
