package com.cydavio.syrjys.prescribe.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.club.bean.HasChosenBean;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.prescribe.adapter.NewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.adapter.SchemeFeeAdapterNew;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.widgets.SelectAllEditText;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {

    NewDrugSchemAdapter mSchemeCardAdapter;
    SchemeFeeAdapterNew mSchemeFeeAdapter;

    public PreViewTonningSolutionsBean solutionsBean;
    private String patientId;
    private String ageM;

    private String lingling;

    @BindView(R.id.fragment_online_prescribe_inquiry_fee_et)
    SelectAllEditText inquiryFeeEt;

    @BindView(R.id.fragment_online_prescribe_other_bctlf_tv)
    TextView fragmentOnlinePrescribeBctlfTv;

    @BindView(R.id.online_yulan_btn)
    TextView onlineYulanBtn;

    @BindView(R.id.bingcheng_tv)
    TextView bingcheng_tv;

    @BindView(R.id.cb_daijian)
    CheckBox cb_daijian;

    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name;
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;
    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age;
    @BindView(R.id.et_huanzhe_month_age)
    EditText et_huanzhe_month_age;

    @BindView(R.id.prescrible_gender_tv)
    TextView prescribleGenderTv;
    @BindView(R.id.prescrible_age_tv)
    TextView prescribleAgeTv;

    @BindView(R.id.demo_et)
    EditText mZhengxingEt;

    @BindView(R.id.demo_et1)
    EditText demoEt1;

    public boolean isCountCoursePrice = false;

    @BindView(R.id.fragment_online_note_et)
    TextView noteEt;

    private double firstDrugPrice = 0.0;

    private String dialogType = "-1";
    private int YP_TYPE = 0;
    private String fromWhere;
    private List<SchemeCardBean> tempListScheme;
    private double tlPrice;
    private String name = "";

    private PtysItemBean ptysItemBean;
    private String age;
    private String gender;

    public ArrayList<HasChosenBean> arrayList = new ArrayList<>();

    //传到预览和保存上的bean
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    private boolean isNeedShowInputPatientInfoView;

    private String editStrOne = "";
    private String editStrTwo = "";
    private String editStrThree = "";
    private SearchWatcher searchWatcher;
    private SearchWatcher1 searchWatcher1;
    private boolean isOneMoreTime;

    /**
     * Handler built with the no-arg constructor, so it runs on the Looper of the thread that
     * creates the fragment; it touches views, so that must be the UI thread. Any failure goes to
     * postCatchedException, which skips ProgressUtils.close() further down.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                mSchemeCardAdapter.setNewData(tempListScheme);
                adjustUIForNewAddFangAn();
                mSchemeFeeAdapter.setData(tempListScheme);
                // Read only after setData so the sum covers the new scheme list.
                tlPrice = mSchemeFeeAdapter.getSumPrice();
                // A null, empty or zero course price turns course pricing on; a non-numeric value
                // throws and ends up in the catch below.
                if (solutionsBean.getCoursePrice() == null || TextUtils.isEmpty(solutionsBean.getCoursePrice()) || Double.parseDouble(solutionsBean.getCoursePrice()) == 0) {
                    isCountCoursePrice = true;
                } else {
                    bingcheng_tv.setText("已设置");
                    bingcheng_tv.setTextColor(Color.parseColor("#D2AE8A"));
                }
                // otherDia holds the diagnosis and the syndrome, separated by "||"
                String otherDia = solutionsBean.getOtherDia();

                if (solutionsBean.getIsIdentifyingPeople() == 1) {
                    onlineYulanBtn.setText("作废原方并发送新方");
                }

                // Padding a missing side with "null" keeps both halves after the split. split()
                // drops trailing empty strings, so "abc||" alone would give only one element;
                // "null" is then treated as "no value".
                if (otherDia.startsWith("||")) {
                    otherDia = "null" + otherDia;
                }
                if (otherDia.endsWith("||")) {
                    otherDia = otherDia + "null";
                }

                // Stays empty when otherDia has no "||", which sends the syndrome field to its
                // hint.
                String[] ss = new String[]{};
                if (otherDia.contains("||")) {
                    // "||" is swapped for a plain marker before split() because split() takes a
                    // regex, and "||" as a regex matches the empty string, which would split
                    // between every character.
                    otherDia = otherDia.replace("||", "imnebcl");
                    ss = otherDia.split("imnebcl");
                }
                // The length check must come first so ss[1] is never read from a one-element
                // array.
                if (ss.length < 2 || "null".equals(ss[1])) {
                    mZhengxingEt.setText("");
                    mZhengxingEt.setHint("请填写证候名");
                } else {
                    String s = ss[1];
                    // Normalizes separators to commas for the preview bean, e.g. "x、y z" becomes
                    // "x,y,z"; the appended space is trimmed off again on the next line.
                    s = s.trim().replaceAll(",", " ") + " ";
                    s = s.trim().replaceAll(" ", ",").replaceAll("，", ",").replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
                    yulanBeans.setZhengXing(s);
                    // The watcher is detached while the text is set here and reattached
                    // afterwards, so this programmatic setText does not reach searchWatcher.
                    mZhengxingEt.removeTextChangedListener(searchWatcher);

                    // Only the displayed copy has "null" stripped; the preview bean above keeps
                    // the text as received.
                    if (ss[1].contains("null")) {
                        ss[1] = ss[1].replace("null", "");
                    }
                    if (ss[1].contains("(null)")) {
                        ss[1] = ss[1].replace("(null)", "");
                    }
                    mZhengxingEt.setText(ss[1] + " ");
                    mZhengxingEt.setHint("请填写证候名");

                    // Holds exactly what was put in the field, including the trailing space.
                    editStrOne = ss[1] + " ";
                    mZhengxingEt.addTextChangedListener(searchWatcher);
                }

                setNameLimit(name);

                // Only "1" or "女" count as female; anything else, including null, shows male.
                // gender is rewritten to the displayed character.
                if (TextUtils.equals(gender, "1") || TextUtils.equals(gender, "女")) {
                    prescribleGenderTv.setText("女");
                    gender = "女";
                } else {
                    prescribleGenderTv.setText("男");
                    gender = "男";
                }

                prescribleAgeTv.setText(age + "岁");
                // The month part is shown only when it is non-empty and not "0".
                if (!TextUtils.isEmpty(ageM) && !ageM.equalsIgnoreCase("0")) {
                    prescribleAgeTv.setText(age + "岁" + ageM + "月");
                }

                cb_daijian.setChecked(solutionsBean.getIsDecoctionChecked().equalsIgnoreCase("1"));
                if ("xiugaichufang".equals(fromWhere) && isNeedShowInputPatientInfoView) {
                    et_huanzhe_name.setText(solutionsBean.getPatientName());
                    rg_sex.check(solutionsBean.getPatientSex() == 1 ? R.id.rb_nv : R.id.rb_nan);
                    et_huanzhe_age.setText(solutionsBean.getPatientAge() + "");
                    et_huanzhe_month_age.setText(solutionsBean.getPatientAgeMonth());
                }
                if (ptysItemBean != null && TextUtils.isEmpty(patientId)) {
                    et_huanzhe_name.setText(solutionsBean.getPatientName());
                    rg_sex.check(solutionsBean.getPatientSex() == 1 ? R.id.rb_nv : R.id.rb_nan);
                    et_huanzhe_age.setText(solutionsBean.getPatientAge() + "");
                    et_huanzhe_month_age.setText(solutionsBean.getPatientAgeMonth());
                }
                if (saveBeans != null) {
                    // Concatenating with "" turns a null remark into the text "null".
                    saveBeans.setRemarks(solutionsBean.getRemarks() + "");
                }
                noteEt.setText(solutionsBean.getRemarks() + "");
                yulanBeans.setRemarks(solutionsBean.getRemarks() + "");
                // "#0" rounds to a whole number with HALF_EVEN, e.g. 25.6 gives "26" and 24.5
                // gives "24", and never prints a fraction.
                DecimalFormat df = new DecimalFormat("#0");

                setAllMoney();
                // && binds tighter than ||, so this reads (solutionsBean != null && wzPrice <= 0)
                // || isOneMoreTime; isOneMoreTime forces a zero inquiry fee whatever the stored
                // price.
                if (solutionsBean != null && solutionsBean.getWzPrice() <= 0 || isOneMoreTime) {
                    inquiryFeeEt.setText("");
                    fragmentOnlinePrescribeBctlfTv.setText("¥ " + df.format(0));
                    lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                    // "#0" output has no fraction, so ".00" is appended here, giving "¥ 0.00".
                    if (!lingling.contains(".00")) {
                        lingling = lingling + ".00";
                    }
                    fragmentOnlinePrescribeBctlfTv.setText(lingling);
                    yulanBeans.setWzPrice("");
                } else {
                    editStrThree = df.format(solutionsBean.getWzPrice()) + "";
                    inquiryFeeEt.setText(df.format(solutionsBean.getWzPrice()) + "");
                    fragmentOnlinePrescribeBctlfTv.setText("¥ " + df.format(solutionsBean.getWzPrice()));
                    lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                    // Same padding as above, e.g. 25.6 is shown as "¥ 26.00".
                    if (!lingling.contains(".00")) {
                        lingling = lingling + ".00";
                    }
                    fragmentOnlinePrescribeBctlfTv.setText(lingling);

                    // The preview bean gets the unrounded price, while the field and label show
                    // the rounded one.
                    yulanBeans.setWzPrice(solutionsBean.getWzPrice() + "");
                }

                ClubLableGoodsAdapter adapter = new ClubLableGoodsAdapter(mContext, arrayList, R.layout.club_lable_goods_item);
                setGoodsAdapter(adapter);
                ProgressUtils.close();

            } catch (Throwable e) {
                postCatchedException(e);
            }
        }
    };

    /**
     * Fills the diagnosis field from the part of otherDia before "||"; a leading "null" after
     * padding means no diagnosis.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String otherDia = solutionsBean.getOtherDia();

                if (otherDia.startsWith("||")) {
                    otherDia = "null" + otherDia;
                }
                if (otherDia.endsWith("||")) {
                    otherDia = otherDia + "null";
                }

                String[] ss = new String[]{};
                if (otherDia.contains("||")) {
                    otherDia = otherDia.replace("||", "imnebcl");
                    ss = otherDia.split("imnebcl");
                } else {
                    demoEt1.setText(otherDia);
                }

                if (ss.length != 0 && !"null".equals(ss[0])) {

                    String s = ss[0];
                    s = s.trim().replaceAll(",", " ") + " ";
                    s = s.trim().replaceAll(" ", ",").replaceAll("，", ",").replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
                    yulanBeans.setBianBing(s);
                    // Detached during setText for the same reason as searchWatcher above.
                    demoEt1.removeTextChangedListener(searchWatcher1);

                    if (ss[0].contains("null")) {
                        ss[0] = ss[0].replace("null", "");
                    }
                    if (ss[0].contains("(null)")) {
                        ss[0] = ss[0].replace("(null)", "");
                    }
                    demoEt1.setText(ss[0] + " ");
                    demoEt1.setHint("请填写诊断病名");
                    editStrTwo = ss[0] + " ";
                    demoEt1.addTextChangedListener(searchWatcher1);
                } else {
                    demoEt1.setText("");
                    demoEt1.setHint("请填写诊断病名");
                }
            } catch (Throwable e) {
                postCatchedException(e);
            }
        }
    };

    /**
     * Copies every scheme card and its drugs into the preview bean. A null or empty adapter leaves
     * the earlier tiaoLiFList in place.
     */
    public void setYuLan() {
        try {
            if (mSchemeCardAdapter != null) {
                if (mSchemeCardAdapter.getData() != null && mSchemeCardAdapter.getData().size() > 0) {
                    //调理方
                    List<PreViewTonningSolutionsBean.ConditioningRecordBean> recordBeanList = new ArrayList<>();
                    for (int i = 0; i < mSchemeCardAdapter.getData().size(); i++) {
                        PreViewTonningSolutionsBean.ConditioningRecordBean recordBean = new PreViewTonningSolutionsBean.ConditioningRecordBean();
                        recordBean.setIsHideGram(mSchemeCardAdapter.getData().get(i).getIsHideGram());
                        recordBean.setDose(mSchemeCardAdapter.getData().get(i).getDose());
                        recordBean.setAgentType(mSchemeCardAdapter.getData().get(i).getType());
                        recordBean.setDrugPrice(mSchemeCardAdapter.getData().get(i).getSummary());
                        recordBean.setJgPrice(mSchemeCardAdapter.getData().get(i).getProcessFee());
                        // Type 3 gets processing service type 3; every other type gets 0.
                        if (mSchemeCardAdapter.getData().get(i).getType() != 3) {
                            recordBean.setJgServerType(0);
                        } else {
                            recordBean.setJgServerType(3);
                        }
                        // An estimated duration is set only for types 10 and 11.
                        if (mSchemeCardAdapter.getData().get(i).getType() == 10 || mSchemeCardAdapter.getData().get(i).getType() == 11) {
                            recordBean.setEstimateTime(mSchemeCardAdapter.getData().get(i).calculateDaFenUseDays());
                        }
                        recordBean.setUseCount(mSchemeCardAdapter.getData().get(i).getUseCount());
                        recordBean.setOutOrIn(mSchemeCardAdapter.getData().get(i).getOutOrIn());
                        recordBean.setWaring(mSchemeCardAdapter.getData().get(i).getWaring());
                        recordBean.setOneTimeDose(mSchemeCardAdapter.getData().get(i).getOneTimeDose());
                        recordBean.setUseDay(mSchemeCardAdapter.getData().get(i).getUseDay());
                        recordBean.setPack(mSchemeCardAdapter.getData().get(i).getPack());
                        recordBean.setExcipient(mSchemeCardAdapter.getData().get(i).getExcipient());
                        recordBean.setCustomDosage(mSchemeCardAdapter.getData().get(i).getCustomDosage());
                        recordBean.setCustomId(mSchemeCardAdapter.getData().get(i).getCustomId());
                        recordBean.setIsCustom(mSchemeCardAdapter.getData().get(i).getIsCustom());
                        recordBean.setCombination(mSchemeCardAdapter.getData().get(i).getCombination());
                        recordBean.setDosageContent(mSchemeCardAdapter.getData().get(i).getDosageContent());
                        //药物记录
                        List<PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean> drugRecordList = new ArrayList<>();
                        List<DrugBean> drugBeanList = mSchemeCardAdapter.getData().get(i).getDrugList();
                        for (int j = 0; j < drugBeanList.size(); j++) {
                            PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean drugRecord = new
                                    PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean();
                            drugRecord.setDrugName(drugBeanList.get(j).getName());
                            drugRecord.setDrugDose(drugBeanList.get(j).getWeight());
                            drugRecord.setId(drugBeanList.get(j).getId());
                            // A null change price counts as 0; a non-numeric one throws and
                            // abandons the whole preview list.
                            drugRecord.setDrugPrice(Double.parseDouble(drugBeanList.get(j).getChangePrice() != null ? drugBeanList.get(j).getChangePrice() : "0"));
                            drugRecord.setUtil(drugBeanList.get(j).getUtil());
                            drugRecord.setMasterId(drugBeanList.get(j).getMasterId());
                            // The multiple comes from the card, so every drug in one card gets the
                            // same value.
                            drugRecord.setDrugMultiple(mSchemeCardAdapter.getData().get(i).getDafenTimes());
                            drugRecord.setSpecialDecoctionId(drugBeanList.get(j).getSpecialDecoctionId());
                            drugRecord.setSpecialDecoctionName(drugBeanList.get(j).getSpecialDecoctionName());
                            drugRecord.setHealthProType(drugBeanList.get(j).getHealthProType());
                            drugRecord.setWaringType(drugBeanList.get(j).getWaringType());
                            drugRecord.setIsNewConvertRate(drugBeanList.get(j).getIsNewConvertRate());
                            drugRecord.setOldConvertRate(drugBeanList.get(j).getOldConvertRate());
                            drugRecord.setNewConvertRate(drugBeanList.get(j).getNewConvertRate());
                            drugRecordList.add(drugRecord);
                        }
                        recordBean.setDrugRecord(drugRecordList);
                        recordBeanList.add(recordBean);
                    }
                    yulanBeans.setTiaoLiFList(recordBeanList);
                }

            }

        } catch (Throwable e) {
            postCatchedException(e);
        }
    }

    /**
     * Created lazily over the shared singleton card list; the totals are recomputed on every call,
     * not only on creation.
     */
    public SchemeFeeAdapterNew getmSchemeFeeAdapter() {
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new SchemeFeeAdapterNew(this, OnlinePrescriptionDatas.getInstance().mSchemeCardList);
        }
        setAllMoney();
        return mSchemeFeeAdapter;
    }
}
