/*
 * Shows one prescription order in detail. initData loads the order named by the orderNo intent
 * extra, setData fills the patient, diagnosis, scheme, custom-drug and fee views and wires the
 * bottom actions by order state, and fuzhendan then loads the linked follow-up questionnaire. The
 * loaded bean is kept in data and also copied into the inherited chufangBean, so click handlers
 * that read chufangBean expect the first response to have arrived. Voiding goes through
 * chuFangDetail, which checks payment state and then opens ZuofeiActivity for a result; a
 * successful result finishes this screen, and any other return reloads in onResume. Three inner
 * adapters render scheme fee rows, scheme drug cards and custom-drug fee rows.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.DisplayUtil;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.view.PackUpTextView;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.adapter.CustomDrugChuFangGuanLiAdapter;
import com.cydavio.syrjys.hospital.bean.ChuFangDetailBean;
import com.cydavio.syrjys.hospital.bean.JumpByChuFangBean;
import com.cydavio.syrjys.hospital.model.TxActivity;
import com.cydavio.syrjys.im.adapters.SuiFangFuZhenChufangAdapter;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.utils.GetNumsToUpper;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处方详情
 */
public class ChufangDetailActivity extends ChuFangGuanLIBaseActivity {


    /**
     * Order returned by the QUERYPRESCRIPTION request; null until the first response, and replaced
     * on every reload.
     */
    private ChuFangDetailBean data;
    private RecyclerView mRlvList;
    private SuiFangFuZhenChufangAdapter adapter;
    private TextView mTvFuzhenShou;
    private TextView mTvFeiyongShou;
    private LinearLayout mLlShouqizongjia;
    private ImageView mIvBack;
    private TextView mTvOrderState;
    private TextView mTvName;
    private TextView mTvSex;
    private TextView mTvAge;
    private RecyclerView mRvKaifang;
    private TextView mFlBianzheng;
    private TextView mTvFuzhenshijian;
    private TextView mTvBeizhu;
    private RecyclerView mRvTiaolifangan;
    private TextView mTvBujiaotiaolifei;
    private TextView tv_bingchengguanlifei;
    private TextView mTvZongji;
    private LinearLayout ll_ding_zhi_yao_list_container;
    private RecyclerView rv_customdrug_list;
    private RecyclerView rv_customdrug_feiyong_list;
    private TextView daijian;
    private TextView ll_bottom_btn;
    private TextView postageTv;
    private TextView mShouqifankui;
    private LinearLayout mLlFankuilayyou;
    /**
     * Product list cached in shared preferences under "AllHealthProductsBean"; KaifangAdapter uses
     * it to label each scheme's type, and it stays null when the cache is empty.
     */
    List<AllHealthProductsBean> allHealthProductsBeanList;
    private TextView mWuliu;
    private FrameLayout mFlFoldPanel;
    private TextView mTvBeizhushou;
    private TextView fasongzhi;
    private TextView send_tag;
    private RelativeLayout bingcheng_rlay;
    /**
     * Set just before ZuofeiActivity is opened, so onResume reloads the order once on return and
     * then clears the flag.
     */
    private boolean isGoZuoFeiPage = false;
    /**
     * Request code checked in onActivityResult; a matching OK result carrying orderNo and price
     * extras triggers a full reload.
     */
    private static final int REQUEST_KAIFANG = 1003;
    private TextView chu_fang_jian_tv;
    private TextView go_im_chat_tv;
    private PackUpTextView si_lu_tv;
    private TextView tv_one_more_time;

    @Override
    public int getLayoutId() {
        // Layout whose view ids initView looks up; every field below is bound from it.
        return R.layout.activity_chufang_detail;
    }

    @Override
    public void initView() {
        // Binds views and attaches the handlers that don't depend on order data; setData later
        // replaces some of these handlers and texts once the order is known.
        go_im_chat_tv = findViewById(R.id.go_im_chat_tv);
        si_lu_tv = findViewById(R.id.si_lu_tv);
        tv_one_more_time = findViewById(R.id.tv_one_more_time);
        // Default handler for the "再开一方" button; setData replaces it with a payment-reminder
        // handler when the order state is "0".
        tv_one_more_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Doctor profile cached under "QUERY_PERSONAL"; when its type is -1 and the three
                // check fields are "1", "1" and "0", the action is blocked with a toast. The same
                // gate guards the void and remind buttons.
                BusinessCardBean bean = GsonUtils.parseData(SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL"), BusinessCardBean.class);
                if (bean.getType() == -1) {
                    if (TextUtils.equals(bean.getDocCheckConfig(), "1") && TextUtils.equals(bean.getDocCheckType(), "1") && TextUtils.equals(bean.getDocCheckState(), "0")) {
                        ToastUitl.showCenter("您暂未复合资料，请复合成功后再执行此操作。");
                        return;
                    }
                }

                // Taps before the order bean has loaded are ignored. A cached scheme goes straight
                // to oneMoreTime. Otherwise the scheme is first requested with getSolutionsBean
                // using the loaded order number.
                if (chufangBean == null) {
                    return;
                }
                // solutionsBean is reused across taps; oneMoreTime restores the order numbers it
                // blanks, so the cached bean stays valid for the next tap.
                if (solutionsBean != null) {
                    oneMoreTime(ChufangDetailActivity.this, solutionsBean, chufangBean);

                } else {
                    getSolutionsBean(chufangBean.getOrderNO());
                }
            }
        });
        mTvFuzhenShou = (TextView) findViewById(R.id.tv_fuzhen_shou);
        mTvFeiyongShou = (TextView) findViewById(R.id.tv_feiyong_shou);
        mRlvList = (RecyclerView) findViewById(R.id.rlv_list);
        mLlShouqizongjia = (LinearLayout) findViewById(R.id.ll_shouqizongjia);
        ll_ding_zhi_yao_list_container = (LinearLayout) findViewById(R.id.ll_ding_zhi_yao_list_container);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        // Back arrow only closes the screen, with no result set.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mTvOrderState = (TextView) findViewById(R.id.tv_order_state);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mFlBianzheng = (TextView) findViewById(R.id.fl_bianzheng);
        mRvKaifang = (RecyclerView) findViewById(R.id.rv_kaifang);
        mTvFuzhenshijian = (TextView) findViewById(R.id.tv_fuzhenshijian);
        mTvBeizhu = (TextView) findViewById(R.id.tv_beizhu);
        mRvTiaolifangan = (RecyclerView) findViewById(R.id.rv_tiaolifangan);
        mTvBujiaotiaolifei = (TextView) findViewById(R.id.tv_bujiaotiaolifei);
        tv_bingchengguanlifei = (TextView) findViewById(R.id.tv_bingchengguanlifei);
        mTvZongji = (TextView) findViewById(R.id.tv_zongji);

        //方案
        mRvTiaolifangan.setLayoutManager(new LinearLayoutManager(mContext));
        // Both scheme lists get vertical managers now; their adapters are only set in setData once
        // the order arrives.
        mRvKaifang.setLayoutManager(new LinearLayoutManager(mContext));

        daijian = (TextView) findViewById(R.id.daijian);
        ll_bottom_btn = (TextView) findViewById(R.id.ll_bottom_btn);
        // Postage label; setData shows a two-decimal price or the free-shipping text when postage
        // is zero.
        postageTv = (TextView) findViewById(R.id.lkhlknb);
        mShouqifankui = (TextView) findViewById(R.id.shouqifankui);
        mLlFankuilayyou = (LinearLayout) findViewById(R.id.ll_fankuilayyou);
        mFlFoldPanel = (FrameLayout) findViewById(R.id.fllllll);
        mWuliu = (TextView) findViewById(R.id.wuliu);
        mTvBeizhushou = (TextView) findViewById(R.id.tv_beizhushou);
        fasongzhi = (TextView) findViewById(R.id.fasongzhi);
        send_tag = (TextView) findViewById(R.id.send_tag);
        bingcheng_rlay = (RelativeLayout) findViewById(R.id.bingcheng_rlay);

        // Opens the logistics web page for this order; ignored until the order has loaded, and
        // only visible for order status "2" or "5".
        mWuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null) {
                    return;
                }
                ZhaiWebActivity.startActivity(ChufangDetailActivity.this, AppConstant.URL.WEB_IP + "weixin/logistics/logistics/logistics.html?orderNo=" + data.getOrderNO(), "");
            }
        });
        // Questionnaire adapter starts empty; fuzhendan fills it with setNewData. Nested scrolling
        // is turned off so the list scrolls with the page instead of on its own.
        adapter = new SuiFangFuZhenChufangAdapter(this, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        mRlvList.setNestedScrollingEnabled(false);
        mRlvList.setLayoutManager(manager);
        mRlvList.setAdapter(adapter);

        //定制药
        rv_customdrug_list = (RecyclerView) findViewById(R.id.rv_customdrug_list);
        rv_customdrug_list.setLayoutManager(new LinearLayoutManager(this));
        // Item animators are removed from both custom-drug lists, so replacing the data shows no
        // change animation.
        rv_customdrug_list.setItemAnimator(null);

        //定制药费用
        rv_customdrug_feiyong_list = (RecyclerView) findViewById(R.id.rv_customdrug_feiyong_list);
        rv_customdrug_feiyong_list.setLayoutManager(new LinearLayoutManager(this));
        rv_customdrug_feiyong_list.setItemAnimator(null);

        //复诊单折叠
        mTvFuzhenShou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable;
                if (mRlvList.getVisibility() == View.VISIBLE) {
                    mRlvList.setVisibility(View.GONE);
                    mFlFoldPanel.setVisibility(View.VISIBLE);
                    mTvFuzhenShou.setText("展开");
                    drawable = MyApplication.getContext().getResources().getDrawable(R.drawable.chufang_zhan);
                } else {
                    drawable = MyApplication.getContext().getResources().getDrawable(R.drawable.chufang_shou);
                    mRlvList.setVisibility(View.VISIBLE);
                    mFlFoldPanel.setVisibility(View.GONE);
                    mTvFuzhenShou.setText("收起");
                }
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvFuzhenShou.setCompoundDrawables(null, null, drawable, null);
            }
        });
        // Toggles the fee summary and the full or short remark; collapsing always hides the
        // processing-fee note, and expanding shows it again only if some scheme needs it.
        mTvFeiyongShou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable;
                if (mLlShouqizongjia.getVisibility() == View.VISIBLE) {
                    mLlShouqizongjia.setVisibility(View.GONE);
                    mTvBeizhu.setVisibility(View.GONE);
                    mTvBeizhushou.setVisibility(View.VISIBLE);
                    daijian.setVisibility(View.GONE);
                    mTvFeiyongShou.setText("展开");
                    drawable = MyApplication.getContext().getResources().getDrawable(R.drawable.chufang_zhan);
                } else {
                    mLlShouqizongjia.setVisibility(View.VISIBLE);
                    mTvBeizhu.setVisibility(View.VISIBLE);
                    mTvBeizhushou.setVisibility(View.GONE);
                    // Same condition setData uses when summing processing fees: agent type 2 or 8
                    // with jgServerType 2. A tap before the order has loaded throws on data, is
                    // only logged, and leaves the note hidden.
                    try {
                        for (int i = 0; i < data.getConditions().size(); i++) {
                            ChuFangDetailBean.ConditionsBean conditionsBean = data.getConditions().get(i);
                            if ((conditionsBean.getAgentType() == 2 || conditionsBean.getAgentType() == 8) && conditionsBean.getJgServerType() == 2) {
                                daijian.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mTvFeiyongShou.setText("收起");
                    drawable = MyApplication.getContext().getResources().getDrawable(R.drawable.chufang_shou);
                }
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvFeiyongShou.setCompoundDrawables(null, null, drawable, null);
            }
        });
        chu_fang_jian_tv = findViewById(R.id.chu_fang_jian_tv);

        //查看处方笺
        chu_fang_jian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(chufangBean.getOrderNO())) {
                    String url = AppConstant.WebUrlClass.E_RECIPE_L_NOTE_HTML + "?orderNo=" + chufangBean.getOrderNO();
                    url = Utils.editUrl(url);
                    AdwareWebActivity2.startActivity(ChufangDetailActivity.this, url);
                }
            }
        });
    }

    /**
     * Opens PrescribeActivity prefilled from an earlier scheme. Sex 1 maps to "女" and any other
     * value to "男", the age goes as a string, and the empty-patient flag is computed from
     * patientId.
     */
    public static void oneMoreTime(Context context, PreViewTonningSolutionsBean solutions_data, ChuFangDetailBean chufangBean) {
        String temporderId = solutions_data.getOrderNo();
        String receipeOrderNo = solutions_data.getReceipeOrderNo();
        // The order numbers are blanked only while the bean is serialised, so the JSON handed to
        // PrescribeActivity carries none; both are then restored so the caller's bean is left
        // unchanged.
        solutions_data.setOrderNo("");
        solutions_data.setReceipeOrderNo("");
        PrescribeActivity.startActivity(context, chufangBean.getPatientId(), chufangBean.getPatientId(), chufangBean.getPatientName(), chufangBean.getSex() == 1 ? "女" : "男", chufangBean.getAge() + "",
                chufangBean.getPatientAgeMonth(), "", GsonUtils.toJson(solutions_data), TextUtils.isEmpty(chufangBean.getPatientId()), "4", true);
        solutions_data.setOrderNo(temporderId);
        solutions_data.setReceipeOrderNo(receipeOrderNo);
    }

    /**
     * Checks whether the order can still be voided. It re-queries the order and, if paymentStatus
     * is "2", offers a support call instead; otherwise it opens ZuofeiActivity for result code
     * 1113.
     */
    private void chuFangDetail(String OrderNo) //作废处方
    {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", OrderNo);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<ChuFangDetailBean>>post(AppConstant.URL.QUERY_ORDER_DETAIL)
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<ChuFangDetailBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ChuFangDetailBean>> response) {
                        // Both dialog buttons finish this screen, so after the dialog closes the
                        // doctor is never left on the detail page.
                        if (response.body().data.getPaymentStatus().equals("2")) {
                            new AskDialog.Builder().title("付款完成，药房已接收调剂任务，无法直接作废，请您联系客服。").rightBtnText("联系客服").leftBtnText("取消作废").setLine_IsShow(false).setCanCloseTouchOutSide(false).rightClickListener(new AskDialog.OnRightClickListener() {
                                @Override
                                public void onClick() {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                                    // NEW_TASK is set on the dial intent before finish() runs, so
                                    // the dialer is started on its own task while this activity
                                    // closes.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            }).leftClickListener(new AskDialog.OnLeftClickListener() {
                                @Override
                                public void onClick() {
                                    finish();
                                }
                            }).build().show(getSupportFragmentManager());
                        } else {
                            // Calls xiugaiYfState first, then sets the reload flag before the void
                            // page opens, so coming back without a result refreshes the order.
                            xiugaiYfState();
                            isGoZuoFeiPage = true;
                            Intent intent = new Intent(mContext, ZuofeiActivity.class);
                            // The void page gets the order and patient fields from the already
                            // loaded chufangBean, not from this response.
                            JumpByChuFangBean jumpByChuFangBean = new JumpByChuFangBean();
                            jumpByChuFangBean.setOrderNO(chufangBean.getOrderNO());
                            jumpByChuFangBean.setPatientId(chufangBean.getPatientId());
                            jumpByChuFangBean.setPatientName(chufangBean.getPatientName());
                            jumpByChuFangBean.setSex(chufangBean.getSex());
                            jumpByChuFangBean.setAge(chufangBean.getAge());
                            jumpByChuFangBean.setAge(chufangBean.getAge());
                            jumpByChuFangBean.setRecordId(chufangBean.getRecordId());
                            intent.putExtra("chufangBean", jumpByChuFangBean);
                            intent.putExtra("orderNo", chufangBean.getOrderNO());
                            startActivityForResult(intent, 1113);
                        }

                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so a successful void finishes here, and the
        // reload that onResume then starts is dropped by the isFinishing check in initData.
        switch (requestCode) {
            case REQUEST_KAIFANG:
                if (resultCode == RESULT_OK && data != null && data.hasExtra("orderNo") && data.hasExtra("price")) {
                    String orderNo = data.getStringExtra("orderNo");
                    String price = data.getStringExtra("price");
                    // The orderNo and price extras are only checked for presence; the reload uses
                    // the intent's original orderNo.
                    initData();
                }
                break;
            case 1113://作废处方编辑之后回调finish()
                if (resultCode == RESULT_OK) {
                    // Passes the successful void on to the caller before closing.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void initData() {
        // The product cache is read before the request, so KaifangAdapter has type names when
        // setData binds the schemes.
        String jsonall = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(jsonall)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(jsonall, AllHealthProductsBean[].class);
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", getIntent().getStringExtra("orderNo"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        // Signature parameters and plain parameters are both added to the post, and the request is
        // tagged with this activity.
        OkGo.<BaseResponse<ChuFangDetailBean>>post(AppConstant.URL.QUERYPRESCRIPTION)
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<ChuFangDetailBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ChuFangDetailBean>> response) {
                        // Drops responses that arrive after the screen has started finishing, such
                        // as a reload started in onResume after a void result.
                        if (isFinishing()) {
                            return;
                        }
                        data = response.body().data;
                        if (data.getProcedureState() != null && ChufangDetailActivity.this.data.getProcedureState().equals("1")) {
                            chu_fang_jian_tv.setVisibility(View.VISIBLE);
                        } else {
                            chu_fang_jian_tv.setVisibility(View.GONE);
                        }
                        // remarkId is set from the order's record id before setData runs.
                        remarkId = data.getRecordId();
                        // Shows "再开一方" only for order states "0" and "1"; setData can still show
                        // it again when paymentStatus is "6".
                        tv_one_more_time.setVisibility(data.getOrderStateNum().equalsIgnoreCase("0") || data.getOrderStateNum().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
                        setData();
                        // The questionnaire is loaded only after setData, because fuzhendan reads
                        // the testId of the freshly set data.
                        fuzhendan();
                    }

                });

    }

    /**
     * Loads the questionnaire linked to the order, skipped when testId is empty. It shows every
     * section in the list and puts the first answered option into the folded feedback panel.
     */
    private void fuzhendan() {
        if (TextUtils.isEmpty(data.getTestId())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("testId", data.getTestId());
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<IM_MuBan_Details_List_Bean>>post(AppConstant.URL.IM_MUBAN_DETAILS_LIST)
                .params(paramsSign)
                .params(params)
                .execute(new DialogCallback<BaseResponse<IM_MuBan_Details_List_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<IM_MuBan_Details_List_Bean>> response) {
                        // This local data shadows the order field; inside this callback it is the
                        // questionnaire.
                        IM_MuBan_Details_List_Bean data = response.body().data;
                        if (data == null) {
                            return;
                        }

                        List<Object> objectList = new ArrayList<>();

                        // Test options come first, followed by the tongue, surface and other
                        // sections in that fixed order, each added only when its flag is 1.
                        objectList.addAll(data.getTestOption());

                        if (data.getIsTongue() == 1) {
                            objectList.add(data.getTongue());
                        }

                        if (data.getIsSurface() == 1) {
                            objectList.add(data.getSurface());

                        }


                        if (data.getIsOther() == 1) {
                            objectList.add(data.getOther());
                        }


                        if (data != null) {
                            adapter.setNewData(objectList);
                        }

                        // Scans the options in list order and returns at the first one that has an
                        // answer, so the folded panel shows that single answer; if none is
                        // answered, the panel stays as it was.
                        for (int i = 0; i < objectList.size(); i++) {

                            if (objectList.size() > 0 && objectList.get(i) instanceof IM_MuBan_Details_List_Bean.TestOptionBean) {

                                IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean = (IM_MuBan_Details_List_Bean.TestOptionBean) objectList.get(i);
                                int optionType = testOptionBean.getOptionType();
                                switch (optionType) {
                                    case 1:
                                    case 2://1.单选,2多选


                                        // Checked option names are joined with a trailing space;
                                        // for A checked, B unchecked and C checked the text is "A
                                        // C ".
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (int j = 0; j < testOptionBean.getOptions().size(); j++) {
                                            if ((testOptionBean.getOptions().get(j)).getChecked() == 1) {
                                                stringBuilder.append((testOptionBean.getOptions().get(j)).getOptionName() + " ");
                                            }
                                        }

                                        if (stringBuilder.toString().length() > 0) {
                                            mShouqifankui.setVisibility(View.VISIBLE);
                                            mShouqifankui.setText(stringBuilder.toString());
                                            mLlFankuilayyou.setVisibility(View.VISIBLE);
                                            return;
                                        }

                                        break;
                                    case 3://3.文本
                                        // Text options hold their answer in the first option
                                        // entry, so such an option needs at least one entry.
                                        IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean optionsBean = testOptionBean.getOptions().get(0);
                                        if (!TextUtils.isEmpty(optionsBean.getOptionName())) {
                                            mShouqifankui.setVisibility(View.VISIBLE);
                                            mShouqifankui.setText(optionsBean.getOptionName());
                                            mLlFankuilayyou.setVisibility(View.VISIBLE);
                                            return;
                                        }

                                        break;
                                }
                            }
                        }
                    }


                });
    }

    /**
     * Kept across reloads; if a reloaded order has no diagnostics, the previous value is reused.
     */
    private String diagnosString;

    /**
     * Binds every part of the loaded order to the views and replaces the bottom-button handlers
     * based on orderStateNum, orderType and paymentStatus. It expects data to be non-null and its
     * conditions list to be present.
     */
    private void setData() {
        // Screen width minus 15dp gives the width PackUpTextView wraps to; at 1080px and density 3
        // that is 1080 - 45 = 1035px, with the text folded to two lines.
        int width = getWindowManager().getDefaultDisplay().getWidth() - (int) (15f * getResources().getDisplayMetrics().density);
        si_lu_tv.initWidth(width);
        si_lu_tv.setMaxLines(2);
        si_lu_tv.setHasAnimation(false);
        si_lu_tv.setCloseInNewLine(false);
        si_lu_tv.setOpenSuffixColor(Color.parseColor("#B3712F"));
        si_lu_tv.setCloseSuffixColor(Color.parseColor("#B3712F"));
        si_lu_tv.setOriginalText(data.getSymptomsIdea() == null ? "未填写" : data.getSymptomsIdea());
        // Sums jgPrice over schemes with agent type 2 or 8 and jgServerType 2. Schemes priced 15
        // and 10 give 25, which is shown as "加工费25元"; a zero total is shown as "0.00".
        int dajian = 0;
        for (int i = 0; i < data.getConditions().size(); i++) {
            ChuFangDetailBean.ConditionsBean conditionsBean = data.getConditions().get(i);
            if ((conditionsBean.getAgentType() == 2 || conditionsBean.getAgentType() == 8) && conditionsBean.getJgServerType() == 2) {
                dajian += conditionsBean.getJgPrice();
            }
        }


        // Chooses the sender label by firstCreateWay: 4 shows the send phone, 3 a fixed text, and
        // any other value shows the agreement tag with the sender hidden when agreementId is set,
        // or else the patient's name.
        if (data.getFirstCreateWay() == 4) {
            fasongzhi.setText(data.getSendPhone() + "  手机号");
        } else {
            if (data.getFirstCreateWay() == 3) {
                fasongzhi.setText("微信好友");
            } else {

                if (data.getAgreementId() != null && !TextUtils.isEmpty(data.getAgreementId())) {
                    send_tag.setText("协定方");
                    fasongzhi.setVisibility(View.GONE);
                } else {
                    fasongzhi.setText(data.getPatientName() + "  患者");
                }

            }
        }


        daijian.setText("患者选择了代煎加工，加工费" + (dajian == 0 ? "0.00" : dajian) + "元。");
        if ("2".equals(data.getOrderStatus()) || "5".equals(data.getOrderStatus())) {
            mWuliu.setVisibility(View.VISIBLE);
        } else {
            mWuliu.setVisibility(View.GONE);
        }

        // paymentStatus "6" forces the "再开一方" button visible, whatever orderStateNum allowed in
        // initData.
        if ("6".equals(data.getPaymentStatus())) {

            tv_one_more_time.setVisibility(View.VISIBLE);
        }


        // The solution request is started before chufangBean is assigned, and takes the order
        // number directly from data.
        getSolutionsBean(data.getOrderNO());
        chufangBean = data;
        try {
            if (data.getDiagnostics() != null && data.getDiagnostics().size() > 0) {
                diagnosString = data.getDiagnostics().get(0).getDiagnostic();
            }
            // Cleans the first diagnosis for display: "A||B,null" becomes "A B null" after the two
            // separator replacements and then "A B " once "null" is removed. Any exception here is
            // only logged and leaves the label as it was.
            if (diagnosString.contains("||")) {
                diagnosString = diagnosString.replace("||", " ");
            }
            if (diagnosString.contains(",")) {
                diagnosString = diagnosString.replace(",", " ");
            }
            if (diagnosString.contains("null")) {
                diagnosString = diagnosString.replace("null", "");
            }
            mFlBianzheng.setText(diagnosString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All three adapters are rebuilt on every load, so a reload replaces the rows instead of
        // appending to them.
        mRvTiaolifangan.setAdapter(new TiaoliAdapter(R.layout.item_tiaoli, data.getConditions()));

        rv_customdrug_feiyong_list.setAdapter(new CustomDrugMingXiAdapter(this, data.getCustomDrug()));

        mRvKaifang.setAdapter(new KaifangAdapter(data.getConditions()));

        //定制药
        if (data != null && data.getCustomDrug().size() > 0) {
            ll_ding_zhi_yao_list_container.setVisibility(View.VISIBLE);
        } else {
            ll_ding_zhi_yao_list_container.setVisibility(View.GONE);
        }


        // The custom-drug section is only shown when the order has at least one custom drug; the
        // list adapter is set in either case.
        rv_customdrug_list.setAdapter(new CustomDrugChuFangGuanLiAdapter(data.getCustomDrug()));

        mTvOrderState.setText(data.getOrderState());
        // States "0", "2" and "6" get the same void button and gate check; any other state hides
        // the button, so a reload that changes the state also removes the action.
        if ("0".equals(data.getOrderStateNum()) || "2".equals(data.getOrderStateNum())) {
            ll_bottom_btn.setVisibility(View.VISIBLE);
            ll_bottom_btn.setText("作废处方");

            ll_bottom_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    BusinessCardBean bean = GsonUtils.parseData(SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL"), BusinessCardBean.class);
                    if (bean.getType() == -1) {
                        if (TextUtils.equals(bean.getDocCheckConfig(), "1") && TextUtils.equals(bean.getDocCheckType(), "1") && TextUtils.equals(bean.getDocCheckState(), "0")) {
                            ToastUitl.showCenter("您暂未复合资料，请复合成功后再执行此操作。");
                            return;
                        }
                    }
                    chuFangDetail(chufangBean.getOrderNO());
                }
            });
        } else if ("6".equals(data.getOrderStateNum())) {
            ll_bottom_btn.setVisibility(View.VISIBLE);
            ll_bottom_btn.setText("作废处方");
            ll_bottom_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    BusinessCardBean bean = GsonUtils.parseData(SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL"), BusinessCardBean.class);
                    if (bean.getType() == -1) {
                        if (TextUtils.equals(bean.getDocCheckConfig(), "1") && TextUtils.equals(bean.getDocCheckType(), "1") && TextUtils.equals(bean.getDocCheckState(), "0")) {
                            ToastUitl.showCenter("您暂未复合资料，请复合成功后再执行此操作。");
                            return;
                        }
                    }
                    chuFangDetail(chufangBean.getOrderNO());
                }
            });
        } else {
            ll_bottom_btn.setVisibility(View.GONE);

        }

        // State "0" turns the "再开一方" button into a payment reminder with its own handler,
        // replacing the one from initView; other states keep the original handler and only relabel
        // it.
        if ("0".equals(data.getOrderStateNum())) {
            if (data.getOrderType() != null && data.getOrderType().equals("10")) {
                String tishi = "提醒患者支付\n支付后即可优先安排配送";
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tishi);
                AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(36);
                // The text has 18 characters with the newline at index 6, so the span covering 6
                // to 18 gives the newline and the second line an absolute size of 36 pixels.
                spannableStringBuilder.setSpan(absoluteSizeSpan2, 6, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_one_more_time.setText(spannableStringBuilder);
            } else {
                tv_one_more_time.setBackgroundResource(R.drawable.shape_white_corner_6_border_1_red);
                Drawable drawable = getResources().getDrawable(R.drawable.icon_left_data_un);
                tv_one_more_time.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                tv_one_more_time.setText("支付后即可优先安排配送，去提醒患者支付");
                tv_one_more_time.setTextColor(Color.parseColor("#da0428"));
            }
            tv_one_more_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusinessCardBean bean = GsonUtils.parseData(SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL"), BusinessCardBean.class);
                    if (bean.getType() == -1) {
                        if (TextUtils.equals(bean.getDocCheckConfig(), "1") && TextUtils.equals(bean.getDocCheckType(), "1") && TextUtils.equals(bean.getDocCheckState(), "0")) {
                            ToastUitl.showCenter("您暂未复合资料，请复合成功后再执行此操作。");
                            return;
                        }
                    }


                    Bundle bundle = new Bundle();
                    bundle.putString("OrderNO", chufangBean.getOrderNO());
                    // Opens TxActivity with the order number in a bundle under "OrderNO".
                    startActivity(TxActivity.class, bundle);

                }
            });

        } else {

            if (data.getOrderType() != null && data.getOrderType().equals("10")) {

            } else {
                tv_one_more_time.setBackgroundResource(R.drawable.shape_white_corner_6_border_1_red);
                tv_one_more_time.setTextColor(Color.parseColor("#da0428"));
            }

            tv_one_more_time.setText("再开一方");
        }

        // Only orderType "10" shows the chat shortcut; it reads patientId from data when tapped,
        // so it follows the latest reload.
        if (data.getOrderType() != null && data.getOrderType().equals("10")) {
            go_im_chat_tv.setVisibility(View.VISIBLE);
            go_im_chat_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChufangDetailActivity.this, IMChatActivity.class);
                    intent.putExtra("patientId", data.getPatientId());
                    startActivity(intent);
                }
            });
        }


        mTvName.setText(data.getPatientName());
        mTvSex.setText(data.getSex() == 1 ? "女" : "男");
        mTvAge.setText(data.getAge() + "岁");

        // Visit time 0 shows "未设置", while 7 shows "7 天后复诊".
        mTvFuzhenshijian.setText(data.getVisitTime() == 0 ? "未设置" : data.getVisitTime() + " 天后复诊");
        // The fee is skipped both for null and for the literal string "null", leaving the label's
        // previous text.
        if (data.getWzPrice() != null && !"null".equals(data.getWzPrice())) {
            mTvBujiaotiaolifei.setText("¥" + data.getWzPrice());
        }

        if (data.getIsOpenCourse() != null && TextUtils.equals(data.getIsOpenCourse(), "1")) {
            bingcheng_rlay.setVisibility(View.VISIBLE);
            tv_bingchengguanlifei.setText("¥" + data.getCoursePrice());
        } else {
            bingcheng_rlay.setVisibility(View.GONE);
        }


        if (data.getPostage() != 0) {
            // The "#.00" pattern always gives two decimals, so 12.5 becomes "¥12.50"; zero postage
            // is shown as free shipping instead.
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            String p = decimalFormat.format(data.getPostage());
            postageTv.setText("¥" + p);
        } else {
            postageTv.setText("包邮");
        }
        if (data.getRemarks() != null) {
            mTvBeizhu.setText(data.getRemarks());
            mTvBeizhushou.setText(data.getRemarks());
        }
        mTvZongji.setText("¥" + data.getReceiptsPrice());

        // Runs last so that hideCourse "1" overrides the visibility set above and hides the fee
        // summary, its toggle and the remark.
        if (data.getHideCourse() != null && TextUtils.equals(data.getHideCourse(), "1")) {
            mLlShouqizongjia.setVisibility(View.GONE);
            mTvFeiyongShou.setVisibility(View.GONE);
            mTvBeizhu.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once after returning from the void page; the flag is cleared so later resumes
        // don't refetch.
        if (isGoZuoFeiPage) {
            initData();
            isGoZuoFeiPage = false;
        }

    }

    /**
     * 方案费用明细
     **/
    public class CustomDrugMingXiAdapter extends RecyclerView.Adapter<CustomDrugMingXiAdapter.SchemeFeeViewHolder> {

        /**
         * Rows of per-drug fees for custom drugs; the list is never null after construction.
         */
        private Context context;
        private List<ChuFangDetailBean.CustomDrugChuFangGuanLi> list;

        public CustomDrugMingXiAdapter(Context context, List<ChuFangDetailBean.CustomDrugChuFangGuanLi> list) {
            this.context = context;
            this.list = new ArrayList<>();
            if (list != null)
                this.list = list;
            else this.list = new ArrayList<>();
        }

        @Override
        public SchemeFeeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_custom_drug_mingxi, viewGroup, false);
            return new SchemeFeeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SchemeFeeViewHolder holder, int i) {

            // Each entry uses only its first drug, so every entry needs at least one drug.
            ChuFangDetailBean.CustomDrugChuFangGuanLi bean = list.get(i);

            holder.mItemSchemeFeeNoTv.setText(bean.getDrugs().get(0).getCustomDrugName());
            // Fee is price times count, rounded half-up: a price of 12.5 with checknum 3 shows "¥
            // 37.50" here and "12.5×3" in the detail line below.
            holder.mItemSchemeFeeFeeTv.setText("¥ " + formatPrice(bean.getDrugs().get(0).getDrugPrice() * bean.getDrugs().get(0).getChecknum()));

            holder.mViewSchemeCardTotalDrugFeeTv.setText(bean.getDrugs().get(0).getDrugPrice() + "×" + bean.getDrugs().get(0).getChecknum());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class SchemeFeeViewHolder extends RecyclerView.ViewHolder {
            public TextView mItemSchemeFeeNoTv;
            public TextView mItemSchemeFeeFeeTv;
            public TextView mViewSchemeCardTotalDrugFeeTv;
            public TextView mViewSchemeCardTotalProcessFeeTv;

            public SchemeFeeViewHolder(View itemView) {
                super(itemView);
                mItemSchemeFeeNoTv = (TextView) itemView.findViewById(R.id.item_scheme_fee_no_tv);
                mItemSchemeFeeFeeTv = (TextView) itemView.findViewById(R.id.item_scheme_fee_fee_tv);
                mViewSchemeCardTotalDrugFeeTv = (TextView) itemView.findViewById(R.id.view_scheme_card_total_drug_fee_tv);
                mViewSchemeCardTotalProcessFeeTv = (TextView) itemView.findViewById(R.id.view_scheme_card_total_process_fee_tv);
            }
        }

        private String formatPrice(double price) {
            // Building the BigDecimal from the double's string form rounds its decimal text, so
            // 2.675 becomes 2.68 rather than following the binary value just below it.
            BigDecimal d = new BigDecimal("" + price);
            double f = d.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); // 四舍五入
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(f);
        }

        /**
         * Same half-up rounding as formatPrice but returns the number; the DecimalFormat built
         * here is not applied to the result.
         */
        private double roundPrice(double price) {
            BigDecimal d = new BigDecimal("" + price);
            double f = d.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); // 四舍五入
            DecimalFormat df = new DecimalFormat("#0.00");
            return f;
        }

        /**
         * Rounds each row to cents before adding, so the total matches the sum of the displayed
         * row fees.
         */
        public double getSumPrice() {
            double sum = 0;
            for (int i = 0; i < list.size(); i++) {

                sum += roundPrice(list.get(i).getDrugs().get(0).getDrugPrice() * list.get(i).getDrugs().get(0).getChecknum());
            }
            return sum;
        }

        /**
         * Replaces the list without a null check, so callers must pass a list; getItemCount would
         * fail on null.
         */
        public void setData(List<ChuFangDetailBean.CustomDrugChuFangGuanLi> feeList) {
            this.list = feeList;
            notifyDataSetChanged();
        }

    }


    /**
     * Fee rows for each scheme, numbered from 1 by layout position through
     * GetNumsToUpper.getCnString.
     */
    class TiaoliAdapter extends BaseQuickAdapter<ChuFangDetailBean.ConditionsBean> {
        public TiaoliAdapter(int layoutResId, List<ChuFangDetailBean.ConditionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChuFangDetailBean.ConditionsBean item) {
            helper.setText(R.id.tv_tiaoli_name, "方案" + GetNumsToUpper.getCnString(helper.getLayoutPosition() + 1));
            TextView tvTialifeiyong = helper.getView(R.id.tv_tiaolifeiyongxiangqing);
            // Agent types 10 and 11 multiply by drugMultiple and the others by dose; unitPrice 20,
            // dose 7 and jgPrice 15 give "药费(20x7)+加工费(15)".
            if (item.getAgentType() == 11 || item.getAgentType() == 10) {
                tvTialifeiyong.setText("药费(" + item.getUnitPrice() + "x" + item.getDrugMultiple() + ")+加工费(" + item.getJgPrice() + ")");
            } else {
                tvTialifeiyong.setText("药费(" + item.getUnitPrice() + "x" + item.getDose() + ")+加工费(" + item.getJgPrice() + ")");
            }
            // A price of 0 shows "0.00"; any other price is shown as its default string.
            helper.setText(R.id.tv_tialifeiyong, "¥ " + ((item.getPrice() == 0 ? "0.00" : item.getPrice())));
        }
    }


    /**
     * Renders each scheme as a card with its drugs and a usage line. The view type is the scheme's
     * agentType, so holders are only reused between schemes of the same type.
     */
    class KaifangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ChuFangDetailBean.ConditionsBean> list;

        public KaifangAdapter(List<ChuFangDetailBean.ConditionsBean> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kaifang, parent, false);
            return new DefaultViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The common card is bound first; the switch then writes only the usage line, whose
            // format depends on the agent type.
            ChuFangDetailBean.ConditionsBean bean = list.get(position);
            DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
            bindDefaultViewHolder(defaultViewHolder, bean, position);
            TextView mGong = defaultViewHolder.mGong;
            switch (getItemViewType(position)) {
                case 1:
                case 2:
                case 8:
                    // versionMark "0" selects the older wording. Dose 7, useCount 2 and outOrIn X
                    // give "7付,每日2次 X", and any other mark gives "7付 每日1付 1付分2次使用 X".
                    if ("0".equalsIgnoreCase(data.getVersionMark())) {
                        StringBuilder sb = new StringBuilder("" + bean.getDose());
                        end1 = sb.length();
                        sb.append("付,每日");
                        start2 = sb.length();
                        sb.append(bean.getUseCount());
                        end2 = sb.length();
                        sb.append("次 ");
                        start = sb.length();
                        sb.append(bean.getOutOrIn());
                        end = sb.length();
                        mGong.setText(startst = new SpannableString(sb));
                    } else {
                        StringBuilder sb = new StringBuilder("" + bean.getDose());
                        end1 = sb.length();
                        sb.append("付 每日1付 1付分");
                        start2 = sb.length();
                        sb.append(bean.getUseCount());
                        end2 = sb.length();
                        sb.append("次使用 ");
                        start = sb.length();
                        sb.append(bean.getOutOrIn());
                        end = sb.length();
                        mGong.setText(startst = new SpannableString(sb));
                    }
                    // For agent type 1, a non-empty customDosage replaces the composed text with
                    // dose, custom dosage and outOrIn.
                    if (getItemViewType(position) == 1 && !TextUtils.isEmpty(bean.getCustomDosage())) {
                        mGong.setText(bean.getDose() + "付 " + bean.getCustomDosage() + " " + bean.getOutOrIn());
                    }
                    break;
                case 3:
                    // Type 3 adds the number of days: dose 7, useCount 2 and useDay 14 give "7付
                    // 每日2次 共使用14天 " followed by outOrIn.
                    StringBuilder sb = new StringBuilder(bean.getDose() + "付 每日" + bean.getUseCount() + "次 共使用");
                    sb.length();
                    sb.append(bean.getUseDay());
                    sb.length();
                    sb.append("天 ").append(bean.getOutOrIn());

                    mGong.setText(new SpannableString(sb));
                    break;
                case 10:
                case 11:
                    // Types 10 and 11 describe per-dose grams instead of doses: useCount 3 and
                    // oneTimeDose 5 give "每日3次 每次5克 " followed by outOrIn. Any other type leaves
                    // the usage line as the layout set it.
                    StringBuilder sb1 = new StringBuilder("每日" + bean.getUseCount());
                    end1 = sb1.length();
                    sb1.append("次 每次");
                    start2 = sb1.length();
                    sb1.append(bean.getOneTimeDose());
                    end2 = sb1.length();
                    sb1.append("克 ");
                    start = sb1.length();
                    sb1.append(bean.getOutOrIn());
                    end = sb1.length();
                    mGong.setText(new SpannableString(sb1));
                    break;
            }
        }

        /**
         * Shared by every row, so these hold the segment offsets and text of whichever row was
         * bound last.
         */
        SpannableString startst;
        private int end1, start2, end2, start, end;

        @Override
        public int getItemViewType(int position) {
            // Returning agentType as the view type keeps the usage-line format tied to each
            // holder's type.
            return list.get(position).getAgentType();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Fills the parts every card shares: the divider is hidden on the last card, and the type
         * label is empty when the product cache was not loaded.
         */
        private void bindDefaultViewHolder(final DefaultViewHolder holder, ChuFangDetailBean.ConditionsBean bean, int position) {
            if (position == (getItemCount() - 1)) {
                holder.scheme_line.setVisibility(View.GONE);
            } else {
                holder.scheme_line.setVisibility(View.VISIBLE);
            }
            holder.mViewPrescribeTitleTv.setText("方案" + GetNumsToUpper.getCnString(holder.getLayoutPosition() + 1));
            TextView mViewSchemeCardTypeTv = holder.mViewSchemeCardTypeTv;
            if (allHealthProductsBeanList != null) {
                mViewSchemeCardTypeTv.setText(" · " + PrescribeOnlineBasicBean.getDrugTypeNameByType(bean.getAgentType(), allHealthProductsBeanList));
            } else
                mViewSchemeCardTypeTv.setText("");
            int agentType = bean.getAgentType();
            TextView mViewSchemeCardPriceTv = holder.mViewSchemeCardPriceTv;
            // Types 10 and 11 show the total drug price, while the others show the price per dose.
            if (agentType == 11 || agentType == 10) {
                holder.mZjkfOneYjTv.setText("药总价");
                mViewSchemeCardPriceTv.setText("¥ " + bean.getDrugPrice());
            } else {
                holder.mZjkfOneYjTv.setText("单付价");
                mViewSchemeCardPriceTv.setText("¥ " + bean.getUnitPrice());
            }
            holder.mTvDrugCount.setText(" (" + bean.getDrugs().size() + "味药)");
            holder.mViewPrescribeYizhuEt.setText(bean.getWaring());
            //绑定药方中的药物
            FlexboxLayout mViewPrescribeSchemeCardGv = holder.mViewPrescribeSchemeCardGv;
            // Holders are recycled, so the previous card's drug views are removed before the
            // current drugs are added.
            mViewPrescribeSchemeCardGv.removeAllViews();
            for (int i = 0; i < bean.getDrugs().size(); i++) {
                TextView item2 = new TextView(ChufangDetailActivity.this);
                item2.setTextColor(getResourcesColor(R.color.color_333333));
                item2.setTextSize(15);
                item2.setPadding(0, 0, DisplayUtil.dip2px(10), Utils.dp2px(mContext, 12f));
                ChuFangDetailBean.ConditionsBean.DrugsBean itemSourceBean = bean.getDrugs().get(i);
                // A special-decoction id above 1 on a type 2 or 8 scheme appends its name in a
                // coloured span when that name is present.
                if (itemSourceBean.getSpecialDecoctionId() > 1 && (agentType == 8 || agentType == 2)) {
                    String yiliao = itemSourceBean.getDrugName() + itemSourceBean.getDrugDose() + itemSourceBean.getUtil();
                    if (TextUtils.isEmpty(itemSourceBean.getSpecialDecoctionName())) {
                        item2.setText(yiliao);
                    } else {
                        item2.setText(Html.fromHtml(yiliao + "<font color='#B97949'>(" + itemSourceBean.getSpecialDecoctionName() + ")</font>"));
                    }
                } else {
                    item2.setText(itemSourceBean.getDrugName() + itemSourceBean.getDrugDose() + itemSourceBean.getUtil());
                }
                mViewPrescribeSchemeCardGv.addView(item2);
            }
        }

        /**
         * Holds the views of item_kaifang, looked up once per created holder.
         */
        class DefaultViewHolder extends RecyclerView.ViewHolder {
            protected TextView mViewSchemeCardTypeTv;
            protected FlexboxLayout mViewPrescribeSchemeCardGv;
            protected TextView mTvDrugCount;
            private TextView mZjkfOneYjTv;
            protected TextView mViewSchemeCardPriceTv;
            protected TextView mGong;
            protected TextView mViewPrescribeYizhuEt;
            protected TextView mViewPrescribeTitleTv;
            private View scheme_line;

            public DefaultViewHolder(View itemView) {
                super(itemView);
                mViewSchemeCardTypeTv = (TextView) itemView.findViewById(R.id.view_scheme_card_type_tv);
                mViewPrescribeSchemeCardGv = (FlexboxLayout) itemView.findViewById(R.id.view_prescribe_scheme_card_gv);
                mTvDrugCount = (TextView) itemView.findViewById(R.id.tv_drug_count);
                mZjkfOneYjTv = (TextView) itemView.findViewById(R.id.zjkf_one_yj_tv);
                mViewSchemeCardPriceTv = (TextView) itemView.findViewById(R.id.view_scheme_card_price_tv);
                mGong = (TextView) itemView.findViewById(R.id.gong);
                mViewPrescribeYizhuEt = (TextView) itemView.findViewById(R.id.view_prescribe_yizhu_et);
                mViewPrescribeTitleTv = (TextView) itemView.findViewById(R.id.view_prescribe_title_tv);

                scheme_line = itemView.findViewById(R.id.scheme_line);

            }
        }

        /**
         * Reuses every view lookup from DefaultViewHolder's constructor; its own three fields are
         * not assigned there.
         */
        class GaoFangViewHolder extends DefaultViewHolder {
            private TextView mTvShiyong;
            private TextView mTvFuliaoTianjia;
            private TextView mTvBaozhuangFangshi;

            public GaoFangViewHolder(View itemView) {
                super(itemView);
            }
        }

        private void bindGaoFangViewHolder(GaoFangViewHolder holder, ChuFangDetailBean.ConditionsBean bean) {
        }


    }
}
