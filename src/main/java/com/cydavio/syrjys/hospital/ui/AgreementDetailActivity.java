/*
 * Shows one agreement prescription order, fetched by the "orderNo" launch extra, and lets the
 * doctor sign or re-confirm it, void it, chat with the patient or open its logistics and note
 * pages. initView binds views and click handlers once. initData posts the order query, stores the
 * reply in data, then calls setData to fill the views and fuzhendan to load the optional follow-up
 * questionnaire. Most click handlers read data or the chufangBean field that setData assigns, so
 * they depend on a finished load. Voiding re-checks payment first; the void screen's result or the
 * isGoZuoFeiPage flag in onResume then closes or reloads this screen.
 */
package com.cydavio.syrjys.hospital.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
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

import cn.org.bjca.sdk.core.kit.YWXListener;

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
import com.cydavio.syrjys.im.adapters.SuiFangFuZhenChufangAdapter;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.utils.GetNumsToUpper;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.cydavio.syrjys.ywx.bean.BJCASDKBaseBean;
import com.cydavio.syrjys.ywx.bean.RerecipeBean;
import com.cydavio.syrjys.ywx.mvp.NetSignatureAndDoctorAuditStatusManager;
import com.cydavio.syrjys.ywx.utils.YWXUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 协定处方
 */
public class AgreementDetailActivity extends ChuFangGuanLIBaseActivity {
    /**
     * Names who the prescription was sent to; setData picks a phone number, a fixed WeChat label
     * or the patient name by firstCreateWay.
     */
    private TextView fasongzhi;
    /**
     * Decoction-fee note; setData fills the text, and the fee toggle shows it only for decocted
     * regimens.
     */
    private TextView daijian;
    private ImageView mIvBack;
    private TextView mTvOrderState;
    private TextView mTvName;
    private TextView mTvSex;
    private TextView mTvAge;
    private TextView mFlBianzheng;
    private RecyclerView mRvKaifang;
    private TextView mTvFuzhenshijian;
    private TextView mTvBeizhu;
    private RecyclerView mRvTiaolifangan;
    private TextView mTvBujiaotiaolifei;
    private TextView mTvZongji;
    private TextView ll_bottom_btn;
    private RecyclerView rv_customdrug_list;
    private RecyclerView rv_customdrug_feiyong_list;
    private TextView chu_fang_jian_tv;
    private TextView go_im_chat_tv;
    private PackUpTextView si_lu_tv;
    private TextView tv_bingchengguanlifei;
    /**
     * Request code whose RESULT_OK reply reloads the order in onActivityResult, but only when the
     * reply carries both "orderNo" and "price" extras.
     */
    private static final int REQUEST_KAIFANG = 1003;
    /**
     * Latest order from initData; null until the first reply, and replaced on each reload, so
     * handlers always see the newest order.
     */
    private ChuFangDetailBean data;
    /**
     * First diagnosis text after setData strips separators; it keeps the previous load's value
     * when a new order has no diagnostics.
     */
    private String diagnosString;
    private TextView tv_one_more_time;
    private TextView mTvFuzhenShou;
    private TextView mTvFeiyongShou;
    private RecyclerView mRlvList;
    private LinearLayout mLlShouqizongjia;
    private LinearLayout ll_ding_zhi_yao_list_container;
    private TextView mShouqifankui;
    private TextView mTvBeizhushou;
    private LinearLayout mLlFankuilayyou;
    private TextView mWuliu;
    private TextView postageTv;
    private RelativeLayout bingcheng_rlay;
    /**
     * Shown in place of the questionnaire list while that list is collapsed by the mTvFuzhenShou
     * toggle.
     */
    private FrameLayout collapsedPlaceholder;

    /**
     * Opens the screen for an order number; the caller receives RESULT_OK when the order is
     * confirmed or voided here, since those paths call setResult(RESULT_OK) before finish.
     */
    public static void startActivityForResult(Activity activity, String orderNo, int requestCode) {
        Intent intent = new Intent(activity, AgreementDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same launch without a result; confirm and void still finish the screen, but nobody reads the
     * result.
     */
    public static void startActivity(Context context, String orderNo) {
        Intent intent = new Intent(context, AgreementDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    /**
     * Questionnaire adapter; starts with no data and gets its rows from fuzhendan through
     * setNewData.
     */
    private SuiFangFuZhenChufangAdapter adapter;

    /**
     * Binds every view and attaches the handlers that do not depend on order data; handlers that
     * do (void button, chat) are attached later in setData.
     */
    @Override
    public void initView() {
        go_im_chat_tv = findViewById(R.id.go_im_chat_tv);
        si_lu_tv = findViewById(R.id.si_lu_tv);
        tv_one_more_time = findViewById(R.id.tv_one_more_time);
        // The re-confirm button first asks the audit manager whether this doctor may edit
        // prescriptions; cancelling that check closes the screen instead of leaving it open.
        tv_one_more_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCanHandleRecipeEdit(new NetSignatureAndDoctorAuditStatusManager.CheckCanUseRecipeActionCallback() {
                    @Override
                    public void onCanUseRecipeActionCallback() {
                        // Step one posts type "1". If the response lists uniqueIds, the order
                        // still needs a signature; otherwise a 1001 reply means the order is done.
                        Map<String, String> map2 = new HashMap<>();
                        // Reads chufangBean, which only setData assigns, so this path needs a
                        // finished order load.
                        map2.put("orderNo", chufangBean.getOrderNO());
                        map2.put("doctorId", getDoctorId());//医生id
                        map2.put("type", "1");

                        // The signature map is computed from map2 and both maps are posted
                        // together, so any key added to map2 after this line would be sent
                        // unsigned.
                        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map2);

                        OkGo.<BaseResponse<RerecipeBean>>post(AppConstant.URL.CONFIRM_AGREEMENT_ORDER).params(paramsSign).params(map2).tag(this)
                                .execute(new DialogCallback<BaseResponse<RerecipeBean>>(mContext) {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<RerecipeBean>> response) {
                                        RerecipeBean data = response.body().data;
                                        //需要签名
                                        if (null != data && null != data.getUniqueId() && data.getUniqueId().size() > 0) {
                                            // Starts the signing SDK over the returned uniqueIds;
                                            // the client id comes from the "ywqSignClientId"
                                            // preference and falls back to a fixed default string
                                            // when that preference is empty.
                                            YWXUtils.sign(AgreementDetailActivity.this, TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId")) ? "YOUR_YWX_CLIENT_ID" : SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"), data.getUniqueId(), new YWXListener() {
                                                @Override
                                                public void callback(String s) {
                                                    // The SDK reports through a JSON string: status "0"
                                                    // means signed, "3000" means the user cancelled the
                                                    // PIN entry, and any other status is reported with
                                                    // the wrong-password toast.
                                                    BJCASDKBaseBean bjcasdkBaseBean = GsonUtils.parseData(s, BJCASDKBaseBean.class);
                                                    if ("0".equalsIgnoreCase(bjcasdkBaseBean.getStatus())) {
                                                        //调用签名接口
                                                        Map<String, String> map2 = new HashMap<>();
                                                        map2.put("orderNo", chufangBean.getOrderNO());
                                                        map2.put("doctorId", getDoctorId());//医生id
                                                        //1 编辑   2 签名
                                                        map2.put("type", "2");

                                                        // Second call, type "2", tells the server the
                                                        // signature is done; only respCode 1001 closes the
                                                        // screen with RESULT_OK, any other code leaves it
                                                        // open.
                                                        Map<String, String> paramsSign2 = ParamsSignUtils.getParamsSign(map2);

                                                        OkGo.<BaseResponse<RerecipeBean>>post(AppConstant.URL.CONFIRM_AGREEMENT_ORDER).params(paramsSign2).params(map2).tag(this)
                                                                .execute(new DialogCallback<BaseResponse<RerecipeBean>>(mContext) {
                                                                    @Override
                                                                    public void onSuccess(Response<BaseResponse<RerecipeBean>> response) {
                                                                        if (response.body().respCode == 1001) {
                                                                            setResult(RESULT_OK);
                                                                            finish();
                                                                        }
                                                                    }
                                                                });

                                                    } else if ("3000".equalsIgnoreCase(bjcasdkBaseBean.getStatus())) {
                                                        //取消
                                                        ToastUitl.showCenter("取消输入");
                                                    } else {
                                                        ToastUitl.showCenter("密码错误");
                                                    }
                                                }
                                            });
                                        } else if (response.body().respCode == 1001) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancelBtClickCallback() {
                        finish();
                    }
                });
            }
        });
        mTvFuzhenShou = (TextView) findViewById(R.id.tv_fuzhen_shou);
        mTvFeiyongShou = (TextView) findViewById(R.id.tv_feiyong_shou);
        mRlvList = (RecyclerView) findViewById(R.id.rlv_list);
        mLlShouqizongjia = (LinearLayout) findViewById(R.id.ll_shouqizongjia);
        ll_ding_zhi_yao_list_container = (LinearLayout) findViewById(R.id.ll_ding_zhi_yao_list_container);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        mTvZongji = (TextView) findViewById(R.id.tv_zongji);

        // Both regimen lists are vertical lists; their adapters are set in setData after the order
        // arrives.
        mRvTiaolifangan.setLayoutManager(new LinearLayoutManager(mContext));
        mRvKaifang.setLayoutManager(new LinearLayoutManager(mContext));
        daijian = findViewById(R.id.daijian);
        ll_bottom_btn = findViewById(R.id.ll_bottom_btn);
        // Postage text; setData writes a two-decimal price or "包邮" when postage is zero.
        postageTv = findViewById(R.id.lkhlknb);
        mShouqifankui = findViewById(R.id.shouqifankui);
        mLlFankuilayyou = findViewById(R.id.ll_fankuilayyou);
        collapsedPlaceholder = findViewById(R.id.fllllll);

        mWuliu = findViewById(R.id.wuliu);
        mTvBeizhushou = findViewById(R.id.tv_beizhushou);

        fasongzhi = findViewById(R.id.fasongzhi);
        // Logistics link; setData shows it only for order status "2" or "5", and the click returns
        // early while no order has loaded.
        mWuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null) {
                    return;
                }
                // The order number is appended as a query parameter to the logistics page under
                // WEB_IP.
                ZhaiWebActivity.startActivity(AgreementDetailActivity.this, AppConstant.URL.WEB_IP + "weixin/logistics/logistics/logistics.html?orderNo=" + data.getOrderNO(), "");
            }
        });

        // Starts empty; fuzhendan supplies the mixed list of question and image items.
        adapter = new SuiFangFuZhenChufangAdapter(this, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        // Nested scrolling is off so this list moves with the enclosing page instead of scrolling
        // on its own.
        mRlvList.setNestedScrollingEnabled(false);
        mRlvList.setLayoutManager(layoutManager);
        mRlvList.setAdapter(adapter);

        rv_customdrug_list = (RecyclerView) findViewById(R.id.rv_customdrug_list);
        rv_customdrug_list.setLayoutManager(new LinearLayoutManager(this));
        // No item animator, so rebinding custom-drug rows does not play change animations.
        rv_customdrug_list.setItemAnimator(null);

        rv_customdrug_feiyong_list = (RecyclerView) findViewById(R.id.rv_customdrug_feiyong_list);
        rv_customdrug_feiyong_list.setLayoutManager(new LinearLayoutManager(this));
        rv_customdrug_feiyong_list.setItemAnimator(null);

        // Toggles the questionnaire list against its placeholder; the label and the right-hand
        // arrow icon swap to match the new state.
        mTvFuzhenShou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable drawable;
                if (mRlvList.getVisibility() == View.VISIBLE) {
                    mRlvList.setVisibility(View.GONE);
                    collapsedPlaceholder.setVisibility(View.VISIBLE);
                    mTvFuzhenShou.setText("展开");
                    drawable = MyApplication.getContext().getResources().getDrawable(R.drawable.chufang_zhan);
                } else {
                    mRlvList.setVisibility(View.VISIBLE);
                    collapsedPlaceholder.setVisibility(View.GONE);
                    mTvFuzhenShou.setText("收起");
                    drawable = MyApplication.getContext().getResources().getDrawable(R.drawable.chufang_shou);
                }
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                // 设置图片在文字的右边
                mTvFuzhenShou.setCompoundDrawables(null, null, drawable, null);

            }
        });
        // Toggles the fee section. Collapsing hides the totals, full remark and decoction note and
        // shows the short remark; expanding reverses this.
        mTvFeiyongShou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                    // The decoction note reappears only if some regimen has agentType 2 or 8 with
                    // jgServerType 2, the same test setData uses to sum the fee; otherwise it
                    // stays hidden from the collapse.
                    try {
                        for (int i = 0; i < data.getConditions().size(); i++) {
                            ChuFangDetailBean.ConditionsBean bean = data.getConditions().get(i);
                            if (bean.getAgentType() == 2 || bean.getAgentType() == 8) {
                                if (bean.getJgServerType() == 2) {
                                    daijian.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Before the first load data is null, so the loop throws, the exception is
                        // printed and the note stays hidden.
                        e.printStackTrace();
                    }
                    mTvFeiyongShou.setText("收起");
                    drawable = MyApplication.getContext().getResources().getDrawable(R.drawable.chufang_shou);
                }
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                // 设置图片在文字的右边
                mTvFeiyongShou.setCompoundDrawables(null, null, drawable, null);
            }
        });

        // Electronic prescription note link; initData shows it only when procedureState is "1".
        chu_fang_jian_tv = (TextView) findViewById(R.id.chu_fang_jian_tv);
        chu_fang_jian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the note page only when the loaded order has a non-empty order number.
                if (!TextUtils.isEmpty(chufangBean.getOrderNO())) {
                    AdwareWebActivity2.startActivity(AgreementDetailActivity.this, Utils.editUrl(AppConstant.WebUrlClass.E_RECIPE_L_NOTE_HTML + "?orderNo=" + chufangBean.getOrderNO()));
                }
            }
        });

        // Course-management fee row; setData shows it only when isOpenCourse is "1".
        tv_bingchengguanlifei = findViewById(R.id.tv_bingchengguanlifei);
        bingcheng_rlay = findViewById(R.id.bingcheng_rlay);
    }


    /**
     * Runs in two steps: first loads the certification data for the doctor id stored under "id",
     * then, inside that reply, asks the same manager whether editing is allowed, and the manager
     * calls back the given callback with the verdict.
     */
    private void checkCanHandleRecipeEdit(NetSignatureAndDoctorAuditStatusManager.CheckCanUseRecipeActionCallback checkCanUseRecipeActionCallback) {
        NetSignatureAndDoctorAuditStatusManager netSignatureAndDoctorAuditStatusManager = new NetSignatureAndDoctorAuditStatusManager();
        netSignatureAndDoctorAuditStatusManager.getRenZhengData(SPUtils.getSharedStringData(MyApplication.getContext(), "id"), new NetSignatureAndDoctorAuditStatusManager.QueryOneDoctorCallback() {
            @Override
            public void queryOneDoctorCallback(BusinessCardBean businessCardBean) {

                netSignatureAndDoctorAuditStatusManager.checkCanHandleRecipeEdit(SPUtils.getSharedStringData(MyApplication.getContext(), "id"), AgreementDetailActivity.this, checkCanUseRecipeActionCallback);
            }

            @Override
            public void onFinish() {

            }
        }, null);
    }

    //作废处方 提示
    private void chuFangDetail(String orderNo) {
        // Re-queries the order instead of trusting data, so the void decision uses the payment
        // status as it is at click time.
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<ChuFangDetailBean>>post(AppConstant.URL.QUERY_ORDER_DETAIL).params(paramsSign)
                .params(map)
                .tag(this).execute(new DialogCallback<BaseResponse<ChuFangDetailBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<ChuFangDetailBean>> response) {
                ChuFangDetailBean data = response.body().data;
                //已付款
                if (data.getPaymentStatus().equals("2")) {
                    // A paid order ("2") cannot be voided here; both dialog buttons close this
                    // screen, and the right one also opens the dialer.
                    new AskDialog.Builder()
                            .title("付款完成，药房已接收调剂任务，无法直接作废，请您联系客服。")
                            .rightBtnText("联系客服")
                            .leftBtnText("取消作废")
                            .setLine_IsShow(false)
                            .setCanCloseTouchOutSide(false)
                            .rightClickListener(new AskDialog.OnRightClickListener() {
                                @Override
                                public void onClick() {
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still has to place the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .leftClickListener(new AskDialog.OnLeftClickListener() {
                                @Override
                                public void onClick() {
                                    finish();
                                }
                            })
                            .build()
                            .show(getSupportFragmentManager());
                } else {
                    // Sets isGoZuoFeiPage so onResume reloads the order when the void screen
                    // returns, then passes the patient and order fields the void screen needs.
                    xiugaiYfState();
                    isGoZuoFeiPage = true;
                    Intent intent = new Intent(mContext, ZuofeiActivity.class);
                    JumpByChuFangBean bean = new JumpByChuFangBean();
                    bean.setOrderNO(chufangBean.getOrderNO());
                    bean.setPatientId(chufangBean.getPatientId());
                    bean.setPatientName(chufangBean.getPatientName());
                    bean.setSex(chufangBean.getSex());
                    bean.setAge(chufangBean.getAge());
                    bean.setRecordId(chufangBean.getRecordId());
                    intent.putExtra("chufangBean", bean);
                    intent.putExtra("orderNo", chufangBean.getOrderNO());
                    // Request 1113 is handled in onActivityResult, where RESULT_OK is passed on to
                    // this screen's caller.
                    startActivityForResult(intent, 1113);
                }
            }
        });
    }

    /**
     * Set when the void screen is opened; onResume consumes it to reload once and clears it.
     */
    private boolean isGoZuoFeiPage = false;

    /**
     * onActivityResult runs before onResume. After a successful void the screen finishes here, and
     * the reload that onResume still starts is dropped by the isFinishing check in initData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_KAIFANG) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // A reply missing either extra is ignored, so no reload happens for it.
                    if (!data.hasExtra("orderNo") || !data.hasExtra("price")) {
                        return;
                    }
                    String orderNo = data.getStringExtra("orderNo");
                    String price = data.getStringExtra("price");
                    initData();
                }
            }
        } else if (requestCode == 1113) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Product-type catalogue parsed from the "AllHealthProductsBean" preference; when that
     * preference is empty the list stays null and regimen cards show no type name.
     */
    List<AllHealthProductsBean> allHealthProductsBeanList;

    /**
     * Loads the order by the launch extra. It runs at first display, after a REQUEST_KAIFANG
     * result and after a return from the void screen.
     */
    @Override
    public void initData() {
        String allHealthProductsBeanStr = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(allHealthProductsBeanStr)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(allHealthProductsBeanStr, AllHealthProductsBean[].class);
        }

        Map<String, String> map = new HashMap<>();
        map.put("orderNo", getIntent().getStringExtra("orderNo"));

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<ChuFangDetailBean>>post(AppConstant.URL.QUERYPRESCRIPTION).params(paramsSign).params(map)
                .tag(this).execute(new DialogCallback<BaseResponse<ChuFangDetailBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<ChuFangDetailBean>> response) {
                // Drops replies that arrive after finish, such as the reload started by onResume
                // during a successful void.
                if (isFinishing()) {
                    return;
                }
                data = response.body().data;
                if (data.getProcedureState() != null && data.getProcedureState().equals("1")) {
                    chu_fang_jian_tv.setVisibility(View.VISIBLE);
                } else {
                    chu_fang_jian_tv.setVisibility(View.GONE);
                }
                // remarkId is set from recordId before setData runs.
                remarkId = data.getRecordId();
                // setData runs first because it assigns chufangBean; fuzhendan only needs
                // data.testId.
                setData();
                fuzhendan();
            }
        });
    }

    /**
     * Loads the follow-up questionnaire tied to the order's testId and does nothing when the order
     * has none. The list starts with all test options, then the tongue, face and other image items
     * whose flags are 1.
     */
    private void fuzhendan() {
        if (TextUtils.isEmpty(data.getTestId())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("testId", data.getTestId());
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<IM_MuBan_Details_List_Bean>>post(AppConstant.URL.IM_MUBAN_DETAILS_LIST).params(paramsSign).params(map)
                .execute(new DialogCallback<BaseResponse<IM_MuBan_Details_List_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<IM_MuBan_Details_List_Bean>> response) {
                        // Local questionnaire reply; inside this callback it hides the order field
                        // of the same name.
                        IM_MuBan_Details_List_Bean data = response.body().data;
                        if (data == null) {
                            return;
                        }
                        List<Object> objectsList = new ArrayList<>();
                        objectsList.addAll(data.getTestOption());
                        if (data.getIsTongue() == 1) {
                            objectsList.add(data.getTongue());
                        }
                        if (data.getIsSurface() == 1) {
                            objectsList.add(data.getSurface());
                        }
                        if (data.getIsOther() == 1) {
                            objectsList.add(data.getOther());
                        }
                        // The adapter gets the full list, but only the first answered question is
                        // summarised in the feedback line below.
                        if (data != null) {
                            adapter.setNewData(objectsList);
                        }
                        // Scans the items in order and writes the first non-empty answer into the
                        // feedback line, then returns, so later answers are not shown there.
                        for (int i = 0; i < objectsList.size(); i++) {
                            if (objectsList.size() > 0) {
                                if (objectsList.get(i) instanceof IM_MuBan_Details_List_Bean.TestOptionBean) {
                                    IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean = (IM_MuBan_Details_List_Bean.TestOptionBean) objectsList.get(i);
                                    //题目类型（1单选,2多选）类型（3输入）
                                    switch (testOptionBean.getOptionType()) {
                                        case 1:
                                        case 2:
                                            // For choice questions the checked option names are
                                            // joined with spaces: with A and C checked out of A,
                                            // B, C the text is "A C ".
                                            StringBuilder stringBuilder = new StringBuilder();
                                            for (int j = 0; j < testOptionBean.getOptions().size(); j++) {
                                                if (testOptionBean.getOptions().get(j).getChecked() == 1) {
                                                    stringBuilder.append(testOptionBean.getOptions().get(j).getOptionName());
                                                    stringBuilder.append(" ");
                                                }
                                            }
                                            // An empty join means no option was checked, so the
                                            // scan moves on to the next question.
                                            if (stringBuilder.toString().length() > 0) {
                                                mShouqifankui.setVisibility(View.VISIBLE);
                                                mShouqifankui.setText(stringBuilder.toString());
                                                mLlFankuilayyou.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            break;
                                        case 3:
                                            // A text-input question keeps the typed answer in the
                                            // name of its first option, so an empty options list
                                            // would throw here.
                                            IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean optionsBean = testOptionBean.getOptions().get(0);
                                            if (!TextUtils.isEmpty(optionsBean.getOptionName())) {
                                                mShouqifankui.setVisibility(View.VISIBLE);
                                                mShouqifankui.setText(optionsBean.getOptionName());
                                                mLlFankuilayyou.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fills every view from data and wires the handlers that need order values. It must run after
     * data is set, and it assigns chufangBean for the other handlers.
     */
    private void setData() {


        // Fold width is the window width minus 15dp; the idea text folds at two lines and shows
        // "未填写" when missing.
        int screenW = getWindowManager().getDefaultDisplay().getWidth() - (int) (15 * getResources().getDisplayMetrics().density);
        si_lu_tv.initWidth(screenW);
        si_lu_tv.setMaxLines(2);
        si_lu_tv.setHasAnimation(false);
        si_lu_tv.setCloseInNewLine(false);

        si_lu_tv.setOpenSuffixColor(Color.parseColor("#B3712F"));
        si_lu_tv.setCloseSuffixColor(Color.parseColor("#B3712F"));

        si_lu_tv.setOriginalText(data.getSymptomsIdea() == null ? "未填写" : data.getSymptomsIdea());


        // Sums processing fees of decocted regimens (agentType 2 or 8 with jgServerType 2). Fees
        // of 10 and 15 give jg 25 and the note reads "加工费25元。"; a sum of 0 prints "0.00".
        int jg = 0;
        for (int i = 0; i < data.getConditions().size(); i++) {
            ChuFangDetailBean.ConditionsBean bean = data.getConditions().get(i);
            if (bean.getAgentType() == 2 || bean.getAgentType() == 8) {
                if (bean.getJgServerType() == 2) {
                    //代煎加工费
                    jg += bean.getJgPrice();
                }
            }
        }

        // firstCreateWay 4 shows the send phone, 3 a WeChat-friend label, and any other value the
        // patient name.
        if (data.getFirstCreateWay() == 4) {
            fasongzhi.setText(data.getSendPhone() + "  手机号");
        } else if (data.getFirstCreateWay() == 3) {
            fasongzhi.setText("微信好友");
        } else {
            fasongzhi.setText(data.getPatientName() + "  患者");
        }
        daijian.setText("患者选择了代煎加工，加工费" + (jg == 0 ? "0.00" : jg) + "元。");
        // The logistics link is only offered for order status "2" or "5".
        if ("2".equals(data.getOrderStatus()) || "5".equals(data.getOrderStatus())) {
            mWuliu.setVisibility(View.VISIBLE);
        } else {
            mWuliu.setVisibility(View.GONE);
        }
        getSolutionsBean(data.getOrderNO());
        // chufangBean is assigned here, after which the re-confirm, void and note handlers can
        // read it.
        chufangBean = data;
        // Cleans the first diagnosis: "||" and "," become spaces and the literal text "null" is
        // removed, so "A||B,null" becomes "A B ". When diagnosString is still null the first
        // contains call throws, the catch prints it and the label is left as it was.
        try {
            if (data.getDiagnostics() != null && data.getDiagnostics().size() > 0) {
                diagnosString = data.getDiagnostics().get(0).getDiagnostic();
            }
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

        // The fee list and the prescription list both render data.getConditions(); the custom-drug
        // fee list renders data.getCustomDrug().
        mRvTiaolifangan.setAdapter(new TiaoliAdapter(R.layout.item_tiaoli, data.getConditions()));

        rv_customdrug_feiyong_list.setAdapter(new CustomDrugMingXiAdapter(this, data.getCustomDrug()));


        mRvKaifang.setAdapter(new KaifangAdapter(data.getConditions()));

        // The custom-drug section is shown only when the order has at least one custom drug.
        if (data != null && data.getCustomDrug().size() > 0) {
            ll_ding_zhi_yao_list_container.setVisibility(View.VISIBLE);
        } else {
            ll_ding_zhi_yao_list_container.setVisibility(View.GONE);
        }
        rv_customdrug_list.setAdapter(new CustomDrugChuFangGuanLiAdapter(data.getCustomDrug()));

        mTvOrderState.setText(data.getOrderState());
        // Order states "0", "2" and "6" get the void button; every other state hides it.
        if ("0".equals(data.getOrderStateNum()) || "2".equals(data.getOrderStateNum())) {
            ll_bottom_btn.setVisibility(View.VISIBLE);
            ll_bottom_btn.setText("作废处方");
            ll_bottom_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Blocks voiding when the cached profile has type -1 and docCheckConfig "1",
                    // docCheckType "1" and docCheckState "0"; if any of the four differs, the
                    // payment check in chuFangDetail runs.
                    BusinessCardBean bean  = GsonUtils.parseData(SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL"),BusinessCardBean.class);
                    if (bean.getType() == -1
                            && TextUtils.equals(bean.getDocCheckConfig(),"1")
                            && TextUtils.equals(bean.getDocCheckType(),"1")
                            && TextUtils.equals(bean.getDocCheckState(),"0")){
                        ToastUitl.showCenter("您暂未复合资料，请复合成功后再执行此操作。");
                        return;
                    }
                    chuFangDetail(chufangBean.getOrderNO());
                }
            });
        } else if ("6".equals(data.getOrderStateNum())) {
            ll_bottom_btn.setVisibility(View.VISIBLE);
            ll_bottom_btn.setText("作废处方");
            ll_bottom_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BusinessCardBean bean  = GsonUtils.parseData(SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL"),BusinessCardBean.class);
                    if (bean.getType() == -1
                            && TextUtils.equals(bean.getDocCheckConfig(),"1")
                            && TextUtils.equals(bean.getDocCheckType(),"1")
                            && TextUtils.equals(bean.getDocCheckState(),"0")){
                        ToastUitl.showCenter("您暂未复合资料，请复合成功后再执行此操作。");
                        return;
                    }
                    chuFangDetail(chufangBean.getOrderNO());
                }
            });
        } else {
            ll_bottom_btn.setVisibility(View.GONE);
        }

        // Opens the patient chat with the current order's patientId; the listener is rebound on
        // each load.
        go_im_chat_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgreementDetailActivity.this, IMChatActivity.class);
                intent.putExtra("patientId", data.getPatientId());
                startActivity(intent);
            }
        });


        mTvName.setText(data.getPatientName());
        // Sex 1 shows "女"; every other value shows "男".
        mTvSex.setText(data.getSex() == 1 ? "女" : "男");
        mTvAge.setText(data.getAge() + "岁");
        // A visit time of 0 shows "未设置"; 7 shows "7 天后复诊".
        mTvFuzhenshijian.setText(data.getVisitTime() == 0 ? "未设置" : data.getVisitTime() + " 天后复诊");
        // A missing price or the text "null" leaves the field as it was.
        if (data.getWzPrice() != null && !"null".equals(data.getWzPrice())) {
            mTvBujiaotiaolifei.setText("¥" + data.getWzPrice());
        }

        // The course fee row is shown only when isOpenCourse is exactly "1".
        if (data.getIsOpenCourse() != null) {
            if (TextUtils.equals(data.getIsOpenCourse(), "1")) {
                //开启状态
                bingcheng_rlay.setVisibility(View.VISIBLE);
                tv_bingchengguanlifei.setText("¥" + data.getCoursePrice());
            } else {
                //关闭状态
                bingcheng_rlay.setVisibility(View.GONE);
            }
        } else {
            bingcheng_rlay.setVisibility(View.GONE);
        }

        // Non-zero postage is formatted with "#.00", so 8 gives "¥8.00" and 0.5 gives "¥.50"
        // because the pattern has no required integer digit.
        if (data.getPostage() != 0) {
            DecimalFormat nf = new java.text.DecimalFormat("#.00");
            String scale = nf.format(data.getPostage());
            postageTv.setText("¥" + scale);
        } else {
            postageTv.setText("包邮");
        }
        // Both the full and the short remark views get the same text.
        if (data.getRemarks() != null) {
            mTvBeizhu.setText(data.getRemarks());
            mTvBeizhushou.setText(data.getRemarks());
        }
        mTvZongji.setText("¥" + data.getReceiptsPrice());//实收金额
        // hideCourse "1" hides the totals, the fee toggle and the remark; this runs last so it
        // overrides the visibility set above.
        if (data.getHideCourse() != null) {
            if (TextUtils.equals(data.getHideCourse(), "1")) {
                mLlShouqizongjia.setVisibility(View.GONE);
                mTvFeiyongShou.setVisibility(View.GONE);
                mTvBeizhu.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Reloads once after the void screen returns, using the flag set in chuFangDetail.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isGoZuoFeiPage) {
            initData();
            isGoZuoFeiPage = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement_detail;
    }

    /**
     * Fee line per regimen. Types 10 and 11 multiply unit price by drugMultiple, others by dose,
     * and a price of 0 prints "0.00".
     */
    class TiaoliAdapter extends BaseQuickAdapter<ChuFangDetailBean.ConditionsBean> {

        public TiaoliAdapter(int layoutResId, List<ChuFangDetailBean.ConditionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChuFangDetailBean.ConditionsBean item) {
            TextView mTiaoliName = helper.getView(R.id.tv_tiaoli_name);
            // The title is "方案" plus position + 1 converted by GetNumsToUpper.getCnString.
            mTiaoliName.setText("方案" + GetNumsToUpper.getCnString(helper.getLayoutPosition() + 1));

            TextView mTiaoliFeiyongXiangqing = helper.getView(R.id.tv_tiaolifeiyongxiangqing);
            if (item.getAgentType() == 11 || item.getAgentType() == 10) {
                mTiaoliFeiyongXiangqing.setText("药费(" + item.getUnitPrice() + "x" + item.getDrugMultiple() + ")+加工费(" + item.getJgPrice() + ")");
            } else {
                mTiaoliFeiyongXiangqing.setText("药费(" + item.getUnitPrice() + "x" + item.getDose() + ")+加工费(" + item.getJgPrice() + ")");
            }
            TextView mTvTiaolifeiyong = helper.getView(R.id.tv_tialifeiyong);
            mTvTiaolifeiyong.setText("¥ " + (item.getPrice() == 0 ? "0.00" : item.getPrice()));
        }

    }

    /**
     * Prescription cards for each regimen. The view type is the regimen's agentType, so
     * RecyclerView pools holders per type, and each type builds its own dosage line in mGong.
     */
    class KaifangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ChuFangDetailBean.ConditionsBean> list;
        /**
         * The last-built dosage text and the offsets of its dose, use-count and route parts are
         * written on each bind.
         */
        private SpannableString styledText;
        private int doseEnd;
        private int useCountStart;
        private int useCountEnd;
        private int outStart;
        private int outEnd;

        public KaifangAdapter(List<ChuFangDetailBean.ConditionsBean> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kaifang, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ChuFangDetailBean.ConditionsBean item = list.get(position);

            DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
            bindDefaultViewHolder(defaultViewHolder, item, position);


            TextView mGong = defaultViewHolder.mGong;
            // Types 1, 2 and 8 with versionMark "0" read like "7付,每日2次 X"; with any other mark
            // they read like "7付 每日1付 1付分2次使用 X", where X is outOrIn.
            switch (getItemViewType(position)) {
                case 1:
                case 2:
                    if ("0".equalsIgnoreCase(data.getVersionMark())) {
                        StringBuilder builder = new StringBuilder(item.getDose() + "");
                        doseEnd = builder.length();
                        builder.append("付,每日");
                        useCountStart = builder.length();
                        builder.append(item.getUseCount());
                        useCountEnd = builder.length();
                        builder.append("次 ");
                        outStart = builder.length();
                        builder.append(item.getOutOrIn());
                        outEnd = builder.length();
                        styledText = new SpannableString(builder);
                        mGong.setText(styledText);
                    } else {
                        StringBuilder builder = new StringBuilder(item.getDose() + "");
                        doseEnd = builder.length();
                        builder.append("付 每日1付 1付分");
                        useCountStart = builder.length();
                        builder.append(item.getUseCount());
                        useCountEnd = builder.length();
                        builder.append("次使用 ");
                        outStart = builder.length();
                        builder.append(item.getOutOrIn());
                        outEnd = builder.length();
                        styledText = new SpannableString(builder);
                        mGong.setText(styledText);
                    }
                    // A type-1 regimen with a custom dosage replaces the line with "dose付
                    // customDosage outOrIn".
                    if (getItemViewType(position) == 1){
                        if (!TextUtils.isEmpty(item.getCustomDosage())){
                            mGong.setText(item.getDose()+"付 "+item.getCustomDosage()+" "+item.getOutOrIn());
                        }
                    }
                    break;
                // Type 4 sets no text, and its holders are only reused for type 4, so mGong keeps
                // the layout's own text.
                case 4:
                    break;
                case 3:
                    // Type 3 includes the number of days: dose 7, two uses a day over 14 days
                    // gives "7付 每日2次 共使用14天 X".
                    StringBuilder stringBuilder = new StringBuilder(item.getDose()+"付 每日"+item.getUseCount()+"次 共使用");
                    stringBuilder.length();
                    stringBuilder.append(item.getUseDay());
                    stringBuilder.length();
                    stringBuilder.append("天 ");
                    stringBuilder.append(item.getOutOrIn());
                    SpannableString s = new SpannableString(stringBuilder);
                    mGong.setText(s);
                    break;
                case 8:
                    if ("0".equalsIgnoreCase(data.getVersionMark())) {
                        StringBuilder builder = new StringBuilder(item.getDose() + "");
                        doseEnd = builder.length();
                        builder.append("付,每日");
                        useCountStart = builder.length();
                        builder.append(item.getUseCount());
                        useCountEnd = builder.length();
                        builder.append("次 ");
                        outStart = builder.length();
                        builder.append(item.getOutOrIn());
                        outEnd = builder.length();
                        styledText = new SpannableString(builder);
                        mGong.setText(styledText);
                    } else {
                        StringBuilder builder = new StringBuilder(item.getDose() + "");
                        doseEnd = builder.length();
                        builder.append("付 每日1付 1付分");
                        useCountStart = builder.length();
                        builder.append(item.getUseCount());
                        useCountEnd = builder.length();
                        builder.append("次使用 ");
                        outStart = builder.length();
                        builder.append(item.getOutOrIn());
                        outEnd = builder.length();
                        styledText = new SpannableString(builder);
                        mGong.setText(styledText);
                    }
                    if (getItemViewType(position) == 1){
                        if (!TextUtils.isEmpty(item.getCustomDosage())){
                            mGong.setText(item.getDose()+"付 "+item.getCustomDosage()+" "+item.getOutOrIn());
                        }
                    }
                    break;
                case 10:
                case 11:
                    // Types 10 and 11 show a per-dose weight instead of a dose count: "每日3次 每次9克
                    // X".
                    StringBuilder sb = new StringBuilder("每日" + item.getUseCount());
                    doseEnd = sb.length();
                    sb.append("次 每次");
                    useCountStart = sb.length();
                    sb.append(item.getOneTimeDose());
                    useCountEnd = sb.length();
                    sb.append("克 ");
                    outStart = sb.length();
                    sb.append(item.getOutOrIn());
                    outEnd = sb.length();
                    SpannableString spannable = new SpannableString(sb);
                    mGong.setText(spannable);
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the raw agentType, which is also the switch key in onBindViewHolder.
            return list.get(position).getAgentType();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class DefaultViewHolder extends RecyclerView.ViewHolder {
            protected TextView mViewPrescribeTitleTv;
            protected TextView mGong;
            protected TextView mViewSchemeCardTypeTv;
            protected FlexboxLayout mViewPrescribeSchemeCardGv;
            protected TextView mTvDrugCount;
            private TextView mZjkfOneYjTv;
            protected TextView mViewSchemeCardPriceTv;
            protected TextView mViewPrescribeYizhuEt;
            private View scheme_line;

            public DefaultViewHolder(View itemView) {
                super(itemView);
                mViewSchemeCardTypeTv = itemView.findViewById(R.id.view_scheme_card_type_tv);
                mViewPrescribeSchemeCardGv = itemView.findViewById(R.id.view_prescribe_scheme_card_gv);
                mTvDrugCount = itemView.findViewById(R.id.tv_drug_count);
                mZjkfOneYjTv = itemView.findViewById(R.id.zjkf_one_yj_tv);
                mViewSchemeCardPriceTv = itemView.findViewById(R.id.view_scheme_card_price_tv);
                mGong = itemView.findViewById(R.id.gong);
                mViewPrescribeYizhuEt = itemView.findViewById(R.id.view_prescribe_yizhu_et);
                mViewPrescribeTitleTv = itemView.findViewById(R.id.view_prescribe_title_tv);

                scheme_line = itemView.findViewById(R.id.scheme_line);
            }
        }

        class GaoFangViewHolder extends DefaultViewHolder {
            private TextView mTvShiyong;
            private TextView mTvFuliaoTianjia;
            private TextView mTvBaozhuangFangshi;

            public GaoFangViewHolder(View itemView) {
                super(itemView);

            }
        }

        /**
         * Fills the parts shared by every type: divider, title, type name, price, drug count,
         * advice and drug chips.
         */
        private void bindDefaultViewHolder(DefaultViewHolder holder, ChuFangDetailBean.ConditionsBean item, int position) {

            // The last card hides its divider line.
            if (position == getItemCount() - 1) {
                holder.scheme_line.setVisibility(View.GONE);
            } else {
                holder.scheme_line.setVisibility(View.VISIBLE);
            }
            holder.mViewPrescribeTitleTv.setText("方案" + GetNumsToUpper.getCnString(holder.getLayoutPosition() + 1));
            TextView mViewSchemeCardTypeTv = holder.mViewSchemeCardTypeTv;
            if (allHealthProductsBeanList != null) {
                // The type name is looked up by agentType in the cached catalogue; without the
                // catalogue the label is blank.
                mViewSchemeCardTypeTv.setText(" · " + PrescribeOnlineBasicBean.getDrugTypeNameByType(item.getAgentType(), allHealthProductsBeanList));
            } else {
                mViewSchemeCardTypeTv.setText("");
            }
            int agentType = item.getAgentType();
            TextView mViewSchemeCardPriceTv = holder.mViewSchemeCardPriceTv;
            // Types 10 and 11 show the total drug price labelled "药总价"; others show the per-dose
            // price labelled "单付价".
            if (agentType == 11 || agentType == 10) {
                holder.mZjkfOneYjTv.setText("药总价");
                mViewSchemeCardPriceTv.setText("¥ " + item.getDrugPrice());
            } else {
                holder.mZjkfOneYjTv.setText("单付价");
                mViewSchemeCardPriceTv.setText("¥ " + item.getUnitPrice());
            }
            holder.mTvDrugCount.setText(" (" + item.getDrugs().size() + "味药)");
            holder.mViewPrescribeYizhuEt.setText(item.getWaring());

            FlexboxLayout flexboxLayout = holder.mViewPrescribeSchemeCardGv;
            // Clears the chips first because a recycled holder still holds the previous regimen's
            // drug views.
            flexboxLayout.removeAllViews();
            for (int i = 0; i < item.getDrugs().size(); i++) {
                //添加药名视图
                TextView tv = new TextView(AgreementDetailActivity.this);
                tv.setTextColor(AgreementDetailActivity.this.getResourcesColor(R.color.color_333333));
                tv.setTextSize(15);
                // Each chip has 10dp of right padding and 12dp of bottom padding, which spaces
                // them inside the flexbox.
                tv.setPadding(0, 0, DisplayUtil.dip2px(10), Utils.dp2px(AgreementDetailActivity.this.mContext, 12));
                ChuFangDetailBean.ConditionsBean.DrugsBean drugsBean = item.getDrugs().get(i);
                // A drug gets a brown special-decoction suffix only when its specialDecoctionId is
                // above 1, the regimen is type 2 or 8, and the decoction name is non-empty: "A10g"
                // with name "S" becomes "A10g(S)".
                if (!(drugsBean.getSpecialDecoctionId() > 1) || !(agentType == 8 || agentType == 2)) {
                    tv.setText(drugsBean.getDrugName() + drugsBean.getDrugDose() + drugsBean.getUtil());
                } else {
                    String str1 = drugsBean.getDrugName() + drugsBean.getDrugDose() + drugsBean.getUtil();
                    if (TextUtils.isEmpty(drugsBean.getSpecialDecoctionName())) {
                        tv.setText(str1);
                    } else {
                        tv.setText(Html.fromHtml(str1 + "<font color='#B97949'>(" + drugsBean.getSpecialDecoctionName() + ")</font>"));
                    }
                }
                flexboxLayout.addView(tv);
            }


        }

        private void bindGaoFangViewHolder(GaoFangViewHolder holder, ChuFangDetailBean.ConditionsBean item) {

        }
    }

    /**
     * Fee row per custom-drug group, built from the group's first drug only. A price of 12.5 with
     * checknum 3 shows "¥ 37.50" and "12.5×3". A null list is replaced by an empty one.
     */
    public class CustomDrugMingXiAdapter extends RecyclerView.Adapter<CustomDrugMingXiAdapter.SchemeFeeViewHolder> {
        private List<ChuFangDetailBean.CustomDrugChuFangGuanLi> list;
        private Context context;

        public CustomDrugMingXiAdapter(Context context, List<ChuFangDetailBean.CustomDrugChuFangGuanLi> list) {
            this.context = context;
            this.list = list == null ? new ArrayList<>() : list;
        }

        @Override
        public CustomDrugMingXiAdapter.SchemeFeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_custom_drug_mingxi, parent, false);
            return new SchemeFeeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CustomDrugMingXiAdapter.SchemeFeeViewHolder holder, int position) {
            ChuFangDetailBean.CustomDrugChuFangGuanLi feeGroup = list.get(position);

            // Each group must hold at least one drug, since index 0 is read without a check.
            holder.mItemSchemeFeeNoTv.setText(feeGroup.getDrugs().get(0).getCustomDrugName());
            holder.mItemSchemeFeeFeeTv.setText("¥ " + formatPrice((feeGroup.getDrugs().get(0).getDrugPrice() * feeGroup.getDrugs().get(0).getChecknum())));

            holder.mViewSchemeCardTotalDrugFeeTv.setText(feeGroup.getDrugs().get(0).getDrugPrice() + "×" + feeGroup.getDrugs().get(0).getChecknum());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Rounds through the price's decimal string, so 37.505 becomes 37.51 rather than following
         * its binary value; 4 is BigDecimal.ROUND_HALF_UP, and "#0.00" keeps a leading zero and
         * two decimals.
         */
        private String formatPrice(double price) {
            BigDecimal bd = new BigDecimal(price + "");
            bd = bd.setScale(2, 4);//保留两位小数
            double db = bd.doubleValue();
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(db);
        }

        /**
         * Same half-up rounding to two places as formatPrice, but returns the number for summing.
         */
        private double roundPrice(double price) {
            BigDecimal bd = new BigDecimal(price + "");
            bd = bd.setScale(2, 4);//保留两位小数
            double db = bd.doubleValue();
            DecimalFormat df = new DecimalFormat("#0.00");
            return db;
        }

        /**
         * Rounds each row before adding, so rows of 37.505 and 2.004 sum to 37.51 + 2.00 = 39.51.
         */
        public double getSumPrice() {
            double priceTemp = 0;
            for (int i = 0; i < list.size(); i++) {
                priceTemp += roundPrice(list.get(i).getDrugs().get(0).getDrugPrice() * list.get(i).getDrugs().get(0).getChecknum());
            }
            return priceTemp;
        }

        /**
         * Swaps in a new list and redraws every row; unlike the constructor, a null list is kept
         * as null here.
         */
        public void setData(List<ChuFangDetailBean.CustomDrugChuFangGuanLi> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        class SchemeFeeViewHolder extends RecyclerView.ViewHolder {
            public TextView mItemSchemeFeeNoTv;
            public TextView mItemSchemeFeeFeeTv;
            public TextView mViewSchemeCardTotalDrugFeeTv;
            public TextView mViewSchemeCardTotalProcessFeeTv;

            public SchemeFeeViewHolder(View itemView) {
                super(itemView);
                mItemSchemeFeeNoTv = itemView.findViewById(R.id.item_scheme_fee_no_tv);
                mItemSchemeFeeFeeTv = itemView.findViewById(R.id.item_scheme_fee_fee_tv);
                mViewSchemeCardTotalDrugFeeTv = itemView.findViewById(R.id.view_scheme_card_total_drug_fee_tv);
                mViewSchemeCardTotalProcessFeeTv = itemView.findViewById(R.id.view_scheme_card_total_process_fee_tv);
            }
        }
    }
}
