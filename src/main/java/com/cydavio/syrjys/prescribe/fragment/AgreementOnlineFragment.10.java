package com.cydavio.syrjys.prescribe.fragment;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Service_Bean;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.hospital.bean.StringRemarkBean;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.QueryDoseConfigBean;
import com.cydavio.syrjys.prescribe.bean.DiagnosBean;
import com.cydavio.syrjys.prescribe.bean.DrugHelpBean;
import com.cydavio.syrjys.prescribe.bean.HanZiBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.ui.PinyinHelper;
import com.cydavio.syrjys.widgets.InputStringDialog;
import com.lzy.okgo.model.Response;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment for the agreement prescription form. Text typed into the mZhengxingEt and demoEt1
 * fields is split into diagnosis lists on saveBeans and copied into the preview bean, and the last
 * term typed is matched against local data for suggestions.
 */
public class AgreementOnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {


    @BindView(R.id.online_yulan_btn)
    TextView onlineYulanBtn;

    @BindView(R.id.demo_et1)
    EditText demoEt1;
    @BindView(R.id.demo_lv1)
    RecyclerView demoLv1;

    @BindView(R.id.scenario_name_et)
    EditText scenario_name_et;
    @BindView(R.id.bianbin_line_view)
    View bianbin_line_view;
    @BindView(R.id.effect_et)
    EditText effect_et;
    @BindView(R.id.effect_et_view_line)
    View effect_et_view_line;


    @BindView(R.id.fragment_online_note_et)
    TextView noteEt;

    public PrescribeOnlineBasicBean mBasicDatas;

    public PreViewOnLineBean yulanBeans=new PreViewOnLineBean();

    private QueryDoseConfigBean queryDoseConfigBean;

    public PreViewTonningSolutionsBean solutionsBean;

    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;


    public OnlineSaveBean saveBeans=new OnlineSaveBean();

    private DrugHelpBean mDrugHelpBean;


    private PtysItemBean ptysItemBean;

    private boolean isOneMoreTime;
    @BindView(R.id.view_prescribe_yincang_check)
    CheckBox view_prescribe_yincang_check;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_agreement;
    }



    private void upPhoneNum() {
    }




    @Override
    public void setPresenter(OnlineFragmentContract.Presenter presenter) {
        mOnlineFragmentPresenter = presenter;
    }

    @Override
    public void setFuLiaoBaoZhuang(DrugHelpBean drugHelpBean) {
        mDrugHelpBean = drugHelpBean;
    }


    /**
     * Only a non-empty remark replaces the note. A null or empty remark leaves any text already in
     * the field.
     */
    @Override
    public void setDefaultRemarks(StringRemarkBean baseResponse) {
        if (baseResponse.getRemark() != null) {
            if (!TextUtils.isEmpty(baseResponse.getRemark())) {
                noteEt.setText(baseResponse.getRemark());
            }
        }
    }

    @Override
    public void setChannelCode(String channelCode) {

    }

    @Override
    public void setMyPatientOrderBean(LastOrderBean mMyPatientOrderBean) {

    }

    @Override
    public void setOnlineYulanBtnEnable(boolean isShow) {
        onlineYulanBtn.setEnabled(isShow);
    }



    @Override
    public void isShowPatientCaseTv(int isCount) {
    }

    @Override
    public void sendDuanXinView(int type, Response<BaseResponse<CommStringBean>> response) {
    }


    public void saveCyfDrug(int position) {
        new InputStringDialog.Builder()
                .setHintString("请输入常用方名称")
                .setTitle("存为常用方")
                .setContent("请在下方输入常用方名称，并点击确认。")
                .setLeftButName("取消")
                .setRightButName("保存")
                .setInputMaxLength(20)
                .setFilters(true)
                .setGoneWordCount(true)
                .setItemClickListener(new InputStringDialog.OnItemClickListener() {
                    @Override
                    public void onClick(String itemText) {
                        // A name of only whitespace is dropped silently. An empty string is not
                        // caught by this check and goes on to the next one.
                        if (!TextUtils.isEmpty(itemText)&&TextUtils.isEmpty(itemText.trim())) {
                           return;
                        }
                        // Names with a line break are refused with a toast and never reach the
                        // presenter.
                        if (itemText.contains("\n")){
                            ToastUitl.showShort("不可输入换行");
                            return;
                        }
                        mOnlineFragmentPresenter.toCreateChangYongFang(itemText,position);
                    }
                })
                .build()
                .show(getActivity().getSupportFragmentManager());

    }


    private void editTextChangedListener() {
        scenario_name_et.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Once the field holds non-blank text, the normal style comes back. The preview
                // bean always gets the raw, untrimmed text, even when it is blank.
                if (s.toString().trim().length() > 0) {
                    scenario_name_et.setBackgroundResource(R.drawable.input_bg_shape);
                    scenario_name_et.setHintTextColor(Color.parseColor("#AEAFB0"));
                }
                yulanBeans.setScenarioName(s.toString());
            }
        });
        effect_et.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    effect_et.setHintTextColor(Color.parseColor("#AEAFB0"));
                    effect_et_view_line.setBackgroundColor(Color.parseColor("#E8E9EB"));
                }
                yulanBeans.setEffect(s.toString());
            }
        });
    }

    @Override
    public void startSignChuFang() {

    }

    @Override
    public void signIdNull(Map<String, String> map, int pageInt) {

    }

    @Override
    public void finishSignChuFang(String type, Map<String, String> map, int pageInt) {

    }


    @Override
    public void setOnlineDialogHide() {

    }


    @Override
    public boolean getCb_is_need_fuzhen_IsCheck() {
        return false;
    }

    @Override
    public void addLessDrug() {
        // Only asks the presenter when the shared singleton's emptyDrugList has entries.
        if(OnlinePrescriptionDatas.getInstance().emptyDrugList.size()>0){
            mOnlineFragmentPresenter.setAddLessDrug();
        }
    }

    @Override
    public void startAdwareWebActivity2(int position, SerializableMap serI) {

    }




    @Override
    public void getSetingsView(int status, Response<BaseResponse<Hospital_Service_Bean>> stringResponse) {


        // Status 1 takes the hidden flag from the first conditioning record of the loaded
        // solution. Nothing changes when there are no records or when isOneMoreTime is set.
        if (status==1){
            if (solutionsBean!=null&&solutionsBean.getConditioningRecord()!=null&&solutionsBean.getConditioningRecord().size()>0){

                 if (isOneMoreTime){
                    return ;
                 }
                if (view_prescribe_yincang_check != null) {
                    // Concatenating with "" accepts the flag as a number or a string. Only "1"
                    // checks the box.
                    if ("1".equals("" + solutionsBean.getConditioningRecord().get(0).getIsHideGram())) {
                        view_prescribe_yincang_check.setChecked(true);
                    } else {
                        view_prescribe_yincang_check.setChecked(false);
                    }
                }
            }
        }else if (status==2){
            Hospital_Service_Bean data = stringResponse.body().data;

            // With neither isOneMoreTime nor ptysItemBean, the server default is skipped if a
            // value is already saved or the solution has records. Otherwise the server value
            // always applies.
            if (isOneMoreTime||ptysItemBean!=null){
            }else {
                if (!TextUtils.isEmpty(saveBeans.getIsYinCangKeShu())){
                    return;
                }
                if (solutionsBean!=null&&solutionsBean.getConditioningRecord()!=null&&solutionsBean.getConditioningRecord().size()>0){
                    return;
                }
            }
            if (data!=null&&view_prescribe_yincang_check!=null) {
                if ("1".equals("" + data.getIsHideGram())) {
                    view_prescribe_yincang_check.setChecked(true);
                } else {
                    view_prescribe_yincang_check.setChecked(false);
                }
            }
        }
    }
    @Override
    public void setHaveDoctorPatientState(boolean isHave) {
    }

    @Override
    public void setQueryDoseConfigBean(QueryDoseConfigBean queryDoseConfigBean) {
        // The bean is stored before the send step runs, so that step sees the new config.
        this.queryDoseConfigBean = queryDoseConfigBean;
        onClickfinishAndSendToPatient();
    }


    @BindView(R.id.demo_et)
    EditText mZhengxingEt;
    @BindView(R.id.demo_lv)
    RecyclerView mZhengxingLv;
    /**
     * Shared by both search watchers and both adapters. It holds the text up to and including the
     * last separator of whichever field changed last.
     */
    String etText = "";
    private DemoAdapter zxAdapter;

    /**
     * Field, not local. It keeps the result of the last character compared in getResults1.
     */
    private boolean flag = false;

    class DemoAdapter extends BaseQuickAdapter<DiagnosBean> {

        public DemoAdapter(int layoutById, List<DiagnosBean> data) {
            super(layoutById, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, DiagnosBean s) {
            TextView name=holder.getView(R.id.item_demo_tv);
            name.setText(s.getName());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network the suggestion is not inserted, and the field and the list
                    // stay as they are.
                    if (!NetworkUtil.isNetworkAvailable(mContext)){
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                        return;
                    }
                    // The trailing space makes the field end on a separator, so the next term
                    // starts fresh. The cursor then moves to the end.
                    mZhengxingEt.setText(etText + s.getName() + " ");
                    mZhengxingEt.setSelection(mZhengxingEt.getText().toString().length());
                    mZhengxingLv.setVisibility(View.GONE);
                }
            });
        }
    }


    class SearchWatcher extends TextWatcherAdaper {
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() > 0) {
                mZhengxingEt.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            etText = "";
            boolean isFlag = false;
            // Space, full-width comma, enumeration comma, slash and full-width period all become
            // ",". For example, "头痛 咳嗽，发热" becomes "头痛,咳嗽,发热". The text is trimmed first, so outer
            // spaces add no empty entry.
            String testString = s.toString().trim().replaceAll(" ", ",").replaceAll("，", ",").replaceAll("、", ",").replaceAll("/", ",").replaceAll("。",",");

            yulanBeans.setZhengXing(testString);


            String[] flags = testString.split(",");
            List<DiagnosBean> data = new ArrayList<>();
            for (int i = 0; i < flags.length; i++) {
                DiagnosBean bean = new DiagnosBean();
                bean.setName(flags[i]);
                data.add(bean);
            }
            // "".split(",") returns one empty string, so an empty field would otherwise save one
            // blank diagnosis.
            if (s.length() <= 0) {
                data.clear();
            }
            if (saveBeans == null) {
                saveBeans = new OnlineSaveBean();
            }
            saveBeans.setDiagnosBeen(data);


            // Search backwards for the last separator; only the text after it is looked up
            for (int i = s.length() - 1; i >= 0; i--) {
                if (" ".charAt(0) == s.charAt(i) || "。".charAt(0) == s.charAt(i) || "，".charAt(0) == s.charAt(i) || "、".charAt(0) == s.charAt(i) || "/".charAt(0) == s.charAt(i)) {
                    if (i != s.length()) {
                        // For "头痛，咳", the last separator is at index 2, so testString is "咳" and
                        // etText is "头痛，".
                        testString = s.toString().substring(i + 1, s.length());
                    }
                    etText = s.toString().substring(0, i + 1);
                    isFlag = true;
                    break;
                }
            }
            if (isFlag) {
                // Text ending on a separator leaves nothing to look up, so the list is cleared and
                // hidden.
                if (testString.length() > 0) {
                    getResults(testString);
                } else {
                    zxAdapter.setNewData(new ArrayList<DiagnosBean>());
                    mZhengxingLv.setVisibility(View.GONE);
                }
            } else {
                // No separator was found, so the whole text is the search term.
                if (s.length() > 0) {
                    getResults(s.toString());
                } else {
                    zxAdapter.setNewData(new ArrayList<DiagnosBean>());
                    mZhengxingLv.setVisibility(View.GONE);
                }
            }
        }
    }

    private DemoAdapter1 zxAdapter1;

    class DemoAdapter1 extends BaseQuickAdapter<DiagnosBean> {

        public DemoAdapter1(int layoutById, List<DiagnosBean> data) {
            super(layoutById, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, DiagnosBean s) {
            TextView name=holder.getView(R.id.item_demo_tv);
            name.setText(s.getName());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isNetworkAvailable(mContext)){
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                        return;
                    }
                    demoEt1.setText(etText + s.getName() + " ");
                    demoEt1.setSelection(demoEt1.getText().toString().length());
                    demoLv1.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Same flow as SearchWatcher, for demoEt1. It writes to bianbing and the preview bean's
     * BianBing field.
     */
    class SearchWatcher1 extends TextWatcherAdaper {
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() > 0) {
                bianbin_line_view.setBackgroundColor(Color.parseColor("#E8E9EB"));
                demoEt1.setHintTextColor(Color.parseColor("#AEAFB0"));
            }
            etText = "";
            boolean isFlag = false;
            String testString = s.toString().trim().replaceAll(" ", ",").replaceAll("，", ",").replaceAll("、", ",").replaceAll("/", ",").replaceAll("。",",");

            yulanBeans.setBianBing(testString);


            String[] flags = testString.split(",");
            List<DiagnosBean> data = new ArrayList<>();
            for (int i = 0; i < flags.length; i++) {
                DiagnosBean bean = new DiagnosBean();
                bean.setName(flags[i]);
                data.add(bean);
            }
            // Same empty-split guard: an empty field must save an empty list, not one blank entry.
            if (s.length() <= 0) {
                data.clear();
            }
            if (saveBeans == null) {
                saveBeans = new OnlineSaveBean();
            }
            saveBeans.setBianbingBeen(data);


            // Search backwards for the last separator; only the text after it is looked up
            for (int i = s.length() - 1; i >= 0; i--) {
                if (" ".charAt(0) == s.charAt(i) || "。".charAt(0) == s.charAt(i) || "，".charAt(0) == s.charAt(i) || "、".charAt(0) == s.charAt(i) || "/".charAt(0) == s.charAt(i)) {
                    if (i != s.length()) {
                        testString = s.toString().substring(i + 1, s.length());
                    }
                    etText = s.toString().substring(0, i + 1);
                    isFlag = true;
                    break;
                }
            }
            if (isFlag) {
                if (testString.length() > 0) {
                    getResults1(testString);
                } else {
                    zxAdapter1.setNewData(new ArrayList<DiagnosBean>());
                    demoLv1.setVisibility(View.GONE);
                }
            } else {
                if (s.length() > 0) {
                    getResults1(s.toString());
                } else {
                    zxAdapter1.setNewData(new ArrayList<DiagnosBean>());
                    demoLv1.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Matches illness entries either by substring of the name or by pinyin code. Pinyin matches
     * must also agree on the typed Chinese characters at their positions.
     */
    private void getResults1(String fitterString) {
        List<DiagnosBean> result_items = new ArrayList<>();
        List<HanZiBean> hanZisList = new ArrayList<>();
        String pinyinString = "";
        // Convert Chinese characters to pinyin and remember their positions
        for (int i = 0; i < fitterString.length(); i++) {
            // Only one character in U+4E00–U+9FA5 is converted, using its first reading. Other
            // characters are copied as typed, so mixed input such as letters plus Chinese builds
            // one pinyin string.
            if (String.valueOf(fitterString.charAt(i)).matches("[\\u4E00-\\u9FA5]+")) {
                pinyinString += PinyinHelper.getUnformattedHanyuPinyinStringArray(fitterString.charAt(i))[0];
                HanZiBean bean = new HanZiBean();
                bean.setName(fitterString.charAt(i) + "");
                bean.setPosition(i);
                hanZisList.add(bean);
            } else {
                pinyinString += fitterString.charAt(i);
            }
        }
        // Checked after the conversion. With no basic data, a toast is shown and the list is left
        // unchanged.
        if (mBasicDatas == null) {
            ToastUitl.show("网络连接失败，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        if (mBasicDatas.getIllness() != null) {
            for (int i = 0; i < mBasicDatas.getIllness().size(); i++) {
                if (mBasicDatas.getIllness().get(i).getName().indexOf(fitterString) != -1) {
                    result_items.add(mBasicDatas.getIllness().get(i));
                } else if (mBasicDatas.getIllness().get(i).getPinyinCode().indexOf(pinyinString.toUpperCase()) != -1) {
                    if (hanZisList.size() > 0) {
                        for (int k = 0; k < hanZisList.size(); k++) {
                            // A typed character at index 3 is compared with the entry name's
                            // character at index 3. The flag is overwritten on each pass, so only
                            // the last typed character decides.
                            if ((mBasicDatas.getIllness().get(i).getName().charAt(hanZisList.get(k).getPosition()) + "").equals(hanZisList.get(k).getName())) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        }
                        if (flag) {
                            result_items.add(mBasicDatas.getIllness().get(i));
                        }
                    } else {
                        result_items.add(mBasicDatas.getIllness().get(i));
                    }
                }
            }
        }
        // The list is shown only when something matched, and the adapter always gets the new,
        // possibly empty, result.
        if (result_items.size() > 0) {
            demoLv1.setVisibility(View.VISIBLE);
        } else {
            demoLv1.setVisibility(View.GONE);
        }
        zxAdapter1.setNewData(result_items);
    }

}
