package com.cydavio.syrjys.prescribe.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.club.bean.HasChosenBean;
import com.cydavio.syrjys.club.ui.ChestGoodsActivity;
import com.cydavio.syrjys.hospital.bean.JumpByChuFangBean;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.hospital.ui.ZuofeiActivity;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.im.ui.PreViewToningSolutionsActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.prescribe.adapter.NewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.adapter.SchemeFeeAdapterNew;
import com.cydavio.syrjys.prescribe.bean.DosePrice;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.ui.EditPrescriptionPlusActivity;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.prescribe.ui.RemarkActivity;
import com.cydavio.syrjys.prescribe.ui.SomeoneHistorySchemeActivity;
import com.cydavio.syrjys.prescribe.ui.UsageAndDosageActivity;
import com.cydavio.syrjys.widgets.AskDialogContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {
  @BindView(R.id.demo_et)
  EditText mZhengxingEt;
  @BindView(R.id.demo_et1)
  EditText demoEt1;

  @BindView(R.id.ll_history_scheme)
  TextView ll_history_scheme;
  @BindView(R.id.look_patient_case)
  TextView look_patient_case;//查看病历
  @BindView(R.id.view_prescribe_yincang_check)
  CheckBox view_prescribe_yincang_check;
  @BindView(R.id.fragment_online_note_et)
  TextView noteEt;

  @BindView(R.id.tv_zhankai)
  TextView tv_zhankai;
  @BindView(R.id.ll_mingxi_container)
  LinearLayout ll_mingxi_container;
  @BindView(R.id.cb_daijian)
  CheckBox cb_daijian;//代煎

  public ArrayList<HasChosenBean> arrayList = new ArrayList<>();

  private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;

  //处方/方案卡
  NewDrugSchemAdapter mSchemeCardAdapter;
  SchemeFeeAdapterNew mSchemeFeeAdapter;
  @BindView(R.id.bingcheng_tv)
  TextView bingcheng_tv;//病程管理
  @BindView(R.id.tv_cong_wan_cheng_fang_an_create)
  TextView tv_cong_wan_cheng_fang_an_create;//直接从完成方案创建

  public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
  public OnlineSaveBean saveBeans = new OnlineSaveBean();
  public PrescribeOnlineBasicBean mBasicDatas;
  public LastOrderBean mLastOrderBean;
  private String orderNO = "";
  private String patientId;
  private String name = "";
  private String gender;
  private String age;
  private String ageM;
  private String type;//传过来的患者类型
  private String receipeOrderNo;
  private String channelCode;
  private DosePrice mDosePrice, dosePrice;//用药配置信息及中药煎煮方式信息

  public PreViewTonningSolutionsBean solutionsBean;
  private PtysItemBean ptysItemBean;
  private boolean isHaveDoctorPatientState = false;

  /**
   * 本页面药味信息是否已修改
   */
  public boolean isChangeDrugAndEdit = false;
  /**
   * 0 turns off the decoction start-dose check, so the decoction box can never stay checked.
   */
  private int YP_TYPE = 0;
  /**
   * Payment status 1 with order state 1 is the only path that skips the dialog: it reloads the
   * scheme card for editing and returns. Status 1 with any other order state, and status 6, keep
   * the default "voided" message. An unknown status shows an empty message.
   */
  private void showMessageNormalDialog() {
    String title = "提示";
    String msg ="该调理方已作废,无法修改";
    switch (solutionsBean.getPaymentStatus()) {
      case 1:
        int orderState = solutionsBean.getOrderState();
        if (orderState == 1) {
          //展示方案卡
          receipeOrderNo = solutionsBean.getReceipeOrderNo();
          setHzxx(orderNO, name, gender, age, ageM, type, receipeOrderNo);
          setModify();
          return;
        }
        break;
      case 2:
        msg = "该调理方已支付,无法修改";
        break;
      case 3:
        msg = "该调理方退款中,无法修改";
        break;
      case 4:
        msg = "该调理方已退款,无法修改";
        break;
      case 5:
        msg = "该调理方已完成,无法修改";
        break;
      case 6:
        break;
      default:
        msg = "";
    }

    NormalDialog mNormalDialog = DialogUtils.showDialog(mContext, title, msg);
    mNormalDialog.btnText("确定");
    mNormalDialog.btnNum(1);
    mNormalDialog.setCancelable(false);
    mNormalDialog.setCanceledOnTouchOutside(false);
    mNormalDialog.setOnBtnClickL(new OnBtnClickL() {
      @Override
      public void onBtnClick() {
        Intent in = new Intent(mContext, PreViewToningSolutionsActivity.class);
        in.putExtra("orderNo", receipeOrderNo);
        in.putExtra("name", name);
        in.putExtra("gender", gender);
        in.putExtra("age", age);
        in.putExtra("type", "6");
        in.putExtra("patientId", patientId);
        // Started from the host activity with request code 2, so the activity's onActivityResult
        // receives the result, not this fragment's.
        getActivity().startActivityForResult(in, 2);
      }
    });

  }

  Unbinder unbinder;

  /**
   * 调理管理天数确定设置
   */
  public void upDataDateGongYongTian(int dateNo, String useDate) {
    // Ignores an index past the end. For example, with 3 plans, dateNo 2 updates the last one and
    // dateNo 3 does nothing.
    if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() >= dateNo + 1) {
      yulanBeans.getTiaoLiFList().get(dateNo).setUseDay(useDate);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Runs after super.onDestroyView. From here the bound views are null until the next
    // onCreateView.
    unbinder.unbind();
  }

  /**
   * 更新代煎状态
   */
  public void updataDJState() {
    adjustUIForNewAddFangAn();
  }

  public void onclickYizhu(int position) {
    // position indexes the scheme card list. The edited usage returns under 45678.
    UsageAndDosageActivity.startActivityForResult(this, position, getSchemeCardList().get(position), 45678);
  }

  public DosePrice getDosePrice() {
    return mDosePrice;
  }

  @OnClick({R.id.bt_zuo_fei_chufang, R.id.prescribe_online_add_scheme_card_btn, R.id.online_yulan_btn,
          R.id.fragment_online_note_et, R.id.tv_cong_wan_cheng_fang_an_create, R.id.ll_history_scheme,
          R.id.look_patient_case, R.id.tv_zhankai, R.id.cb_daijian, R.id.view_prescribe_yincang_check, R.id.si_lu_tag, R.id.bingcheng_tv,
          R.id.fragment_online_prescribe_chest_btn,R.id.fragment_online_prescribe_chest_btn_new})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.bingcheng_tv:
        //病程管理服务设置页面参数
        //allPrice：总的中药费用
        //maxPrice：最大中药费用
        //coursePrice：病程管理费用
        if (solutionsBean != null && solutionsBean.getPfType() != null && TextUtils.equals(solutionsBean.getPfType(), "2")) {
          ToastUitl.showCenter("拍方抓药无法调整病程管理服务");
          return;
        }
        Map<String, Object> params = new HashMap<>();
        // Without a fee adapter the web page still gets "0" for both prices rather than a missing
        // key.
        if (mSchemeFeeAdapter != null) {
          params.put("allPrice", mSchemeFeeAdapter.getDrugSumPrice() + "");
          params.put("maxPrice", mSchemeFeeAdapter.getDrugTallPrice() + "");
        } else {
          params.put("allPrice", "0");
          params.put("maxPrice", "0");
        }
        params.put("coursePrice", yulanBeans.getCoursePrice() + "");
        params.put("isOpenCourse", yulanBeans.getIsOpenCourse() + "");
        params.put("zhzx", yulanBeans.getZhzx());
        params.put("yyfk", yulanBeans.getYyfk());
        params.put("fztx", yulanBeans.getFztx());
        AdwareWebActivity2.startActivityForResult(this, Utils.editUrl(AppConstant.URL.WEB_IP + "weixin/app/courseManagementSet_v462.html"), GsonUtils.toJson(params), 1412);

        break;
      case R.id.bt_zuo_fei_chufang://作废处方
        // With a platform-pharmacist item, this voids the prescription and the result goes to the
        // activity under 1113. Without one, it returns to the patient chat and closes this page.
        if (ptysItemBean != null) {

          if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUitl.showShort("网络拥堵，请稍后再试");
            return;
          }
          JumpByChuFangBean mJumpByChuFangBean = new JumpByChuFangBean();
          mJumpByChuFangBean.setOrderNO(receipeOrderNo);
          Intent mIntent = new Intent(getActivity(), ZuofeiActivity.class);
          mIntent.putExtra("chufangBean", mJumpByChuFangBean);
          mIntent.putExtra("orderNo", receipeOrderNo);
          mIntent.putExtra("from", "ping_tai_yao_shi");
          getActivity().startActivityForResult(mIntent, 1113);
        } else {
          Intent intent2 = new Intent(getActivity(), IMChatActivity.class);
          intent2.putExtra("patientId", getPatientId());
          startActivity(intent2);
          getActivity().finish();
        }
        break;
      case R.id.fragment_online_note_et://备注
        RemarkActivity.startActivityForResult(this, noteEt.getText().toString(),2323);
        break;
      // Runs after the checked-change handler has already toggled the box. The decoction box stays
      // checked only if at least one card reaches its start dose. Any other case unchecks it
      // again, including an empty card list, YP_TYPE 0 or a failed parse. Unchecking fires the
      // checked-change handler a second time, so fees are recomputed for the unchecked state.
      case R.id.cb_daijian:
        //没有方案卡达到代煎起始付数时取消代煎
        boolean isCheck = true;
        int addfangan = 0;
        try {
          isChangeDrugAndEdit = true;
          if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData().size() > 0) {
            if(YP_TYPE != 0){
              for (SchemeCardBean cardBean : mSchemeCardAdapter.getData()) {
                if (cardBean.getType() == 2) {
                  // The start numbers arrive as strings. A non-numeric value or a null dosePrice
                  // throws here, and the catch below leaves isCheck true, so the box is unchecked.
                  if (cardBean.getDose() >= Integer.parseInt(dosePrice.getExcellentDecoctionStartNum())) {
                    isCheck = false;
                  } else if(addfangan == 2){
                    addfangan = 3;
                  }else if(addfangan != 3){
                    addfangan = 1;
                  }
                } else if (cardBean.getType() == 8) {
                  if (cardBean.getDose() >= Integer.parseInt(dosePrice.getDecoctionStartNumNew())) {
                    isCheck = false;
                  } else if(addfangan == 1){
                    addfangan = 3;
                  }else if(addfangan != 3){
                    addfangan = 2;
                  }
                }
              }
            }
          }
        }catch (Exception e){

        }

        setTv_Dj_Info(addfangan);

        if (isCheck) {//如果为true则不允许添加代煎
          cb_daijian.setChecked(false);
        }
        break;
      case R.id.si_lu_tag:
        AdwareWebActivity2.startActivityForResult(this, Utils.editUrl(AppConstant.URL.WEB_IP + "weixin/app/diagnosisIdeas.html"), getSymptomsIdea(), 1013);
        break;
      case R.id.tv_zhankai:
        // The expanded state comes from the stored "mingxi" flag, not the view. The choice
        // therefore persists and is what the next opening starts from.
        if(!SPUtils.getSharedBooleanData(mContext,"mingxi")){
          tv_zhankai.setText("收起");
          ll_mingxi_container.setVisibility(View.VISIBLE);
          SPUtils.setSharedBooleanData(mContext,"mingxi",true);
        }else {
          tv_zhankai.setText("明细");
          ll_mingxi_container.setVisibility(View.GONE);
          SPUtils.setSharedBooleanData(mContext,"mingxi",false);
        }
        break;
      case R.id.prescribe_online_add_scheme_card_btn://添加方案卡
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
          ToastUitl.showShort("网络拥堵，请稍后再试");
          return;
        }

        // Adding a card needs both the basic drug data and the dose config, otherwise the editor
        // cannot price doses.
        if (mBasicDatas == null || dosePrice == null) {
          ToastUitl.showCenter("没有药品信息请重试");
          return;
        }
        EditPrescriptionPlusActivity.startActivity(getActivity(), mBasicDatas, null, -1,
                patientId, orderNO, mDosePrice, channelCode, look_patient_case.isShown(), isHaveDoctorPatientState, isChangeDrugAndEdit);
        break;
      case R.id.tv_cong_wan_cheng_fang_an_create:
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
          ToastUitl.showShort("网络拥堵，请稍后再试");
          return;
        }
        // The flag tells the history page whether this page already holds cards or entered text
        // that choosing a scheme would affect.
        SomeoneHistorySchemeActivity.startActivityForResult(this,
            (( getSchemeCardList() != null && getSchemeCardList().size() > 0) || !TextUtils.isEmpty(mZhengxingEt.getText()) || !TextUtils.isEmpty(demoEt1.getText())) ,       patientId, name, gender, age, 3434);
        break;
      case R.id.look_patient_case://查看病历
        // With unsaved edits, the record page opens before saving. Choosing cancel leaves this
        // page open and unsaved. Without edits, the page closes straight away.
        if (isChangeDrugAndEdit) {
          new AskDialogContext.Builder()
              .title("提示").context("即将跳转至患者病历页，是否保存此页面药味信息？")
              .leftBtnText("取消").rightBtnText("保存并跳转")
              .setCenterContent(true)
              .rightClickListener(new AskDialogContext.OnRightClickListener() {
                @Override
                public void onClick() {
                  startHZDAActivity(mLastOrderBean);
                  saveAndBack();
                }
              }).build().show(getChildFragmentManager());
        } else {
          startHZDAActivity(mLastOrderBean);
          getActivity().finish();//直接关闭
        }

        break;
      case R.id.online_yulan_btn:
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
          ToastUitl.showShort("网络拥堵，请稍后再试");
          return;
        }
        // Preview waits for a fresh dose config from the presenter instead of using the cached
        // one.
        mOnlineFragmentPresenter.queryDoseConfig();
        break;
      case R.id.fragment_online_prescribe_chest_btn:
      case R.id.fragment_online_prescribe_chest_btn_new:
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
          ToastUitl.showShort("网络拥堵，请稍后再试");
          return;
        }
        Intent mIntent = new Intent(getActivity(), ChestGoodsActivity.class);
        // The current goods selection goes over as JSON so the chest page can preselect it. The
        // result returns to this fragment under 10000.
        mIntent.putExtra("list", new Gson().toJson(arrayList));
        startActivityForResult(mIntent, 10000);
        break;
      case R.id.ll_history_scheme://历史处方
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
          ToastUitl.showShort("网络拥堵，请稍后再试");
          return;
        }
        if (mBasicDatas == null || dosePrice == null) {
          ToastUitl.showCenter("没有药品信息请重试");
          return;
        }
        EditPrescriptionPlusActivity.startActivityAndToMoBanAcitviyt(getActivity(), mBasicDatas, null,-1,
                patientId,orderNO,mDosePrice,channelCode, look_patient_case.isShown(),isHaveDoctorPatientState,isChangeDrugAndEdit);
        break;
      case R.id.view_prescribe_yincang_check:
        isChangeDrugAndEdit = true;
        break;
    }
  }

  public void startHZDAActivity(LastOrderBean bean) {
    // Any open record page is finished first, so the new one replaces it instead of stacking.
    if(AppManager.getAppManager().isOpenActivity(HuanZheDangAn.class)){
      AppManager.getAppManager().finishActivity(HuanZheDangAn.class);
    }
    IMPatientBean imbean = new IMPatientBean();
    imbean.setPatientId(bean.getPatientId());
    imbean.setPatientName(bean.getPatientName());
    imbean.setSex(bean.getSex());
    imbean.setAge(bean.getAge());
    imbean.setAgeMonth(bean.getAgeMonth());
    imbean.setPhone(bean.getPhone());
    imbean.setRemarks(bean.getRemarks());
    imbean.setImgUrl(bean.getImgUrl());
    HuanZheDangAn.startActivity(getActivity(), imbean);
  }

  @OnCheckedChanged({R.id.cb_daijian, R.id.view_prescribe_yincang_check})
  public void OnCheckedChangeListener(CompoundButton buttonView, boolean isChecked) {
    switch (buttonView.getId()) {
      case R.id.view_prescribe_yincang_check:
        // Stored as the strings "true" and "false", not as a boolean.
        saveBeans.setIsYinCangKeShu(isChecked ? "true" : "false");
        break;
      case R.id.cb_daijian:
        // Needs both adapters to be set before either box can change. The fee list is rebuilt from
        // the current cards so the total reflects the decoction choice.
        mSchemeFeeAdapter.setData(mSchemeCardAdapter.getData());
        setAllMoney();
        break;
    }
  }
}
