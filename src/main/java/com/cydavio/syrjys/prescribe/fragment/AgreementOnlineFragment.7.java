package com.cydavio.syrjys.prescribe.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.SPUtils;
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
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.main.ui.ActivityDetailsActivity;
import com.cydavio.syrjys.prescribe.adapter.AgreementNewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.bean.DiagnosBean;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PlasterBannerBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.lzy.okgo.model.Response;
import java.util.ArrayList;
import java.util.List;

public class AgreementOnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {
    @BindView(R.id.buy_restrict_context)
    TextView buy_restrict_context;
    @BindView(R.id.bianbin_line_view)
    View bianbin_line_view;
    @BindView(R.id.effect_et_view_line)
    View effect_et_view_line;

    @BindView(R.id.iv_guanggao)
    RoundedImageView iv_guanggao;
    @BindView(R.id.iv_close_guanggao)
    ImageView iv_close_guanggao;
    @BindView(R.id.rl_top_guanggao)
    RelativeLayout rl_top_guanggao;


    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;
    public List<DiagnosBean> mZhengxingSelectedList = new ArrayList<>();
    private List<SchemeCardBean> tempListScheme;
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    private String type, phoneNum;
    private String wzPrice = "";
    private String orderNO = "";
    private String fromType, dialogType = "-1";
    private QueryYztAppSetBean queryYztAppSetBean;
    private PreViewTonningSolutionsUpdateNullBean nullBean;
    public boolean isFromSomeoneHistorySchemeActivity = false;
    private String agreementId;
    AgreementNewDrugSchemAdapter mSchemeCardAdapter;

    public PreViewTonningSolutionsBean solutionsBean;
    private PtysItemBean ptysItemBean;


    /**
     * Returns false when ptysItemBean is null or firstCreateWay is outside 1..4, and true
     * otherwise. solutionsBean must be set whenever ptysItemBean is.
     */
    private boolean doPtysUpdataHandle() {
        if (null != ptysItemBean) {
            if (null == ptysItemBean || solutionsBean.getFirstCreateWay() >= 1 && solutionsBean.getFirstCreateWay() <= 4) {
                if (solutionsBean.getFirstCreateWay() == 2) {
                    type = "2";
                }
                // A missing WeChat client reports failure to the presenter but still returns true.
                if (solutionsBean.getFirstCreateWay() == 3) {
                    boolean installed = ClubUtils.isWxInstall(mContext);
                    if (!installed) {
                        mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                        ToastUitl.show("未安装微信客户端", 0);
                    }
                }
                if (solutionsBean.getFirstCreateWay() == 4) {
                    dialogType = "1";
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void getGuanGaoDataView(PlasterBannerBean bannerBean) {
        if (bannerBean == null) {
            rl_top_guanggao.setVisibility(View.GONE);
            return;
        }
        rl_top_guanggao.setVisibility(View.VISIBLE);

        // The banner is kept on the image view so the click listener can read back whichever
        // banner is shown last. A null banner hides the whole row.
        iv_guanggao.setTag(R.id.glide_image_tag, bannerBean);
        ImageLoaderUtils.display(getContext(), iv_guanggao, bannerBean.getBannerUrl());

    }

    private void doShowTopGuangGao() {
        // Listeners are attached before the data request, so a banner that arrives later is
        // already clickable.
        iv_guanggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }

                PlasterBannerBean bannerBean = (PlasterBannerBean) v.getTag(R.id.glide_image_tag);
                if (bannerBean != null) {
                    doBannerAction(bannerBean);
                }
            }
        });
        iv_close_guanggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing needs the network too. The row is hidden locally before the presenter is
                // told.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                rl_top_guanggao.setVisibility(View.GONE);
                mOnlineFragmentPresenter.closeGuangGao();
            }
        });
        mOnlineFragmentPresenter.getGuanGaoData();
    }

    private void doBannerAction(PlasterBannerBean bannerBean) {
        Bundle bundle = new Bundle();
        // Link types other than 1, 2, 3 and 5 do nothing.
        switch (bannerBean.getLinkType()) {
            case 1:
                String value = SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml");
                // An article opens as a web page only when "jumpHtml" is "1" and a page address is
                // stored. Otherwise the native article screen is used.
                if (TextUtils.equals("1", value) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
                    AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + bannerBean.getLinkId()));
                    return;
                }
                //跳转到文章
                bundle.putString("articlid", bannerBean.getLinkId());
                startActivity(ClubArticleActivity.class, bundle);
                break;
            case 2:
                //跳转到活动
                bundle.putString("id", bannerBean.getLinkId());
                startActivity(ActivityDetailsActivity.class, bundle);
                break;
            case 3:
                //跳转到商品
                bundle.putString("goodsIds", bannerBean.getLinkId());
                startActivity(GoodsDetailsActivity.class, bundle);
                break;
            case 5:
                //外链
                bundle.putString("url", bannerBean.getBannerLink());
                bundle.putString("title", bannerBean.getBannerName());
                startActivity(AdwareWebActivity2.class, bundle);
                break;
        }
    }


    private void laoYuanDs(EditText et) {
        if (et == null) {
            return;
        }
        // Clearing focus first makes requestFocus take effect even if the field already has focus.
        et.clearFocus();
        et.requestFocus();
        et.setHintTextColor(Color.parseColor("#EC8193"));
        // Which line turns red depends on whether bianBing is empty, not on which field was
        // passed.
        if (TextUtils.isEmpty(yulanBeans.getBianBing())) {
            bianbin_line_view.setBackgroundColor(Color.parseColor("#DA0428"));
        } else {
            effect_et_view_line.setBackgroundColor(Color.parseColor("#DA0428"));
        }
        Utils.showKeyboard(getContext(), et);
    }

    //  激活软键盘
    private void laoYuanDsNew(EditText et1) {
        if (et1 == null) {
            return;
        }
        et1.clearFocus();
        et1.requestFocus();
        et1.setBackgroundResource(R.drawable.shape_4dp_feecee_corners);
        et1.setHintTextColor(Color.parseColor("#EC8193"));
        Utils.showKeyboard(getContext(), et1);
    }


    public void saveAndBack() {
        SPUtils.setSharedStringData(getContext(), "fromType", fromType);
        SPUtils.setSharedStringData(getContext(), "phoneNum", phoneNum);
        //存储数据
        if (mSchemeCardAdapter != null) {
            // Cards are copied from the adapter before serializing, so the draft holds the list as
            // currently edited.
            saveBeans.setSchemeCardBeen(mSchemeCardAdapter.getData());
        }
        saveBeans.setSymptomsIdea(getSymptomsIdea());
        String json = new Gson().toJson(saveBeans);
        LogUtils.e("OnlineFragment", "" + json);
        // With no order number, the draft is stored under the "saveDataOnline" key. orderNO is
        // then reset to "" so later saves still see that there is no order.
        if ("".equals(orderNO)) orderNO = "saveDataOnline";
        SPUtils.setSharedStringData(mContext, orderNO, json);
        if ("saveDataOnline".equals(orderNO)) orderNO = "";
        getActivity().finish();
    }


    /**
     * 赋值（二次修改）
     */
    private void setModify() {
        // Fills the fields on a new thread. handler and handler1 are signalled only at the end,
        // after every field is set. getConditioningRecord() must be non-null, because its size()
        // is read before any check.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("online", "Runnable+++++++");
                String otherDia = solutionsBean.getOtherDia();
                mZhengxingSelectedList.clear();
                yulanBeans.setScenarioName(solutionsBean.getScenarioName());
                yulanBeans.setEffect(solutionsBean.getEffect());
                yulanBeans.setAstricts(solutionsBean.getAstricts());
                yulanBeans.setZhengXing(otherDia);
                // The course price is copied only when the app setting isShowCourseManage is "1".
                if (solutionsBean.getCoursePrice() != null && queryYztAppSetBean != null && queryYztAppSetBean.getIsShowCourseManage() != null &&
                        TextUtils.equals(queryYztAppSetBean.getIsShowCourseManage(), "1")) {
                    yulanBeans.setCoursePrice(solutionsBean.getCoursePrice());
                }

                // Blank entries are skipped, but kept names are not trimmed. The list always ends
                // with the "添加证型" entry, even when empty. For example, "A, ,B" gives [A, B, 添加证型].
                if (otherDia != null && otherDia.length() > 0) {
                    String[] diagnosArr = otherDia.split(",");
                    for (int i = 0; i < diagnosArr.length; i++) {
                        if (TextUtils.isEmpty(diagnosArr[i].trim())) {
                            continue;
                        }
                        DiagnosBean diagnosBen = new DiagnosBean();
                        diagnosBen.setName(diagnosArr[i]);
                        mZhengxingSelectedList.add(diagnosBen);
                    }
                    DiagnosBean diagnosBen = new DiagnosBean();
                    diagnosBen.setName("添加证型");
                    mZhengxingSelectedList.add(diagnosBen);
                } else {
                    DiagnosBean diagnosBen = new DiagnosBean();
                    diagnosBen.setName("添加证型");
                    mZhengxingSelectedList.add(diagnosBen);
                }
                tempListScheme = new ArrayList<>();
                // useCount goes through Integer.parseInt, so it must print as a whole number.
                // Anything else throws on this thread.
                for (int i = 0; i < solutionsBean.getConditioningRecord().size(); i++) {
                    PreViewTonningSolutionsBean.ConditioningRecordBean r = solutionsBean.getConditioningRecord().get(i);
                    SchemeCardBean schemeCardBean = new SchemeCardBean();
                    schemeCardBean.setUseCount(Integer.parseInt("" + r.getUseCount()));
                    schemeCardBean.setDose(r.getDose());
                    schemeCardBean.setIsHideGram(r.getIsHideGram());
                    schemeCardBean.setOutOrIn(r.getOutOrIn());
                    schemeCardBean.setWaring("" + r.getWaring());
                    schemeCardBean.setType(r.getAgentType());
                    schemeCardBean.setAgentTypeState(r.getAgentTypeState());
                    schemeCardBean.setUseDay(r.getUseDay());
                    schemeCardBean.setPack(r.getPack());
                    schemeCardBean.setPackName(r.getPackName());
                    schemeCardBean.setExcipient(r.getExcipient());
                    schemeCardBean.setExcipientName(r.getExcipientName());
                    schemeCardBean.setCustomDosage(r.getCustomDosage());
                    schemeCardBean.setCustomId(r.getCustomId());
                    schemeCardBean.setIsCustom(r.getIsCustom());
                    schemeCardBean.setCombination(r.getCombination());
                    schemeCardBean.setDosageContent(r.getDosageContent());

                    // Excipient presence is kept only for solution type 3 and cleared for all
                    // others.
                    if (solutionsBean.getType() == 3) {
                        schemeCardBean.setExcipientPresence(r.getExcipientPresence());
                    } else {
                        schemeCardBean.setExcipientPresence(null);
                    }
                    schemeCardBean.setOneTimeDose(r.getOneTimeDose());

                    //大粉倍率取第一味药的倍率
                    if (solutionsBean.getConditioningRecord().get(i).getDrugRecord() != null && solutionsBean.getConditioningRecord().get(i).getDrugRecord().size() > 0)
                        schemeCardBean.setDafenTimes(solutionsBean.getConditioningRecord().get(i).getDrugRecord().get(0).getDrugMultiple());

                    List<DrugBean> stringBeens = new ArrayList<>();
                    if (solutionsBean.getConditioningRecord() != null && solutionsBean.getConditioningRecord().get(i).getDrugRecord() != null) {
                        for (PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean item : solutionsBean.getConditioningRecord().get(i).getDrugRecord()) {
                            DrugBean drugBen = new DrugBean();
                            // The drug type state is not copied when the agent type state is 1.
                            if (r.getAgentTypeState() != 1) {
                                drugBen.setDrugTypeState(item.getDrugTypeState());
                            }
                            // The dose is cut to a whole number, so fractions of a gram are lost.
                            drugBen.setWeight((int) item.getDrugDose());
                            drugBen.setName(item.getDrugName());
                            drugBen.setPrice((item.getDrugPrice()) + "");
                            drugBen.setId(item.getId());
                            drugBen.setUtil(item.getUtil());
                            drugBen.setMasterId(item.getMasterId());
                            drugBen.setType(r.getAgentType());
                            drugBen.setConvertRate(item.getConvertRate());
                            drugBen.setIsNewConvertRate(item.getIsNewConvertRate());
                            drugBen.setOldConvertRate(item.getOldConvertRate());
                            drugBen.setNewConvertRate(item.getNewConvertRate());
                            drugBen.setDafenTimes(item.getDrugMultiple());
                            drugBen.setSpecialDecoctionId(item.getSpecialDecoctionId());
                            drugBen.setSpecialDecoctionName(item.getSpecialDecoctionName());
                            drugBen.setHealthProType(item.getHealthProType());
                            drugBen.setWaringType(item.getWaringType());
                            drugBen.describes = item.getDescribes();
                            // An empty or literal "null" stockcount counts as in stock. Otherwise
                            // a count of 0 or less flags the drug; a non-numeric count throws.
                            if (!TextUtils.isEmpty(item.getStockcount()) && !"null".equalsIgnoreCase(item.getStockcount())) {
                                drugBen.setSjsjds(Integer.parseInt(item.getStockcount()) <= 0);
                            } else {
                                drugBen.setSjsjds(false);
                            }
                            stringBeens.add(drugBen);
                        }
                    }
                    schemeCardBean.setDrugList(stringBeens);
                    tempListScheme.add(schemeCardBean);
                }

                yulanBeans.setTiaoLiFList(solutionsBean.getConditioningRecord());
                // Preview, fee and save fields are only filled when the adapter already holds
                // scheme cards.
                if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData() != null && mSchemeCardAdapter.getData().size() > 0) {
                    setYuLan();
                    yulanBeans.setFuZhenTime(solutionsBean.getVisitTime());
                    // A fee of 0 or less shows as empty in the preview, but saveBeans still gets
                    // the raw value.
                    if (solutionsBean.getWzPrice() <= 0) {
                        //问诊费
                        wzPrice = "";
                        yulanBeans.setWzPrice("");
                    } else {
                        wzPrice = solutionsBean.getWzPrice() + "";
                        yulanBeans.setWzPrice(solutionsBean.getWzPrice() + "");
                    }
                    saveBeans.setWzPrice(solutionsBean.getWzPrice());
                    //其他费用
                    yulanBeans.setQtPrice(solutionsBean.getGoodsPrice());
                }
                handler.sendEmptyMessage(1);
                handler1.sendEmptyMessage(1);
            }
        }).start();

    }

    @Override
    public void getSolutionsBeanView(int code, Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
        if (code == 1) {
            if (getActivity() == null) return;
            // 1001 is the only response code that is handled. Others are ignored without a
            // message.
            if (1001 == response.body().respCode) {
                PreViewTonningSolutionsBean bodyS = response.body().data;
                if (nullBean != null) {
                    // Replaces the server data with nullBean. Fields whose value is null or "" are
                    // removed first, so they take the bean's defaults when parsed. For example
                    // {"a":"","b":1} becomes {"b":1}.
                    String s = new Gson().toJson(nullBean).replaceAll("\"[^\"]+\":null,", "")
                            .replaceAll("\"[^\"]+\":\"\",", "")
                            .replaceAll(",\"[^\"]+\":null", "")
                            .replaceAll(",\"[^\"]+\":\"\"", "");
                    bodyS = new Gson().fromJson(s,
                            PreViewTonningSolutionsBean.class);
                    LogUtils.e("s = " + s);
                }

                // Set even when the body is null.
                isFromSomeoneHistorySchemeActivity = true;
                if (bodyS != null) {
                    // The visit time is always reset to 0 before the bean is handed on.
                    bodyS.setVisitTime(0);/*随访时间清零*/
                }

                setSolutionsBean(new Gson().toJson(bodyS));
                if (bodyS != null) {
                    // With an agreementId the whole scheme is filled in. Otherwise only the
                    // purchase restrictions are shown, each prefixed with "·". For example, A and
                    // B give "·A·B".
                    if (!TextUtils.isEmpty(agreementId)) {
                        setModify();
                    } else {

                        if (bodyS.getAstricts() != null && bodyS.getAstricts().size() > 0) {
                            yulanBeans.setAstricts(bodyS.getAstricts());
                            StringBuilder bulder = new StringBuilder();
                            for (PreViewTonningSolutionsBean.AstrictsBean item : bodyS.getAstricts()) {
                                bulder.append("·" + item.getAstrictName());
                            }
                            buy_restrict_context.setText(bulder.toString());
                        }
                    }
                }
            }

        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a scheme not loaded from solutionsBean is stored as a draft, under the same key
        // rule as saveAndBack. Unlike saveAndBack, the card list is not refreshed from the adapter
        // first.
        if (solutionsBean == null) {
            if (saveBeans != null) {
                String json = new Gson().toJson(saveBeans);
                LogUtils.e("OnlineFragment", "" + json);
                if ("".equals(orderNO)) orderNO = "saveDataOnline";
                SPUtils.setSharedStringData(mContext, orderNO, json);
                if ("saveDataOnline".equals(orderNO)) orderNO = "";
            }
        }
    }

}
