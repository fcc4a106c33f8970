package com.cydavio.syrjys.prescribe.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.SystemUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.goods.ui.GoodsDetailsActivity;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.ui.ActivityDetailsActivity;
import com.cydavio.syrjys.prescribe.adapter.NewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.prescribe.bean.DiagnosBean;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PlasterBannerBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.view.ConvertRatePopupWindow;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {


    @BindView(R.id.iv_guanggao)
    RoundedImageView iv_guanggao;
    @BindView(R.id.iv_close_guanggao)
    ImageView iv_close_guanggao;
    @BindView(R.id.rl_top_guanggao)
    RelativeLayout rl_top_guanggao;
    @BindView(R.id.bianbin_line_view)
    View bianbin_line_view;


    public PreViewTonningSolutionsBean solutionsBean;
    private PtysItemBean ptysItemBean;
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    /**
     * 用来存储到本地json数据
     */
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    private PreViewTonningSolutionsUpdateNullBean nullBean;
    private ConvertRatePopupWindow convertRatePopupWindow;
    NewDrugSchemAdapter mSchemeCardAdapter;
    public List<CustomDrug> customDrugList;


/**
     * 创建并弹出转化转化率dialog
     */
    private void createConvertRateDialog(List<DrugBean> drugBeanList) {
        // Only one conversion-rate popup at a time. The field is cleared on dismiss, so a later
        // call can create a new one.
        if (convertRatePopupWindow != null) return;
        // Extra top offset for the popup; it stays 0 on every model but the one checked below.
        int dp30 = 0;
        //该机型顶部需额外偏移30dp
        if (SystemUtil.getSystemModel().equalsIgnoreCase("VTR-AL00")) {
            dp30 = Utils.dp2px(getContext(), 30);
        }
        try {
            convertRatePopupWindow = new ConvertRatePopupWindow(getActivity(), rl_container,dp30, drugBeanList, new ConvertRatePopupWindow.DrugTypeWindowListener() {
                @Override
                public void onDrugTypeWindowCreate() {
                }

                @Override
                public void onDrugTypeWindowDismiss() {
                    convertRatePopupWindow = null;
                }


                @Override
                public void onClickIKnow() {
                    // Drugs confirmed here are added to the history, and the whole list is written
                    // back as JSON under "historyRateDrug".
                    historyRateDrug.addAll(drugBeanList);

                    SPUtils.setSharedStringData(MyApplication.getContext(), "historyRateDrug", GsonUtils.toJson(historyRateDrug));

                    List<PreViewTonningSolutionsBean.ConditioningRecordBean> recordBeanList = yulanBeans.getTiaoLiFList();
                    // Neither list is null-checked, so getTiaoLiFList() and every getDrugRecord()
                    // must be non-null here.
                    for (PreViewTonningSolutionsBean.ConditioningRecordBean bean : recordBeanList) {
                        List<PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean> drugRecordBeans = bean.getDrugRecord();
                        for (PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean bean1 : drugRecordBeans) {
                            // Clears the new-rate mark on every drug record before the preview is
                            // shown again.
                            bean1.setIsNewConvertRate(0.0);
                        }
                    }

                    showPreviewDialog();
                }
            });
        } catch (Throwable e) {
            // If the constructor throws, the field is never assigned and stays null, so the next
            // call tries again.
            postCatchedException(e);
        }
    }

    /**
     * 处理已有方案的情况
     */
    private boolean doPtysUpdataHandle() {
        // Passes only when ptysItemBean is set and firstCreateWay is 1 to 4; the ptysItemBean ==
        // null branch can never apply after the first check. Way 1 returns true without any
        // presenter call.
        if (!(ptysItemBean != null && (ptysItemBean == null || (solutionsBean.getFirstCreateWay() >= 1 && solutionsBean.getFirstCreateWay() <= 4)))) {
            return false;
        }
        if (solutionsBean.getFirstCreateWay() == 2) {
            type = "2";
            // Gender is sent as "0" for rb_nan and "1" otherwise. saveAndBack stores "男"/"女"
            // instead.
            mOnlineFragmentPresenter.upData(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
        }

        if (solutionsBean.getFirstCreateWay() == 3) {
            if (ClubUtils.isWxInstall(mContext)) {
                mOnlineFragmentPresenter.upData2(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
            } else {
                // Without WeChat the presenter is told the prescription failed, and nothing is
                // uploaded.
                mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
            }
        }

        if (solutionsBean.getFirstCreateWay() == 4) {
            // dialogType is set before upData3 is called.
            dialogType = "1";
            mOnlineFragmentPresenter.upData3(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
        }
        return true;
    }

    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;

    /**
     * 设置顶部广告的点击与关闭，并请求广告数据
     */
    private void doShowTopGuangGao() {
        iv_guanggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Banner clicks are ignored while offline.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                // The tag is set only by getGuanGaoDataView, so it is null until banner data has
                // arrived.
                PlasterBannerBean tag = (PlasterBannerBean) view.getTag(R.id.glide_image_tag);
                if (tag != null) {
                    doBannerAction(tag);
                }
            }
        });

        iv_close_guanggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing also needs the network, so offline the banner stays visible and the
                // server is not told.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                // The banner is hidden locally first, without waiting for the presenter's result.
                rl_top_guanggao.setVisibility(View.GONE);
                mOnlineFragmentPresenter.closeGuangGao();
            }
        });

        mOnlineFragmentPresenter.getGuanGaoData();
    }

    @Override
    public void getGuanGaoDataView(PlasterBannerBean bean) {
        // A null bean means there is no banner, so the whole top area is hidden.
        if (bean == null) {
            rl_top_guanggao.setVisibility(View.GONE);
        } else {
            rl_top_guanggao.setVisibility(View.VISIBLE);
            iv_guanggao.setTag(R.id.glide_image_tag, bean);
            ImageLoaderUtils.display(getContext(), iv_guanggao, bean.getBannerUrl());
        }
    }

    private void doBannerAction(PlasterBannerBean bean) {
        Bundle bundle = new Bundle();
        // Only link types 1, 2, 3 and 5 act. Any other value does nothing.
        switch (bean.getLinkType()) {
            case 1:
                // The web article page is used only when "jumpHtml" is "1" and
                // "resetPageEssayDetail" holds a base URL. Otherwise the native article screen
                // opens.
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
                    AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + bean.getLinkId()));
                } else {
                    bundle.putString("articlid", bean.getLinkId());
                    startActivity(ClubArticleActivity.class, bundle);
                }
                break;
            case 2:
                bundle.putString("id", bean.getLinkId());
                startActivity(ActivityDetailsActivity.class, bundle);
                break;
            case 3:
                bundle.putString("goodsIds", bean.getLinkId());
                startActivity(GoodsDetailsActivity.class, bundle);
                break;
            case 5:
                bundle.putString("url", bean.getBannerLink());
                bundle.putString("title", bean.getBannerName());
                startActivity(AdwareWebActivity2.class, bundle);
                break;
        }
    }

    /**
     * 高亮提示输入框并弹出键盘
     */
    private void laoYuanDs(EditText mEditText) {
        if (mEditText == null) {
            return;
        }
        mEditText.clearFocus();
        mEditText.requestFocus();
        mEditText.setHintTextColor(Color.parseColor("#EC8193"));
        // The warning colour goes to the shared bianbin line, not to the field itself.
        // laoYuanDsNew changes the field background instead.
        bianbin_line_view.setBackgroundColor(Color.parseColor("#DA0428"));
        Utils.showKeyboard(getContext(), mEditText);
    }

    private void laoYuanDsNew(EditText mEditText) {
        if (mEditText == null) {
            return;
        }
        mEditText.clearFocus();
        mEditText.requestFocus();
        mEditText.setBackgroundResource(R.drawable.shape_4dp_feecee_corners);
        mEditText.setHintTextColor(Color.parseColor("#EC8193"));
        Utils.showKeyboard(getContext(), mEditText);
    }

    /**
     * 已确认过转化率的药品记录
     */
    private List<DrugBean> historyRateDrug = new ArrayList<>();

    /**
     * 返回时将当前处方数据保存到本地
     */
    public void saveAndBack() {
        SPUtils.setSharedStringData(getContext(), "fromType", fromType);
        SPUtils.setSharedStringData(getContext(), "phoneNum", phoneNum);

        // An empty or null list leaves whatever custom drugs saveBeans already held.
        if (null != customDrugList && customDrugList.size() > 0) {
            saveBeans.setCustomDrugList(customDrugList);
        }
        if (mSchemeCardAdapter != null) {
            try {
                // If reading the adapter fails, the previously stored scheme cards are kept.
                saveBeans.setSchemeCardBeen(mSchemeCardAdapter.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (null != saveBeans && !TextUtils.isEmpty(getSymptomsIdea())) {
            saveBeans.setSymptomsIdea(getSymptomsIdea());
        }

        if (null != yulanBeans.getZhengXing() && !TextUtils.isEmpty(yulanBeans.getZhengXing())) {
            // Comma-separated names, e.g. "a,b" becomes two DiagnosBean entries. Trailing empty
            // parts are dropped by split, but "a,,b" yields an empty middle name.
            String[] zhengXingS = yulanBeans.getZhengXing().split(",");
            List<DiagnosBean> diagnosBeen = new ArrayList<>();
            for (int i = 0; i < zhengXingS.length; i++) {
                DiagnosBean bean = new DiagnosBean();
                bean.setName(zhengXingS[i]);
                diagnosBeen.add(bean);
            }
            saveBeans.setDiagnosBeen(diagnosBeen);
        }
        if (null != yulanBeans.getBianBing() && !TextUtils.isEmpty(yulanBeans.getBianBing())) {
            String[] bianbingS = yulanBeans.getBianBing().split(",");
            List<DiagnosBean> bianbingBeens = new ArrayList<>();
            for (int i = 0; i < bianbingS.length; i++) {
                DiagnosBean bianbingBean = new DiagnosBean();
                bianbingBean.setName(bianbingS[i]);
                bianbingBeens.add(bianbingBean);
            }
            saveBeans.setBianbingBeen(bianbingBeens);
        }
        // Patient fields are saved only for a new record (no id) when the patient input view is
        // shown.
        if (TextUtils.isEmpty(saveBeans.getId()) && isNeedShowInputPatientInfoView) {
            saveBeans.setName(et_huanzhe_name.getText().toString().trim());
            saveBeans.setAge(et_huanzhe_age.getText().toString().trim());
            saveBeans.setPatientAgeMonth(et_huanzhe_month_age.getText().toString().trim());
            saveBeans.setGender(rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "男" : "女");
        }
        //保存数据到本地
        String json = new Gson().toJson(saveBeans);
        LogUtils.e("OnlineFragment", json + "");
        // With no order number, the draft goes under the default key "saveDataOnline".
        if ("".equals(orderNO)) {
            orderNO = "saveDataOnline";
        }
        SPUtils.setSharedStringData(mContext, orderNO, json);

        // The default key is reset to "" afterwards, so the field is empty again the next time a
        // draft is saved.
        if ("saveDataOnline".equals(orderNO)) {
            orderNO = "";
        }
        // addLessDrug runs only after the draft has been written.
        addLessDrug();
    }

    /**
     * 第一次处方方式
     */
    private String firstCreateWay;


    /**
     * 判断是否需要获取患者信息
     */
    private boolean isNeedShowInputPatientInfoView;

    private String fromType;

    /**
     * 患者手机号
     */
    private String phoneNum;

    private String orderNO = ""; //本地保存数据所用的key，为空时使用默认key
    private String dialogType = "-1";

    private String type;


    @BindView(R.id.rl_container)
    LinearLayout rl_container;

    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name;
    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age;
    @BindView(R.id.et_huanzhe_month_age)
    EditText et_huanzhe_month_age;
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;
}
