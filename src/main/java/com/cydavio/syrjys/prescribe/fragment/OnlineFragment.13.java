package com.cydavio.syrjys.prescribe.fragment;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.prescribe.adapter.NewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.adapter.SchemeFeeAdapterNew;
import com.cydavio.syrjys.prescribe.bean.DosePrice;
import com.cydavio.syrjys.prescribe.bean.DrugHelpBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.ui.EditPrescriptionPlusActivity;
import com.cydavio.syrjys.widgets.BaoZhuangAndFuLiaoDialog1;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {

    @BindView(R.id.fragment_online_prescribe_scheme_fee_lv)
    RecyclerView mSchemeFeeLV;
    @BindView(R.id.fragment_online_prescribe_chest_btn)
    RelativeLayout mChestBtn;
    @BindView(R.id.fragment_online_prescribe_chest_btn_new)
    RelativeLayout mChestNewBtn;
    @BindView(R.id.fragment_online_prescribe_other_fee_tv)
    TextView fragmentOnlinePrescribeOtherFeeTv;
    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name;
    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age;
    @BindView(R.id.et_huanzhe_month_age)
    EditText et_huanzhe_month_age;
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;
    @BindView(R.id.tv_dj_info)
    TextView tv_dj_info;
    @BindView(R.id.cb_daijian)
    CheckBox cb_daijian;
    @BindView(R.id.online_goods_sum_tv)
    TextView  goodsSumTv;//商品小计
    @BindView(R.id.look_patient_case) TextView look_patient_case;
    private double price;
    public PrescribeOnlineBasicBean mBasicDatas;
    private DosePrice mDosePrice;
    private String patientId;
    private String channelCode;
    SchemeFeeAdapterNew mSchemeFeeAdapter;
    private String fromType;
    private String type;
    private DrugHelpBean mDrugHelpBean;
    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;
    private String wzPrice = "";//问诊费用
    private double goodsPrice; //商品Price
    private String orderNO = "";
    private PtysItemBean ptysItemBean;


    private DosePrice dosePrice;

    public PreViewOnLineBean yulanBeans=new PreViewOnLineBean();
    public OnlineSaveBean saveBeans=new OnlineSaveBean();
    private PreViewTonningSolutionsUpdateNullBean nullBean;
    private boolean isHaveDoctorPatientState=false;
    public boolean isChangeDrugAndEdit=false;

    private String PT_YP_STRING="";
    private String YZ_YP_STRING="";
    private String dialogType="-1";
    private int YP_TYPE = 0;

    public void showBaoZhuangAndFuLiao(final int position, String defaultPackage, String packageName, String defultExcipient) {
        // Without package and excipient data, this call only starts the fetch and shows no dialog.
        // The caller has to open it again once the data has arrived.
        if (mDrugHelpBean == null) {
            mOnlineFragmentPresenter.getFuLiaoBaoZhuang();
            return;
        }
        if (ptysItemBean != null){//有 ptysItemBean 时不传默认辅料
            defultExcipient="";
        }
        BaoZhuangAndFuLiaoDialog1 dialog = new BaoZhuangAndFuLiaoDialog1(mContext, position, mDrugHelpBean, defaultPackage, packageName, defultExcipient);
        dialog.setBaoZhuangFuLiaoListener(new BaoZhuangAndFuLiaoDialog1.BaoZhuangFuLiaoListener() {
            @Override
            public void onBaoZhuangFuLiaoChanged(int position, String packCode, String packageName, String
                    excipient, String excipientName, String excipientPresence) {
                // The same position indexes both the adapter data and the preview list, so the two
                // lists must stay in the same order.
                SchemeCardBean bean = mSchemeCardAdapter.getData().get(position);
                bean.setPack(packCode);
                bean.setPackName(packageName);
                bean.setExcipient(excipient);
                bean.setExcipientName(excipientName);
                bean.setExcipientPresence(excipientPresence);

                mSchemeCardAdapter.notifyItemChanged(position);

                if (yulanBeans.getTiaoLiFList() != null) {
                    yulanBeans.getTiaoLiFList().get(position).setPack(packCode);
                    yulanBeans.getTiaoLiFList().get(position).setExcipient(excipient);
                }

               // This flag is passed on when the edit screen is opened.
               isChangeDrugAndEdit=true;

            }
        });
        dialog.show();
    }
    private String df(double price) {
        // The value goes through its string form so BigDecimal rounds the printed decimal rather
        // than the binary double. For example, 2.675 gives "2.68", and 0.5 gives "0.50" because
        // the pattern keeps the leading zero.
        BigDecimal bd = new BigDecimal(price + "");
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP); // 保留2位小数，并四舍五入。
        DecimalFormat myformat = new DecimalFormat();
        myformat.applyPattern("#0.00"); // 保留两位
        return myformat.format(bd.doubleValue());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除历史数据
        OnlinePrescriptionDatas.getInstance().mSchemeCardList = new ArrayList<>();

    }
    /**
     * The edit screen is opened only when both the basic data and dosePrice are present. Otherwise
     * a toast is shown.
     */
    public void startEditPrescriptionActivity(SchemeCardBean current, int mPresentPage, int indexInSchemeCardList) {
        if (mBasicDatas == null || dosePrice == null){
            ToastUitl.show("没有药品信息请重试",Toast.LENGTH_SHORT);
            return;
        }

        EditPrescriptionPlusActivity.startActivity(getActivity(), mBasicDatas, current, indexInSchemeCardList
                , patientId, orderNO,mDosePrice ,channelCode,look_patient_case.isShown(),isHaveDoctorPatientState,isChangeDrugAndEdit);

    }
    public void startToReplaceDrugType(SchemeCardBean schemeCardBean, int status, int curPosition) {
        if (mBasicDatas == null || dosePrice == null){
            ToastUitl.show("没有药品信息请重试",Toast.LENGTH_SHORT);
            return;
        }
        EditPrescriptionPlusActivity.startActivityToReplaceDrugType(getActivity(), schemeCardBean, curPosition
                , patientId, orderNO,mDosePrice ,channelCode,look_patient_case.isShown(),isHaveDoctorPatientState,isChangeDrugAndEdit);
    }
    /**
     * Returns null until the card adapter has been set.
     */
    public List<SchemeCardBean> getSchemeCardList() {
        if(mSchemeCardAdapter==null){
            return null;
        }
        return mSchemeCardAdapter.getData();
    }

    NewDrugSchemAdapter mSchemeCardAdapter;

    /**
     * A bad position or a null list item is caught and reported, leaving the preview unchanged.
     * The same holds for the other upData methods below.
     */
    public void upDataYz(int position,String yizhu){
        try {
            if (yulanBeans.getTiaoLiFList()!=null){
                yulanBeans.getTiaoLiFList().get(position).setWaring(yizhu);
            }
        }catch (Throwable throwable){
            postCatchedException(throwable);
        }

    }

    /**
     * The dose string must parse as an int. Besides storing the dose, this re-checks every preview
     * item against its decoction threshold.
     */
    public void upDataSumF(int position, String dose) {
        if (yulanBeans.getTiaoLiFList()!=null){
            yulanBeans.getTiaoLiFList().get(position).setDose(Integer.parseInt(dose));
        }
        try {

            if (yulanBeans.getTiaoLiFList()!=null){

                yulanBeans.getTiaoLiFList().get(position).setDose(Integer.parseInt(dose));

                // 0 都达标，1 agentType 为 2 的未达标，2 agentType 为 8 的未达标，3 两者都有未达标
                int djType = 0;
                // Any item at or above its threshold keeps the checkbox as it is. With an empty
                // list, or no type 2 or 8 items, this stays true and the checkbox is cleared.
                boolean isNeedChangeDaiJian = true;
                for (PreViewTonningSolutionsBean.ConditioningRecordBean bean : yulanBeans.getTiaoLiFList()) {
                    if (bean.getAgentType() == 2) {
                        // The threshold strings must parse as integers. A null dosePrice or a
                        // non-numeric value lands in the catch, which leaves the hint and checkbox
                        // unchanged.
                        if (bean.getDose() >= Integer.parseInt(dosePrice.getExcellentDecoctionStartNum())) {//达标
                            isNeedChangeDaiJian = false;
                            continue;
                        } else {
                            if (djType == 3) {
                                continue;
                            } else if (djType == 2) {
                                djType = 3;
                            } else {
                                djType = 1;
                            }
                        }
                    } else if (bean.getAgentType() == 8) {
                        if (bean.getDose()  >= Integer.parseInt(dosePrice.getDecoctionStartNumNew())) {//达标
                            isNeedChangeDaiJian = false;
                            continue;
                        } else {
                            if (djType == 3) {
                                continue;
                            } else if (djType == 1) {
                                djType = 3;
                            } else {
                                djType = 2;
                            }
                        }
                    }
                }
                setTv_Dj_Info(djType);
                if (isNeedChangeDaiJian) {
                    cb_daijian.setChecked(false);
                }
            }
        }catch (Throwable e){
            postCatchedException(e);
        }

    }

    /**
     * 设置 tv_dj_info 的提示文字
     * @param ypType
     */
    private void setTv_Dj_Info(int ypType) {
        // The failing part is wrapped in red markup. Cases 1 and 2 only write text when YP_TYPE is
        // 1 or 3, or 2 or 3. For any other YP_TYPE the previous text stays.
        switch (ypType) {
            case 0:
                Change_Normal_Info_Text(YP_TYPE);
                break;
            case 1:
                if (YP_TYPE == 1) {
                    tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>"+YZ_YP_STRING +"</font>"));
                } else if (YP_TYPE == 3) {
                    tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>"+YZ_YP_STRING +"，</font>" + PT_YP_STRING));
                }
                break;
            case 2:
                if (YP_TYPE == 2) {
                    tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>"+PT_YP_STRING+"</font>"));
                } else if (YP_TYPE == 3) {
                    tv_dj_info.setText(Html.fromHtml(YZ_YP_STRING +"，<font color='#DA0428'>"+ PT_YP_STRING+"</font>"));
                }
                break;
            case 3:
                // Both parts are below threshold, so the whole hint is red whatever YP_TYPE is.
                tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>"+YZ_YP_STRING + "，" + PT_YP_STRING+"</font>"));
                break;

        }
    }


    public void upDataJgPrice(int position, double jgPrice) {

        try {

            if (yulanBeans.getTiaoLiFList()!=null){

                yulanBeans.getTiaoLiFList().get(position).setJgPrice(jgPrice);
            }

        }catch (Throwable e){
            postCatchedException(e);
        }


    }

    public void upDataYf(int position, String outOrIn) {

        try {

            // An empty list is skipped here, and an out-of-range position is caught.
            if (yulanBeans.getTiaoLiFList()!=null &&yulanBeans.getTiaoLiFList().size()>0){

                yulanBeans.getTiaoLiFList().get(position).setOutOrIn(outOrIn);
            }

        }catch (Throwable e){
            postCatchedException(e);
        }

    }



    /**
     * The count must parse as an int, or the catch drops the update.
     */
    public void upDataDateC(int position, String dateCount) {
        try {
            if (yulanBeans.getTiaoLiFList()!=null){
                yulanBeans.getTiaoLiFList().get(position).setUseCount(Integer.parseInt(dateCount));
            }

        }catch (Throwable e){
            postCatchedException(e);
        }

    }

    public void upDataOneTimeDose(int position, int dailyDose) {

        try {
            if (yulanBeans.getTiaoLiFList()!=null){
                yulanBeans.getTiaoLiFList().get(position).setOneTimeDose(dailyDose);
            }
        }catch (Throwable e){
            postCatchedException(e);
        }


    }

    /**
     * The fee adapter is created on the first call and reused after that. The total is then
     * refreshed.
     */
    public void upDataPrice(List<SchemeCardBean> list) {

        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new SchemeFeeAdapterNew(this,list);
            mSchemeFeeLV.setAdapter(mSchemeFeeAdapter);
        } else {
            mSchemeFeeAdapter.setData(list);
            mSchemeFeeAdapter.notifyDataSetChanged();
        }

        setAllMoney();

    }


    public NewDrugSchemAdapter  getSchemeCardAdapter() {
        return mSchemeCardAdapter;
    }

    /**
     * The fees are pushed into the preview bean on every resume, so it reflects changes made while
     * another screen was open.
     */
    @Override
    public void onResume() {
        super.onResume();
        setYuLan();
        yulanBeans.setWzPrice(wzPrice);
        yulanBeans.setQtPrice(goodsPrice);
    }

    @Override
    public void getSumPriceListener(double sum) {
        goodsPrice = sum;
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice));
        yulanBeans.setQtPrice(goodsPrice);
        if (wzPrice.length() > 0) {
            // Total = custom drugs + goods + consult fee + scheme fee. An empty wzPrice means no
            // consult fee; any other value must parse as a double. For example, 0 + 10 + "20" +
            // 30.5 = 60.5. mSchemeFeeAdapter must already exist.
            price = getCustomDrugSumPrice() +goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
        } else {
            price =  getCustomDrugSumPrice() + goodsPrice+ mSchemeFeeAdapter.getSumPrice();

        }
       setAllMoney();

    }

    @Override
    public void setListData(ClubLableGoodsAdapter adapter) {
        saveBeans.setHasChosenBeen(adapter.getListData());

        yulanBeans.setGoodsList(adapter.getListData());

        // getTotalPrice2() must return a numeric string, or parseDouble throws here.
        goodsPrice = Double.parseDouble(adapter.getTotalPrice2());
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));

        goodsSumTv.setText("¥ " + df(goodsPrice));
        yulanBeans.setQtPrice(goodsPrice);
        saveBeans.setQtPrice(goodsPrice);



        saveBeans.setHasChosenBeen(adapter.getListData());

        if (wzPrice.length() > 0) {
            // This total also adds mSchemeCardAdapter.getSum(), so both adapters must be set
            // before goods are chosen.
            price = getCustomDrugSumPrice() +goodsPrice + Double.parseDouble(wzPrice) + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice();
        } else {
            price =  getCustomDrugSumPrice() + goodsPrice+ mSchemeFeeAdapter.getSumPrice() + mSchemeCardAdapter.getSum();
        }


        setAllMoney();




        // With no goods chosen, the original button shows. Otherwise the new button shows in its
        // place.
        if (adapter.getListData().size() == 0) {


            mChestNewBtn.setVisibility(View.GONE);

            mChestBtn.setVisibility(View.VISIBLE);
        } else {
            mChestNewBtn.setVisibility(View.VISIBLE);
            mChestBtn.setVisibility(View.GONE);


        }
    }
    /**
     * 开方弹窗
     */

    public void showDialog() {
        // fromType "1" only sends by phone number. "2" only shares by WeChat. Any other value lets
        // the user pick a channel.
        if ("1".equalsIgnoreCase(fromType)) {
            dialogType="1";
            upPhoneNum();
        } else if ("2".equalsIgnoreCase(fromType)) {
            if (ClubUtils.isWxInstall(mContext)) {
                if ("5".equals(type)){
                    dialogType="0";
                    // Sex is "0" when rb_nan is checked, otherwise "1". Name and ages are trimmed
                    // but may be empty.
                    mOnlineFragmentPresenter.upData5(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
                }else{
                    mOnlineFragmentPresenter.upData2(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
                }
            } else {
                // Without WeChat installed, the prescription is reported as failed.
                mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
            }
        } else {
            String[] stringItems = {"微信好友", "手机号", "患者列表"};
            final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null);
            dialog.isTitleShow(false).itemTextColor(Color.parseColor("#32333c")).itemTextSize(15).itemHeight(50).cancelTextSize(15).cancelText(Color.parseColor("#32333c")).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The positions follow stringItems: 0 is WeChat friends, 1 is the phone
                    // number, and anything else is the patient list.
                    switch (position) {
                        case 0:
                            if (ClubUtils.isWxInstall(mContext)) {
                                if ("5".equals(type)){
                                    dialogType="0";
                                    mOnlineFragmentPresenter.upData5(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
                                }else {
                                    mOnlineFragmentPresenter.upData2(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
                                }
                            } else {
                                mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                                ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
                            }
                            break;
                        case 1:
                            dialogType="1";
                            upPhoneNum();
                            break;
                        default:
                            // dialogType is set to 0, 1 or 2 only on the type "5" paths and the
                            // phone path. Other paths keep the value from the previous choice,
                            // which starts at "-1".
                            if ("5".equals(type)){
                                dialogType="2";
                                mOnlineFragmentPresenter.upData5(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
                            }else{
                                mOnlineFragmentPresenter.upData(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
                            }
                            break;
                    }
                    dialog.dismiss();
                }
            });
        }
    }

}
