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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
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
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.prescribe.bean.DiagnosBean;
import com.cydavio.syrjys.prescribe.bean.DrugHelpBean;
import com.cydavio.syrjys.prescribe.bean.HanZiBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.ui.CustomDrugListActivity;
import com.cydavio.syrjys.prescribe.ui.PinyinHelper;
import com.cydavio.syrjys.widgets.InputStringDialog;
import com.lzy.okgo.model.Response;
import java.util.ArrayList;
import java.util.List;

public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener,OnlineFragmentContract.View{

    @BindView(R.id.demo_et)
    EditText mZhengxingEt;
    @BindView(R.id.demo_lv)
    RecyclerView mZhengxingLv;
    @BindView(R.id.demo_et1)
    EditText demoEt1;
    @BindView(R.id.demo_lv1)
    RecyclerView demoLv1;
    @BindView(R.id.online_yulan_btn)
    TextView onlineYulanBtn;
    @BindView(R.id.look_patient_case)
    TextView look_patient_case;
    @BindView(R.id.bianbin_line_view)
    View bianbin_line_view;
    @BindView(R.id.fragment_online_note_et)
    TextView noteEt;
    @BindView(R.id.view_prescribe_yincang_check)
    CheckBox view_prescribe_yincang_check;
    private boolean isOneMoreTime;
    /**
     * Used only by the matching loop in getResults1; the watchers declare a local of the same
     * name.
     */
    private boolean flag = false;
    private QueryDoseConfigBean queryDoseConfigBean;
    private boolean isHaveDoctorPatientState = false;
    private DemoAdapter zxAdapter;
    private DemoAdapter1 zxAdapter1;

    class DemoAdapter extends BaseQuickAdapter<DiagnosBean> {

        public DemoAdapter(int layoutResId, List<DiagnosBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final DiagnosBean item) {
            // 填充数据
            helper.<TextView>getView(R.id.item_demo_tv).setText(item.getName());
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                        return;
                    }
                    // setText triggers SearchWatcher again; the trailing space makes it find a
                    // separator with nothing after it, which clears and hides the list.
                    mZhengxingEt.setText(etText + item.getName() + " ");
                    mZhengxingEt.setSelection(mZhengxingEt.getText().toString().length());
                    mZhengxingLv.setVisibility(View.GONE);
                }
            });
        }
    }

    class DemoAdapter1 extends BaseQuickAdapter<DiagnosBean> {

        public DemoAdapter1(int layoutResId, List<DiagnosBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final DiagnosBean item) {
            // 填充数据
            helper.<TextView>getView(R.id.item_demo_tv).setText(item.getName());
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                        return;
                    }
                    // Same as the first list: the trailing space makes SearchWatcher1 clear and
                    // hide the list.
                    demoEt1.setText(etText + item.getName() + " ");
                    demoEt1.setSelection(demoEt1.getText().toString().length());
                    demoLv1.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Fills the second suggestion list from mBasicDatas illnesses. An illness matches if its name
     * contains s, or if its pinyin code contains s1 upper-cased and, when s has Chinese
     * characters, the name has those same characters at the same positions.
     */
    private void getResults1(String s) {
        List<DiagnosBean> filterList = new ArrayList<>();
        List<HanZiBean> list = new ArrayList<>();
        String s1 = "";
        // s1 is s with each Chinese character replaced by its first pinyin reading; list records
        // each Chinese character and its index in s.
        for (int i = 0; i < s.length(); i++) {
            if (String.valueOf(s.charAt(i)).matches("[\\u4E00-\\u9FA5]+")) {
                String[] pinyins = PinyinHelper.getUnformattedHanyuPinyinStringArray(s.charAt(i));
                // 将每一个汉字的第一个拼音组合到一起
                s1 += pinyins[0];
                HanZiBean hanZiBean = new HanZiBean();
                hanZiBean.setName("" + s.charAt(i));
                hanZiBean.setPosition(i);
                list.add(hanZiBean);
            } else {
                //如果不是汉字就直接累计
                s1 += s.charAt(i);
            }
        }

        // Checked only after s1 is built; without basic data nothing is filtered and the list
        // keeps its previous contents.
        if (mBasicDatas == null) {
            ToastUitl.show("网络连接失败，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        if (mBasicDatas.getIllness() != null) {
            for (int i = 0; i < mBasicDatas.getIllness().size(); i++) {
                if(mBasicDatas.getIllness().get(i).getName().indexOf(s)!=-1){
                    filterList.add(mBasicDatas.getIllness().get(i));
                }else if (mBasicDatas.getIllness().get(i).getPinyinCode().indexOf(s1.toUpperCase()) != -1) {
                    if (list.size() > 0) {
                        // 有中文,要看中文是否匹配正确
                        for (int j = 0; j < list.size(); j++) {
                            String nameChar = mBasicDatas.getIllness().get(i).getName().charAt(list.get(j).getPosition()) + "";
                            if (nameChar.equals(list.get(j).getName())) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        }
                        // flag is a field, so its value is left over from the position loop above.
                        if (flag) {
                            filterList.add(mBasicDatas.getIllness().get(i));
                        }
                    } else {
                        //没有中文，直接显示
                        filterList.add(mBasicDatas.getIllness().get(i));
                    }
                }
            }
        }
        // The list is shown only while there are hits, so an input with no matches hides it.
        if (filterList.size() > 0) {
            demoLv1.setVisibility(View.VISIBLE);
        } else {
            demoLv1.setVisibility(View.GONE);
        }
        zxAdapter1.setNewData(filterList);
    }

    public boolean isChangeDrugAndEdit = false;
    private String editStrOne = "";
    private String editStrTwo = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_prescribe_new;
    }

    /**
     * Text before and including the last separator, shared by both watchers and both adapters.
     * Each watcher recomputes it, so a click appends to whichever field's prefix was set last.
     */
    String etText = "";

    class SearchWatcher extends TextWatcherAdaper {

        @Override
        public void afterTextChanged(Editable s) {
            // Any difference from editStrOne, including a change and change back, marks the
            // prescription as edited.
            if (!TextUtils.equals(editStrOne, s.toString().trim())) {
                isChangeDrugAndEdit = true;
            }
            etText = "";
            //中文、英文、中文+英文
            String searStr = s.toString().trim().replaceAll(" ", ",").replaceAll("，", ",").replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
            yulanBeans.setZhengXing(searStr);
            int last = s.length();
            String zhengStr = "";
            boolean flag = false;
            // Scans the untrimmed text from the end for the last separator (space, 。, ，, 、 or /).
            // For "头痛 发" the separator is at index 2, so etText is "头痛 " and only "发" is searched.
            for (int i = last - 1; i >= 0; i--) {
                if (" ".charAt(0) == s.charAt(i) || "。".charAt(0) == s.charAt(i) || "，".charAt(0) == s.charAt(i) || "、".charAt(0) == s.charAt(i) || "/".charAt(0) == s.charAt(i)) {
                    if (i != s.length()) {
                        zhengStr = s.toString().substring(i + 1, s.length());
                    }
                    etText = s.toString().substring(0, i + 1);
                    flag = true;
                    break;
                }
            }
            // A trailing separator leaves nothing to search, so the list is emptied and hidden
            // instead of matching everything.
            if (flag) {
                if (zhengStr.length() > 0) {
                    getResults(zhengStr);
                } else {
                    List<DiagnosBean> filterLists = new ArrayList<>();
                    zxAdapter.setNewData(filterLists);
                    mZhengxingLv.setVisibility(View.GONE);
                }
            } else {
                if (s.length() > 0) {
                    getResults(s.toString());
                } else {
                    List<DiagnosBean> filterLists = new ArrayList<>();
                    zxAdapter.setNewData(filterLists);
                    mZhengxingLv.setVisibility(View.GONE);
                }
            }
        }
    }

    class SearchWatcher1 extends TextWatcherAdaper {

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.equals(editStrTwo, s.toString().trim())) {
                isChangeDrugAndEdit = true;
            }
            // The divider and hint colours are set once the field has text; nothing here resets
            // them when it is emptied again.
            if (s.toString().trim().length() > 0) {
                bianbin_line_view.setBackgroundColor(Color.parseColor("#E8E9EB"));
                demoEt1.setHintTextColor(Color.parseColor("#AEAFB0"));
            }
            etText = "";
            //中文、英文、中文+英文
            String searStr = s.toString().trim().replaceAll(" ", ",").replaceAll("，", ",").replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
            yulanBeans.setBianBing(searStr);
            int last = s.length();
            String zhengStr = "";
            boolean flag = false;
            for (int i = last - 1; i >= 0; i--) {
                if (" ".charAt(0) == s.charAt(i) || "。".charAt(0) == s.charAt(i) || "，".charAt(0) == s.charAt(i) || "、".charAt(0) == s.charAt(i) || "/".charAt(0) == s.charAt(i)) {
                    if (i != s.length()) {
                        zhengStr = s.toString().substring(i + 1, s.length());
                    }
                    etText = s.toString().substring(0, i + 1);
                    flag = true;
                    break;
                }
            }
            if (flag) {
                if (zhengStr.length() > 0) {
                    getResults1(zhengStr);
                } else {
                    List<DiagnosBean> filterLists = new ArrayList<>();
                    zxAdapter1.setNewData(filterLists);
                    demoLv1.setVisibility(View.GONE);
                }
            } else {
                if (s.length() > 0) {
                    getResults1(s.toString());
                } else {
                    List<DiagnosBean> filterLists = new ArrayList<>();
                    zxAdapter1.setNewData(filterLists);
                    demoLv1.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void isShowPatientCaseTv(int visibility) {
        // False when the view is not bound, so this only guards against a null view.
        if (look_patient_case instanceof TextView) {
            look_patient_case.setVisibility(visibility);
        }
    }

    @Override
    public boolean getCb_is_need_fuzhen_IsCheck() {
        // This fragment never asks for a follow-up visit.
        return false;
    }

    private DrugHelpBean mDrugHelpBean;
    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;
    public PrescribeOnlineBasicBean mBasicDatas;
    @Override
    public void setOnlineYulanBtnEnable(boolean isEnable) {
        onlineYulanBtn.setEnabled(isEnable);
    }

    @Override
    public void setFuLiaoBaoZhuang(DrugHelpBean mDrugHelpBean) {
        this.mDrugHelpBean = mDrugHelpBean;
    }

    @Override
    public void setHaveDoctorPatientState(boolean isHaveDoctorPatientState) {
        this.isHaveDoctorPatientState = isHaveDoctorPatientState;
    }

    public LastOrderBean mLastOrderBean;

    @Override
    public void setMyPatientOrderBean(LastOrderBean orderBean) {
        this.mLastOrderBean = orderBean;
    }

    @Override
    public void setDefaultRemarks(StringRemarkBean remarkBean) {
        // An empty or missing default remark leaves any existing note untouched.
        if (remarkBean.getRemark() != null && !TextUtils.isEmpty(remarkBean.getRemark())) {
            noteEt.setText(remarkBean.getRemark());
        }
    }

    @Override
    public void addLessDrug() {
        // While emptyDrugList holds drugs the presenter deals with them; otherwise the host
        // activity is closed.
        if (OnlinePrescriptionDatas.getInstance().emptyDrugList.size() > 0) {
            mOnlineFragmentPresenter.setAddLessDrug();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void setQueryDoseConfigBean(QueryDoseConfigBean queryDoseConfigBean) {
        // Must be stored before the send call below, which runs straight away.
        this.queryDoseConfigBean = queryDoseConfigBean;
        onClickfinishAndSendToPatient();
    }

    public void saveCyfDrug(int position) {
        // 存为常用方
        InputStringDialog.Builder builder = new InputStringDialog.Builder();
        // Names are limited to 20 characters in the dialog.
        builder.setHintString("请输入常用方名称").setTitle("存为常用方").setContent("请在下方输入常用方名称，并点击确认。").setLeftButName("取消").setRightButName("保存").setInputMaxLength(20).setFilters(true)
                .setGoneWordCount(true)
                .setItemClickListener(new InputStringDialog.OnItemClickListener() {
                    @Override
                    public void onClick(String text) {
                        // Whitespace-only text is dropped without a message; text with a newline
                        // is rejected with a toast.
                        if (!TextUtils.isEmpty(text)) {
                            if (TextUtils.isEmpty(text.trim())) {
                                return;
                            }
                        }
                        if (text.contains("\n")) {
                            ToastUitl.showShort("不可输入换行");
                            return;
                        }
                        mOnlineFragmentPresenter.toCreateChangYongFang(text, position);
                    }
                })
                .build()
                .show(getActivity().getSupportFragmentManager());
    }


    public List<CustomDrug> customDrugList;
    public PreViewTonningSolutionsBean solutionsBean;
    @OnClick({R.id.tv_to_choose_dingzhi_yao})
    public void onClickForDingZhiYao(View view) {
        // Needs the network before opening the list; the chosen drugs come back with request code
        // 3984.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUitl.showShort("网络拥堵，请稍后再试");
            return;
        }
        int i = view.getId();
        if (i == R.id.tv_to_choose_dingzhi_yao) {
            CustomDrugListActivity.startActivityForResult(OnlineFragment.this, customDrugList, 3984);
            return;
        }
    }
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    @Override
    public void setPresenter(OnlineFragmentContract.Presenter mPresenter) {
        this.mOnlineFragmentPresenter = mPresenter;
    }
    @Override
    public void getSetingsView(int isYinCangKeShuFlag,Response<BaseResponse<Hospital_Service_Bean>> response) {
        // Flag 1 takes the hide-gram state from the first conditioning record. It is skipped for a
        // repeat prescription and when there is no record.
        if (isYinCangKeShuFlag==1){
            if (solutionsBean != null && solutionsBean.getConditioningRecord() != null && solutionsBean.getConditioningRecord().size() > 0) {
                if (isOneMoreTime){
                    return;
                }
                if (view_prescribe_yincang_check != null) {
                    // Comparing as strings works whether getIsHideGram returns a number or a
                    // string; only "1" checks the box.
                    if ("1".equals("" + (solutionsBean.getConditioningRecord().get(0)).getIsHideGram())) {
                        view_prescribe_yincang_check.setChecked(true);
                    } else {
                        view_prescribe_yincang_check.setChecked(false);
                    }
                }
            }
        }else if (isYinCangKeShuFlag==2){
            // response is read only for flag 2.
            Hospital_Service_Bean hospital_service_bean = response.body().data;
            // For a new prescription without a PtysItemBean, a hide value already saved or an
            // existing conditioning record wins over the hospital setting.
            if (!isOneMoreTime && ptysItemBean ==null){
                if (!TextUtils.isEmpty(saveBeans.getIsYinCangKeShu())){
                    return;
                }
                if (solutionsBean != null && solutionsBean.getConditioningRecord() != null && solutionsBean.getConditioningRecord().size() > 0) {
                    return;
                }
            }
            if (hospital_service_bean!=null){
                if (view_prescribe_yincang_check != null) {
                    if ("1".equals("" + hospital_service_bean.getIsHideGram())) {
                        view_prescribe_yincang_check.setChecked(true);
                    } else {
                        view_prescribe_yincang_check.setChecked(false);
                    }
                }
            }
        }
    }
    public OnlineSaveBean saveBeans = new OnlineSaveBean();

    private PtysItemBean ptysItemBean;

}
