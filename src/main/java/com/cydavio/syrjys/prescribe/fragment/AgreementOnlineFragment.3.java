package com.cydavio.syrjys.prescribe.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.prescribe.adapter.AgreementNewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.adapter.AgreementSchemeFeeAdapterNew;
import com.cydavio.syrjys.prescribe.bean.DosePrice;
import com.cydavio.syrjys.prescribe.bean.LimitListBean;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.ui.EditPrescriptionPlusActivity;
import com.cydavio.syrjys.prescribe.ui.RemarkActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgreementOnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {

    @BindView(R.id.tv_zhankai)
    TextView tv_zhankai;

    @BindView(R.id.cb_daijian)
    CheckBox cb_daijian;
    @BindView(R.id.fragment_online_note_et)
    TextView noteEt;

    @BindView(R.id.ll_mingxi_container)
    LinearLayout ll_mingxi_container;


    AgreementNewDrugSchemAdapter mSchemeCardAdapter;
    AgreementSchemeFeeAdapterNew mSchemeFeeAdapter;

    private DosePrice dosePrice;
    private DosePrice mDosePrice;
    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;


    public PrescribeOnlineBasicBean mBasicDatas;

    public PreViewTonningSolutionsBean solutionsBean;
    /**
     * 用与接收预览的数据
     */
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    /**
     * 用于开处方
     */
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    private String patientId;
    /**
     * 预开处方的号
     */
    private String orderNO = "";
    private int YP_TYPE = 0;

    /**
     * Each id listed here needs a matching case below, or the click falls through to default and
     * does nothing.
     */
    @OnClick({2131299439, 2131296628, 2131298372, 2131297914, 2131297219, 2131297220, 2131297221, 2131298194,
            2131297267, 2131296524})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zhankai:
                // The expanded state is read from and saved to shared preferences under "mingxi",
                // so it carries over to later screens. The label, the visibility and the saved
                // flag must change together.
                if (!SPUtils.getSharedBooleanData(mContext, "mingxi")) {
                    tv_zhankai.setText("收起");
                    ll_mingxi_container.setVisibility(View.VISIBLE);
                    SPUtils.setSharedBooleanData(mContext,"mingxi",true);
                } else {
                    tv_zhankai.setText("明细");
                    ll_mingxi_container.setVisibility(View.GONE);
                    SPUtils.setSharedBooleanData(mContext,"mingxi",false);
                }
                break;

            case R.id.cb_daijian:
                //验证代煎是勾选可能需要判断剂数是否满足
                int num = 0;
                //没有任何方案的剂数达到代煎起始剂数时取消勾选
                boolean uncheck = true;
                // If parsing a start number fails or dosePrice is null, the loop stops there and
                // whatever num and uncheck had reached is used.
                try {
                    // Dose thresholds are only checked when YP_TYPE is non-zero. Otherwise num
                    // stays 0 and uncheck stays true, so the box is always cleared.
                    if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData().size() > 0 && YP_TYPE != 0) {
                        for (SchemeCardBean schemeCardBean : mSchemeCardAdapter.getData()) {
                            if (schemeCardBean.getType() == 2) {
                                if (schemeCardBean.getDose() >= Integer.parseInt(dosePrice.getExcellentDecoctionStartNum())) {
                                    // A single scheme that meets its own type's start dose is
                                    // enough to keep the box checked.
                                    uncheck = false;
                                } else if (num == 2) {
                                    num = 3;
                                } else if (num != 3) {
                                    num = 1;
                                }

                            } else if (schemeCardBean.getType() == 8) {
                                if (schemeCardBean.getDose() >= Integer.parseInt(dosePrice.getDecoctionStartNumNew())) {
                                    uncheck = false;
                                } else if (num == 1) {
                                    num = 3;
                                } else if (num != 3) {
                                    num = 2;
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                }
                setTv_Dj_Info(num);
                if (uncheck) {
                    // Unchecking here also fires OnCheckedChangeListener, so the fee total is
                    // recalculated.
                    cb_daijian.setChecked(false);
                }
                break;
            case R.id.fragment_online_note_et:
                RemarkActivity.startActivityForResult(this, noteEt.getText().toString(), 2323);
                break;
            case R.id.prescribe_online_add_scheme_card_btn:
                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    if (mBasicDatas != null && dosePrice != null) {
                        EditPrescriptionPlusActivity.startActivity(getActivity(), mBasicDatas, null, -1, patientId, orderNO, mDosePrice, "", false, false, false);

                    } else {
                        ToastUitl.showCenter("没有药品信息请重试");
                    }
                } else {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                }
                break;
            case R.id.ll_history_scheme://历史处方
                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    if (mBasicDatas != null && dosePrice != null) {
                        EditPrescriptionPlusActivity.startActivityAndToMoBanAcitviyt(getActivity(), mBasicDatas, null, -1, patientId, orderNO, mDosePrice, "", false, false, false);
                    } else {
                        ToastUitl.showCenter("没有药品信息请重试");
                    }
                } else {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                }
                break;
            case R.id.bingcheng_tv:
                //病程，pfType为2时不能再修改病程的参数
                if (solutionsBean != null && solutionsBean.getPfType() != null && TextUtils.equals(solutionsBean.getPfType(), "2")) {
                    return;
                }
                // All values are sent as strings. Without a fee adapter, both prices are sent as
                // "0".
                Map map = new HashMap();
                if (mSchemeFeeAdapter != null) {
                    map.put("allPrice", "" + mSchemeFeeAdapter.getDrugSumPrice());
                    map.put("maxPrice", "" + mSchemeFeeAdapter.getDrugTallPrice());
                } else {
                    map.put("allPrice", "" + 0);
                    map.put("maxPrice", "" + 0);

                }
                //当前的病程价格
                map.put("coursePrice", "" + yulanBeans.getCoursePrice());
                map.put("isOpenCourse", "" + yulanBeans.getIsOpenCourse());
                //病程过往的参数
                map.put("zhzx", yulanBeans.getZhzx());
                map.put("yyfk", yulanBeans.getYyfk());
                map.put("fztx", yulanBeans.getFztx());

                // Results from this page, the remark page (2323) and the limit page (1226) are
                // told apart only by their request codes.
                AdwareWebActivity2.startActivityForResult(AgreementOnlineFragment.this, Utils.editUrl(AppConstant.URL.WEB_IP + "weixin/app/courseManagementSet_v462.html"), GsonUtils.toJson(map), 1412);


                break;
            //线上预览
            case R.id.online_yulan_btn:

                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    // Preview starts with a dose config query. When offline, nothing is requested
                    // and only a toast is shown.
                    mOnlineFragmentPresenter.queryDoseConfig();

                } else {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                }
                break;
            case R.id.go_buy_restrict_tv:
                List<LimitListBean> limitListBeans = new ArrayList<>();
                // Only the id and name of each restriction are passed to the limit page.
                for (PreViewTonningSolutionsBean.AstrictsBean astrictsBean : yulanBeans.getAstricts()) {
                    LimitListBean limitListBean = new LimitListBean();
                    limitListBean.setId(astrictsBean.getId());
                    limitListBean.setAstrictName(astrictsBean.getAstrictName());
                    limitListBeans.add(limitListBean);
                }
                AdwareWebActivity2.startActivityForResult(AgreementOnlineFragment.this, Utils.editUrl(AppConstant.WebUrlClass.LIMIT_SET), GsonUtils.toJson(limitListBeans), 1226);
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged({R.id.cb_daijian, R.id.view_prescribe_yincang_check})
    public void OnCheckedChangeListener(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_daijian:
                // The fee adapter must get the current scheme cards before the total is
                // recalculated, or the decoction fee estimate uses stale data.
                mSchemeFeeAdapter.setData(mSchemeCardAdapter.getData());
                //重新估算代煎费
                setAllMoney();
                break;
            case R.id.view_prescribe_yincang_check:
                // The flag is stored as the strings "true" or "false", not as a boolean.
                saveBeans.setIsYinCangKeShu(isChecked ? "true" : "false");
                break;
            default:
        }


    }
}
