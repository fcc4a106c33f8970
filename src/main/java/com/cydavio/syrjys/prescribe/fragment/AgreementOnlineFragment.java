/*
 * Runs an agreement-scheme form: name, effect, disease and syndrome text, scheme cards, chosen
 * goods, inquiry fee and course fee, and keeps the preview bean yulanBeans and the draft bean
 * saveBeans in step with those widgets. initData builds the presenter and starts its queries, and
 * presenter callbacks such as startQueryBasicDrugDataView, queryGetGFDosePriceView and
 * setQueryYztAppSetBean then store the drug base data, dose prices and settings that later steps
 * read. When a saved scheme arrives in getSolutionsBeanView, setModify rebuilds the cards on a
 * worker thread and posts to handler and handler1, which refill the views on the main thread. The
 * preview button asks the presenter for dose config, and setQueryDoseConfigBean then runs
 * onClickfinishAndSendToPatient, which validates the form, checks inventory through
 * checkDrugInventoryView and calls addAgreementOrder only when nothing is lacking. setAllMoney
 * recomputes the displayed total after each fee, goods or card change.
 */
package com.cydavio.syrjys.prescribe.fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.im.bean.QueryDoseConfigBean;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.prescribe.adapter.AgreementNewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.adapter.AgreementSchemeFeeAdapterNew;
import com.cydavio.syrjys.prescribe.bean.DiagnosBean;
import com.cydavio.syrjys.prescribe.bean.DosePrice;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.DrugHelpBean;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.QueryServicePackageBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.view.ConvertRatePopupWindow;
import com.cydavio.syrjys.widgets.SelectAllEditText;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.ui.UsageAndDosageActivity;
import java.math.BigDecimal;
import android.widget.CompoundButton;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.prescribe.bean.LimitListBean;
import com.cydavio.syrjys.prescribe.ui.EditPrescriptionPlusActivity;
import com.cydavio.syrjys.prescribe.ui.RemarkActivity;
import java.util.HashMap;
import java.util.Map;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.utils.PrescriptiionUtils;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.syrjys.hospital.ui.Hospital_Patient_Activity;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.prescribe.bean.CheckDrugInventoryBean;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.mylibrary.commonutils.SystemUtil;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.widgets.DrugUseTimeLongDialog;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.goods.ui.GoodsDetailsActivity;
import com.cydavio.syrjys.main.ui.ActivityDetailsActivity;
import com.cydavio.syrjys.prescribe.bean.PlasterBannerBean;
import com.lzy.okgo.model.Response;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.presenter.OnlineFragmentPresenter;
import com.cydavio.syrjys.utils.NumberFormatUtil;
import com.cydavio.syrjys.widgets.BaoZhuangAndFuLiaoDialog1;
import com.cydavio.syrjys.widgets.PriceMingXiDialog;
import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.Log;
import android.widget.AdapterView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.prescribe.bean.HanZiBean;
import com.cydavio.syrjys.prescribe.bean.PostCostBean;
import com.cydavio.syrjys.prescribe.ui.PinyinHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.syrjys.hospital.bean.Hospital_Service_Bean;
import com.cydavio.syrjys.hospital.bean.StringRemarkBean;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.widgets.InputStringDialog;

/**
 * 描述:在线接方的界面
 * <p>
 * Shows and edits an online prescription scheme. handler restores the whole saved scheme, and
 * handler1 restores only the disease name.
 * <p>
 * Fragment for the agreement prescription form. It collects an online prescription plan and
 * checks it, field by field, before the preview dialog opens. Text typed into the mZhengxingEt and
 * demoEt1 fields is split into diagnosis lists on saveBeans and copied into the preview bean, and
 * the last term typed is matched against local data for suggestions.
 * <p>
 * Fee step: both adapters share OnlinePrescriptionDatas.getInstance().mSchemeCardList, so a
 * scheme card changed in one list is also seen by the fee adapter.
 */
public class AgreementOnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {
    /**
     * Drug base data, loaded from the cached "drugList" JSON or from
     * successQueryBasicDrugDataView. While it is null the card editor will not open, and both
     * suggestion lookups show a toast and return.
     */
    public PrescribeOnlineBasicBean mBasicDatas;
    /**
     * Scheme used to refill the form, parsed from JSON in setSolutionsBean. handler, handler1 and
     * setModify read it without a null check, so it must be set before setModify starts.
     */
    public PreViewTonningSolutionsBean solutionsBean;
    /**
     * Set to true once getSolutionsBeanView accepts a scheme from the server.
     */
    public boolean isFromSomeoneHistorySchemeActivity = false;
    /**
     * initView seeds this list with a placeholder entry named "添加证型" when it is empty. setModify
     * rebuilds it from the comma-split otherDia and always appends that placeholder last.
     */
    public List<DiagnosBean> mZhengxingSelectedList = new ArrayList<>(); //证型
    /**
     * 用与接收预览的数据
     * <p>
     * Created at construction, so getPreYuLanBean never returns null.
     */
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    /**
     * 用于开处方
     */
    public OnlineSaveBean saveBeans = new OnlineSaveBean(); //储存数据
    /**
     * Shown when no goods are chosen. setGoodsAdapter and setListData always toggle it opposite to
     * mChestNewBtn.
     */
    @BindView(R.id.fragment_online_prescribe_chest_btn)
    RelativeLayout mChestBtn;
    @BindView(R.id.fragment_online_prescribe_chest_btn_new)
    RelativeLayout mChestNewBtn;
    /**
     * Receives the goods adapter in setGoodsAdapter.
     */
    @BindView(R.id.fragment_online_prescribe_goods_lv)
    FillListView mGoodsLV;
    /**
     * Card list adapter. initView creates it if it is missing, and startQueryBasicDrugDataView
     * replaces it, both times over the shared OnlinePrescriptionDatas list. Its getData is the
     * source that setYuLan copies into the preview records.
     */
    AgreementNewDrugSchemAdapter mSchemeCardAdapter;
    /**
     * Fee adapter. getAllMoney, getDrugSumPrice and getSumPrice feed setAllMoney and price.
     * setGoodsAdapter, getSumPriceListener and the inquiry-fee listeners call it without a null
     * check, which relies on initView having created it first.
     */
    AgreementSchemeFeeAdapterNew mSchemeFeeAdapter;
    @BindView(R.id.fragment_online_prescribe_scheme_fee_lv)
    RecyclerView mSchemeFeeLV;
    @BindView(R.id.fragment_online_prescribe_other_fee_tv)
    TextView fragmentOnlinePrescribeOtherFeeTv;
    /**
     * Written only from the inquiry fee value: a whole number formatted by df, prefixed with "¥ "
     * and checked for a ".00" suffix.
     */
    @BindView(R.id.fragment_online_prescribe_other_bctlf_tv)
    TextView fragmentOnlinePrescribeBctlfTv; //本次调理费合计
    /**
     * Holds the inquiry fee as integer text. setAllMoney and deleteYulan strip "¥ " and parse it
     * with Integer.parseInt, with empty text counting as 0.
     */
    @BindView(R.id.fragment_online_prescribe_inquiry_fee_et)
    SelectAllEditText inquiryFeeEt; //诊金费用
    /**
     * Tapping it opens RemarkActivity with request code 2323. Its text watcher copies the trimmed
     * text into both beans.
     */
    @BindView(R.id.fragment_online_note_et)
    TextView noteEt;
    /**
     * Written only by setAllMoney.
     */
    @BindView(R.id.fragment_online_prescribe_total_fee_tv)
    TextView fragmentOnlinePrescribeTotalFeeTv; //总费用
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Holds the text up to and including the last separator, set by both watchers and prepended
     * when a suggestion is picked. Both fields share it, so it holds whatever the last watcher to
     * run wrote.
     */
    String etText = "";
    /**
     * SearchWatcher writes this field's normalized text to yulanBeans.zhengXing and its terms to
     * saveBeans.
     */
    @BindView(R.id.demo_et)
    EditText mZhengxingEt;
    /**
     * Shown by getResults when it finds matches. It is hidden on focus loss, on scroll and after a
     * pick.
     */
    @BindView(R.id.demo_lv)
    RecyclerView mZhengxingLv;
    /**
     * Banner row. getGuanGaoDataView shows or hides it, and the close button hides it and tells
     * the presenter.
     */
    @BindView(R.id.rl_top_guanggao)
    RelativeLayout rl_top_guanggao;
    @BindView(R.id.iv_close_guanggao)
    ImageView iv_close_guanggao;
    @BindView(R.id.iv_guanggao)
    RoundedImageView iv_guanggao;
    /**
     * Card list. Validation finds card rows through SchemeListLayoutManager to highlight an empty
     * input.
     */
    @BindView(R.id.prescribe_online_scheme_card_lv)
    RecyclerView mSchemeCardLV;
    /**
     * Scroll changes hide both suggestion lists, and scroll or fling gestures close the keyboard.
     */
    @BindView(R.id.nsw_view)
    NestedScrollView nsw_view;
    @BindView(R.id.ll_bottom_bt)
    LinearLayout ll_bottom_bt;
    // 回显方案数据, otherDia 格式为 "辨病||证候"
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the fragment, so
        // setModify's worker thread can post here and these view updates run on that thread. It
        // loads tempListScheme into both adapters, then refills the name, effect, syndrome,
        // decoction box, remarks, fees and restrictions, and closes the progress dialog.
        @Override
        public void handleMessage(Message msg) {
            // tempListScheme is complete here because setModify sends the message only after its
            // loop.
            mSchemeCardAdapter.setNewData(tempListScheme);
            // Recomputes the scheme label and the decoction tip for the restored cards.
            adjustUIForNewAddFangAn();
            mSchemeFeeAdapter.setData(tempListScheme);
            // Read after setData so that tlPrice covers the restored cards.
            tlPrice = mSchemeFeeAdapter.getSumPrice();

            // A nonzero saved course price marks the course as set. Otherwise isCountCoursePrice
            // arms setAllMoney, called further down, to compute a fresh one. Example: coursePrice
            // "0" parses to 0, so the flag is set.
            if (solutionsBean.getCoursePrice() != null && !TextUtils.isEmpty(solutionsBean.getCoursePrice()) && Double.parseDouble(solutionsBean.getCoursePrice()) != 0) {
                bingcheng_tv.setText("已设置");
                bingcheng_tv.setTextColor(Color.parseColor("#D2AE8A"));
            } else {
                isCountCoursePrice = true;
            }
            scenario_name_et.setText(solutionsBean.getScenarioName());
            effect_et.setText(solutionsBean.getEffect());
            String bingzheng = solutionsBean.getOtherDia();
            // otherDia has the form "disease||syndrome". Padding an empty side with "null" keeps
            // two parts after the split. Example: "||气虚" becomes "null||气虚", then ["null", "气虚"].
            if (bingzheng.startsWith("||")) {
                bingzheng = "null" + bingzheng;
            }
            if (bingzheng.endsWith("||")) {
                bingzheng = bingzheng + "null";
            }
            String[] newVal = new String[]{};
            if (bingzheng.contains("||")) {
                // String.split takes a regex in which "|" is special, so the separator is first
                // swapped for a plain marker string and the split uses that marker.
                bingzheng = bingzheng.replace("||", "imnebcl");
                newVal = bingzheng.split("imnebcl");
            }

            // 证名为空时 证候为空
            if (newVal.length < 2 || (newVal.length == 2 && "null".equals(newVal[1]))) {
                mZhengxingEt.setText("");
                mZhengxingEt.setHint("请填写证候名");
            } else {
                // Commas become spaces, then after a trim the spaces and Chinese punctuation
                // become commas. Example: "气虚、血瘀 " becomes "气虚,血瘀", which goes to the preview
                // bean, while the field shows the raw text.
                String zhengxingStr = newVal[1].trim().replaceAll(",", " ") + " ";
                zhengxingStr = zhengxingStr.trim().replaceAll(" ", ",").replaceAll("，", ",")
                        .replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
                yulanBeans.setZhengXing(zhengxingStr);

                // The watcher is detached while the text is set, so SearchWatcher neither
                // overwrites zhengXing nor opens suggestions, and it is reattached after.
                mZhengxingEt.removeTextChangedListener(searchWatcher);
                // Removes the "null" padding word so it never appears in the field.
                if (newVal[1].contains("null")){
                    newVal[1] = newVal[1].replace("null","");
                }
                if (newVal[1].contains("(null)")){
                    newVal[1] = newVal[1].replace("(null)","");
                }
                // The trailing space puts the next typed term after a separator, so the watcher
                // looks up only that term.
                mZhengxingEt.setText(newVal[1] + " ");
                mZhengxingEt.setHint("请填写证候名");
                mZhengxingEt.addTextChangedListener(searchWatcher);
            }
            // "1" checks the box. The value must not be null, since equalsIgnoreCase is called on
            // it. A change of state fires OnCheckedChangeListener, which re-feeds the fee adapter.
            cb_daijian.setChecked(solutionsBean.getIsDecoctionChecked().equalsIgnoreCase("1") ? true : false);
            // 医师备注
            if (saveBeans != null) {
                // The remark goes to the draft, the note field and the preview bean so that all
                // three match.
                saveBeans.setRemarks("" + solutionsBean.getRemarks());
            }

            noteEt.setText("" + solutionsBean.getRemarks());
            yulanBeans.setRemarks("" + solutionsBean.getRemarks());
            // "#0" keeps no decimals, so the fee shows as a whole number before ".00" is added.
            // Example: 30.0 formats as "30", the label reads "¥ 30", then "¥ 30.00".
            DecimalFormat fnum = new DecimalFormat("#0");

            // Runs after isCountCoursePrice may have been set above, so the course price is
            // computed on this call.
            setAllMoney();

            // A zero or negative fee leaves the input empty and shows "¥ 0.00".
            if (solutionsBean != null && solutionsBean.getWzPrice() <= 0) {
                inquiryFeeEt.setText("");
                fragmentOnlinePrescribeBctlfTv.setText("¥ " + fnum.format(0));
                lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                if (!lingling.contains(".00")) {
                    lingling = lingling + ".00";
                }
                fragmentOnlinePrescribeBctlfTv.setText(lingling);
                yulanBeans.setWzPrice("");
            } else {
                inquiryFeeEt.setText("" + fnum.format(solutionsBean.getWzPrice()));
                fragmentOnlinePrescribeBctlfTv.setText("¥ " + fnum.format(solutionsBean.getWzPrice()));
                lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                if (!lingling.contains(".00")) {
                    lingling = lingling + ".00";
                }
                fragmentOnlinePrescribeBctlfTv.setText(lingling);
                yulanBeans.setWzPrice("" + solutionsBean.getWzPrice());
            }

            // Restriction names are joined, each prefixed with "·". Example: names A and B give
            // "·A·B".
            if (solutionsBean != null && solutionsBean.getAstricts() != null && solutionsBean.getAstricts().size() > 0) {
                StringBuilder buffer = new StringBuilder();
                for (PreViewTonningSolutionsBean.AstrictsBean astrictsBean : solutionsBean.getAstricts()) {
                    buffer.append("·" + astrictsBean.getAstrictName());
                }
                buy_restrict_context.setText(buffer.toString());
            }
            // Closes the progress dialog once the form is refilled.
            ProgressUtils.close();

        }
    };

    // 回显辨病
    private Handler handler1 = new Handler() {
        // Handles only the disease part, the text before the separator, in demoEt1. Like handler,
        // it runs on the main thread after setModify posts to it.
        @Override
        public void handleMessage(Message msg) {
            String bingzheng = solutionsBean.getOtherDia();
            if (bingzheng.startsWith("||")) {
                bingzheng = "null" + bingzheng;
            }
            if (bingzheng.endsWith("||")) {
                bingzheng = bingzheng + "null";
            }
            String[] newVal = new String[]{};
            if (bingzheng.contains("||")) {
                bingzheng = bingzheng.replace("||", "imnebcl");
                newVal = bingzheng.split("imnebcl");
            } else {
                demoEt1.setText(bingzheng);
            }

            // A first part other than "null" is the disease name. It is normalized as the syndrome
            // is and stored as bianBing.
            if (newVal.length != 0 && !"null".equals(newVal[0])) {
                String bianbing = newVal[0].trim().replaceAll(",", " ") + " ";
                bianbing = bianbing.trim().replaceAll(" ", ",").replaceAll("，", ",")
                        .replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
                yulanBeans.setBianBing(bianbing);

                // Detaches SearchWatcher1 for the same reason as in handler, so restoring text
                // does not trigger a search or rewrite bianBing.
                demoEt1.removeTextChangedListener(searchWatcher1);
                if (newVal[0].contains("null")){
                    newVal[0] = newVal[0].replace("null","");
                }
                if (newVal[0].contains("(null)")){
                    newVal[0] = newVal[0].replace("(null)","");
                }
                // The trailing space makes the next typed term start after a separator.
                demoEt1.setText(newVal[0] + " ");
                demoEt1.setHint("请填写诊断病名");
                demoEt1.addTextChangedListener(searchWatcher1);
            } else {
                demoEt1.setText("");
                demoEt1.setHint("请填写诊断病名");
            }
        }
    };

    /**
     * Set by setHzxx or setPatientId. It is passed to the card editor and returned through
     * getPatientId.
     */
    private String patientId;
    private String memberId;
    /**
     * Validation compares it with "5", and syncInitRequestResult with "6" and "4".
     * doPtysUpdataHandle may change it to "2".
     */
    private String type;
    /**
     * Set together with dosePrice when a non-null price arrives. It is handed to the card editor
     * activities.
     */
    private DosePrice mDosePrice;
    @BindView(R.id.ll_mingxi_container)
    LinearLayout ll_mingxi_container;
    /**
     * Visible only while a type 2 or type 8 card exists, that is while YP_TYPE is not 0. Each
     * change of its state re-feeds the fee adapter and recomputes the totals.
     */
    @BindView(R.id.cb_daijian)
    CheckBox cb_daijian;
    @BindView(R.id.beizhu)
    TextView beizhu;
    /**
     * markRequiredLine turns it red when bianBing is empty, and SearchWatcher1 turns it back to
     * grey once text is typed.
     */
    @BindView(R.id.bianbin_line_view)
    View bianbin_line_view;
    @BindView(R.id.effect_et_view_line)
    View effect_et_view_line;
    @BindView(R.id.aroow_right_add_goods_tlf_img_new)
    TextView aroowRightAddGoodsTlfImgNew;
    /**
     * Suggestion list for the disease field, filled by getResults1.
     */
    @BindView(R.id.demo_lv1)
    RecyclerView demoLv1;
    /**
     * Disease field. SearchWatcher1 writes its terms to yulanBeans.bianBing and to saveBeans.
     */
    @BindView(R.id.demo_et1)
    EditText demoEt1;

    @BindView(R.id.bctlf)
    TextView bctlf;
    @BindView(R.id.tv_zhankai)
    TextView tv_zhankai;
    @BindView(R.id.tv_fanganshuoming)
    TextView tv_fanganshuoming;
    /**
     * Tapping it opens the course settings page (request 1412) unless the scheme's pfType is "2".
     */
    @BindView(R.id.bingcheng_tv)
    TextView bingcheng_tv;
    @BindView(R.id.ll_history_scheme)
    TextView ll_history_scheme;
    @BindView(R.id.go_buy_restrict_tv)
    TextView go_buy_restrict_tv;
    @BindView(R.id.bingcheng_lay)
    RelativeLayout bingcheng_lay;

    /**
     * Shows the purchase restrictions, each prefixed with "·".
     */
    @BindView(R.id.buy_restrict_context)
    TextView buy_restrict_context;
    /**
     * Disabled while validation runs. Each early return and the inventory result enable it again.
     */
    @BindView(R.id.online_yulan_btn)
    TextView onlineYulanBtn;
    @BindView(R.id.effect_et)
    EditText effect_et;
    /**
     * Required scheme name, limited to 20 characters by its input filters.
     */
    @BindView(R.id.scenario_name_et)
    EditText scenario_name_et;
    /**
     * Shows the decoction start-count tips built in queryGetGFDosePriceView.
     */
    @BindView(R.id.tv_dj_info)
    TextView tv_dj_info;
    @BindView(R.id.rl_bu_jiao_tiao_li_fei)
    RelativeLayout rl_bu_jiao_tiao_li_fei;
    @BindView(R.id.mingxi_line_tag)
    View mingxi_line_tag;
    @BindView(R.id.tv_wuliu_shuoming)
    TextView tv_wuliu_shuoming;
    @BindView(R.id.rb_bujiao_tiaoli_fei)
    RelativeLayout rb_bujiao_tiaoli_fei;
    @BindView(R.id.bingcheng_price_lay)
    RelativeLayout bingcheng_price_lay;
    @BindView(R.id.bingcheng_price_tv)
    TextView bingcheng_price_tv;
    @BindView(R.id.tv_tag_kaifang)
    TextView tv_tag_kaifang;
    @BindView(R.id.rl_container)
    LinearLayout rl_container;
    /**
     * Its state is written to saveBeans as "true" or "false". getSetingsView sets it from the
     * saved scheme or from the server default.
     */
    @BindView(R.id.view_prescribe_yincang_check)
    CheckBox view_prescribe_yincang_check;

    /**
     * Latest trimmed remark text.
     */
    private String noteStr = ""; //用药心得
    /**
     * Inquiry fee text without "¥". An empty string means no fee, so each price formula checks the
     * length before parsing.
     */
    private String wzPrice = ""; //问诊价格
    /**
     * 预开处方的号
     */
    private String orderNO = "";
    /**
     * Set during validation to false when orderNO is empty or type is "5", and to true otherwise,
     * and returned by getFlag. getResults and getResults1 also write it while matching characters.
     */
    private boolean flag = false;

    private PtysItemBean ptysItemBean;
    private boolean isPtysActivity;
    // 处方单id
    private String receipeOrderNoPtys;
    /**
     * setHzxx sets this and receipeOrderNoPtys to the same argument.
     */
    private String receipeOrderNo;

    @BindView(R.id.tv_zongji)
    TextView tvZongji;

    /**
     * Non-null while the conversion-rate popup is shown, so a second popup is not created. The
     * dismiss callback resets it to null.
     */
    private ConvertRatePopupWindow convertRatePopupWindow;

    /**
     * Built on setModify's worker thread and read by handler after the post.
     */
    private List<SchemeCardBean> tempListScheme;
    private boolean isFromShouYeKaiFang;

    /**
     * Drugs whose new conversion rate has already been acknowledged, persisted as JSON under
     * "historyRateDrug" so the prompt does not repeat for them.
     */
    private List<DrugBean> historyRateDrug = new ArrayList<>();

    /**
     * One-shot switch: setAllMoney clears it before computing the course price, so only the next
     * call recomputes it.
     */
    public boolean isCountCoursePrice = false;
    private boolean isClickCourse = false;
    private QueryYztAppSetBean queryYztAppSetBean;
    /**
     * Filled by queryGetGFDosePriceView only when the matching decoction state is "1". Otherwise
     * it stays empty and the tip shows nothing for that kind.
     */
    private String PT_YP_STRING = ""; // 普通药品
    private String YZ_YP_STRING = ""; // 优质药品
    /**
     * Holds the day limit that validation checks when its state is "1".
     */
    private QueryDoseConfigBean queryDoseConfigBean; // 配置信息
    /**
     * Vertical manager of the card list, used to scroll to a card and find its row.
     */
    private LinearLayoutManager SchemeListLayoutManager;
    private InputMethodManager imm;
    private Intent _intent;
    private String fromType;
    private boolean wifiType = false;
    //是否需要获取患者信息界面
    private boolean isNeedShowInputPatientInfoView; //是否需要展示填写患者信息的视图
    private boolean isShowPatientInfo = false;

    private String firstCreateWay;
    /**
     * Packaging and excipient options. showBaoZhuangAndFuLiao requests them and returns when they
     * are missing.
     */
    private DrugHelpBean mDrugHelpBean;
    /**
     * When set, getSolutionsBeanView builds the scheme from this bean instead of the response, and
     * checkDrugInventoryView stops when isLack is "0".
     */
    private PreViewTonningSolutionsUpdateNullBean nullBean; //预览参数为空的bean
    /**
     * Scratch text for the inquiry-fee label while checking for the ".00" suffix.
     */
    private String lingling;
    /**
     * When true, getSetingsView skips applying the hidden-gram setting from the scheme.
     */
    private boolean isOneMoreTime;
    /**
     * A non-empty value makes getSolutionsBeanView run the full restore in setModify.
     */
    private String agreementId;
    private String doctorId;
    private String fromWhere;
    private String oldOrderNumber;
    private String phoneNum;
    private String sendPhone;
    /**
     * Running total passed to Hospital_Patient_Activity as "price". It is goods plus inquiry fee
     * plus the fee adapter sum, and some callers also add the card adapter sum.
     */
    private double price;
    /**
     * Total of the chosen goods, parsed from ClubLableGoodsAdapter.getTotalPrice2 or received
     * through getSumPriceListener.
     */
    private double goodsPrice;
    /**
     * Fee adapter sum, refreshed in setSumPrice, setGoodsAdapter, deleteYulan and handler.
     */
    private double tlPrice;
    private EditText etContent;

    /**
     * Kept as fields so that handler and handler1 can detach and reattach the same instances.
     */
    private SearchWatcher searchWatcher;
    private SearchWatcher1 searchWatcher1;

    @BindView(R.id.online_goods_rl)
    RelativeLayout goodsRl;

    @BindView(R.id.online_goods_sum_tv)
    TextView goodsSumTv;

    private DemoAdapter zxAdapter;
    private DemoAdapter1 zxAdapter1;
    /**
     * Supplies the price bands and default course scale that setAllMoney uses.
     */
    private QueryServicePackageBean queryServicePackageBean;

    /**
     * Recomputed on each call to adjustUIForNewAddFangAn from the type 2 and type 8 cards.
     */
    private int YP_TYPE = 0; //0 不进行判断,1优质 2普通, 3都有

    private double firstDrugPrice = 0.0;

    /**
     * Null until queryGetGFDosePriceView runs. The card editor will not open without it.
     */
    private DosePrice dosePrice;

    /**
     * Starts as "-1". showDialog's phone choice and doPtysUpdataHandle set it to "1", and the
     * presenter reads it through getDialogType.
     */
    private String dialogType = "-1";

    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;

    /**
     * Rebuilds yulanBeans' record list from the card adapter, one ConditioningRecordBean per card
     * with one DrugRecordBean per drug, so the preview follows the latest card edits. With no
     * cards the old list is left unchanged. onResume, setModify and validation call it.
     */
    public void setYuLan() {
        if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData() != null &&
                mSchemeCardAdapter.getData().size() > 0) {
            List<PreViewTonningSolutionsBean.ConditioningRecordBean> list = new ArrayList();
            for (int k = 0; k < mSchemeCardAdapter.getData().size(); k++) {
                PreViewTonningSolutionsBean.ConditioningRecordBean rs =
                        new PreViewTonningSolutionsBean.ConditioningRecordBean();
                //赋值
                rs.setIsHideGram(mSchemeCardAdapter.getData().get(k).getIsHideGram());
                rs.setDose(mSchemeCardAdapter.getData().get(k).getDose());
                rs.setAgentType(mSchemeCardAdapter.getData().get(k).getType());
                rs.setDrugPrice(mSchemeCardAdapter.getData().get(k).getSummary());
                rs.setJgPrice(mSchemeCardAdapter.getData().get(k).getProcessFee());
                // Only type 3 cards get service type 3; every other type gets 0.
                if (mSchemeCardAdapter.getData().get(k).getType() != 3) {
                    rs.setJgServerType(0);
                } else {
                    rs.setJgServerType(3);
                }

                // Types 10 and 11 store estimated days from calculateDaFenUseDays, which
                // validation then compares with the configured day limit.
                if (mSchemeCardAdapter.getData().get(k).getType() == 10 || mSchemeCardAdapter.getData().get(k).getType() == 11) {
                    rs.setEstimateTime(mSchemeCardAdapter.getData().get(k).calculateDaFenUseDays());
                }
                rs.setUseCount(mSchemeCardAdapter.getData().get(k).getUseCount());
                rs.setOutOrIn(mSchemeCardAdapter.getData().get(k).getOutOrIn());
                rs.setWaring(mSchemeCardAdapter.getData().get(k).getWaring());
                rs.setOneTimeDose(mSchemeCardAdapter.getData().get(k).getOneTimeDose());
                rs.setUseDay(mSchemeCardAdapter.getData().get(k).getUseDay());
                rs.setPack(mSchemeCardAdapter.getData().get(k).getPack());
                rs.setExcipient(mSchemeCardAdapter.getData().get(k).getExcipient());
                rs.setCustomDosage(mSchemeCardAdapter.getData().get(k).getCustomDosage());
                rs.setCustomId(mSchemeCardAdapter.getData().get(k).getCustomId());
                rs.setIsCustom(mSchemeCardAdapter.getData().get(k).getIsCustom());
                rs.setCombination(mSchemeCardAdapter.getData().get(k).getCombination());
                rs.setDosageContent(mSchemeCardAdapter.getData().get(k).getDosageContent());
                List<PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean> drugRecord =
                        new ArrayList();
                List<DrugBean> drugList = mSchemeCardAdapter.getData().get(k).getDrugList();
                for (int i = 0; i < drugList.size(); i++) {
                    PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean rs1 =
                            new PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean();
                    rs1.setDrugName(drugList.get(i).getName());
                    rs1.setDrugDose(drugList.get(i).getWeight());
                    rs1.setId(drugList.get(i).getId());
                    // A null change price is stored as 0. Example: null becomes "0", then 0.0.
                    rs1.setDrugPrice(Double.parseDouble(drugList.get(i).getChangePrice() != null
                            ? drugList.get(i).getChangePrice() : "0"));
                    rs1.setUtil(drugList.get(i).getUtil());
                    rs1.setMasterId(drugList.get(i).getMasterId());

                    // Each drug gets its card's dafen multiple. setModify reads it back from the
                    // first drug only.
                    rs1.setDrugMultiple(mSchemeCardAdapter.getData().get(k).getDafenTimes());

                    rs1.setSpecialDecoctionId(drugList.get(i).getSpecialDecoctionId());
                    rs1.setSpecialDecoctionName(drugList.get(i).getSpecialDecoctionName());
                    rs1.setHealthProType(drugList.get(i).getHealthProType());

                    rs1.setWaringType(drugList.get(i).getWaringType());
                    rs1.setIsNewConvertRate(drugList.get(i).getIsNewConvertRate());
                    rs1.setOldConvertRate(drugList.get(i).getOldConvertRate());
                    rs1.setNewConvertRate(drugList.get(i).getNewConvertRate());

                    drugRecord.add(rs1);
                }
                rs.setDrugRecord(drugRecord);
                list.add(rs);
            }
            // Replaces the whole list, so later index-based updates such as upDataYz and
            // upDataSumF act on these new records, indexed like the cards.
            yulanBeans.setTiaoLiFList(list);
        }
    }

    /**
     * Creates the fee adapter over the shared card list on first use and refreshes the totals on
     * every call, so a caller always gets current figures.
     */
    public AgreementSchemeFeeAdapterNew getmSchemeFeeAdapter() {
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new AgreementSchemeFeeAdapterNew(this, OnlinePrescriptionDatas.getInstance().mSchemeCardList);
        }
        setAllMoney();
        return mSchemeFeeAdapter;
    }

    /**
     * Removes the preview record at position, then refreshes tlPrice, the totals, the inquiry-fee
     * label and price. The position must be within the preview list.
     */
    public void deleteYulan(int position) {
        yulanBeans.getTiaoLiFList().remove(position);
        tlPrice = getmSchemeFeeAdapter().getSumPrice();
        setAllMoney();
        // Strips "¥ ", treats empty text as "0" and parses an int. Example: "¥ 25" gives 25, then
        // "¥ 25.00".
        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt((inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim()))));
        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
        // df always gives two decimals, so a whole-number fee already ends in ".00" and nothing is
        // appended.
        if (!lingling.contains(".00")) {
            lingling = lingling + ".00";
        }
        fragmentOnlinePrescribeBctlfTv.setText(lingling);
        // price includes the card adapter sum here as well as the fee adapter sum.
        if (wzPrice.length() > 0) {
            price = goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + getmSchemeFeeAdapter().getSumPrice();
        } else {
            price = goodsPrice + mSchemeCardAdapter.getSum() + getmSchemeFeeAdapter().getSumPrice();
        }
    }

    /**
     * 设置总费用
     */

    private void setAllMoney() {
        //调理费用
        double allMoney = 0;
        //饮片费用
        double drugSumPrice = 0;
        // The total is the fee adapter's all-money plus the integer inquiry fee plus the stored
        // course price. Without a fee adapter the money and drug sums count as 0.
        if (mSchemeFeeAdapter != null) {
            allMoney = mSchemeFeeAdapter.getAllMoney();
            drugSumPrice = mSchemeFeeAdapter.getDrugSumPrice();
        }
        //病程管理是否计算
        if (isCountCoursePrice) {
            // Cleared before computing, so each arming gives a single recomputation, and later
            // calls reuse the stored course price.
            isCountCoursePrice = false;
            // A course price is computed only when course management is "1", a service package is
            // loaded, the course is open and the drug sum is above 0. Every other path stores "0"
            // and marks the course as not set.
            if (queryYztAppSetBean != null && queryYztAppSetBean.getIsShowCourseManage() != null &&
                    TextUtils.equals(queryYztAppSetBean.getIsShowCourseManage(), "1")) {
                if (queryServicePackageBean != null && yulanBeans.getIsOpenCourse().equals("1") &&
                        drugSumPrice > 0) {
                    String percent = "";
                    if (solutionsBean != null && solutionsBean.getPfType() != null &&
                            TextUtils.equals(solutionsBean.getPfType(), "2")) {
                        //使用平台结算比例
                        percent = BigDecimalUtils.chu(solutionsBean.getPfPlatformSettleRatio(), "100");
                    } else {
                        // Without the platform ratio the package's default scale is used, and
                        // either value passes through BigDecimalUtils.chu with "100" to give
                        // percent.
                        percent = BigDecimalUtils.chu(queryServicePackageBean.getDefaultCourseScale(), "100");
                    }
                    //按照设置的比例计算
                    double coursePrice = new BigDecimal(BigDecimalUtils.cheng("" + drugSumPrice, percent)).setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    if (coursePrice != 0) {
                        String increment = "";
                        // The first band whose min and max, inclusive, contain coursePrice gives
                        // the increment. Bands are checked in list order, and if none matches the
                        // increment stays empty.
                        for (QueryServicePackageBean.PriceListBean item : queryServicePackageBean.getPriceList()) {
                            if (Double.parseDouble(item.getMin()) <= coursePrice && coursePrice <= Double.parseDouble(item.getMax())) {
                                increment = item.getIncrement();
                                break;
                            }
                        }
                        // The ratio to the increment is rounded up to a whole number, which goes
                        // with the increment into BigDecimalUtils.cheng to give the stored course
                        // price.
                        int coursePrice1 = new BigDecimal(BigDecimalUtils.chu("" + coursePrice, increment)).setScale(0, BigDecimal.ROUND_UP).intValue();
                        bingcheng_tv.setText("已设置");
                        bingcheng_tv.setTextColor(Color.parseColor("#D2AE8A"));
                        yulanBeans.setCoursePrice(BigDecimalUtils.cheng("" + coursePrice1, increment));
                    } else {
                        bingcheng_tv.setText("未设置");
                        bingcheng_tv.setTextColor(Color.parseColor("#AEAFB0"));
                        yulanBeans.setCoursePrice("0");
                    }
                } else {
                    bingcheng_tv.setText("未设置");
                    bingcheng_tv.setTextColor(Color.parseColor("#AEAFB0"));
                    yulanBeans.setCoursePrice("0");
                }
            } else {
                bingcheng_tv.setText("未设置");
                bingcheng_tv.setTextColor(Color.parseColor("#AEAFB0"));
                yulanBeans.setCoursePrice("0");
            }
        }
        // The inquiry text must be integer text, since parseInt is applied to it. The text watcher
        // accepts only integer input through isInteger.
        int zhenjin = Integer.parseInt((inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim()));
        fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(allMoney + zhenjin + yulanBeans.getCoursePrice()));
        // setScale(0) without a rounding mode needs a whole-number course price, or BigDecimal
        // throws ArithmeticException.
        bingcheng_price_tv.setText("¥ " + new BigDecimal(yulanBeans.getCoursePrice()).setScale(0) + ".00");
    }

    /**
     * patientId also becomes orderNO, which keys the draft in SharedPreferences, and both receipt
     * numbers get the same value.
     */
    public void setHzxx(String patientId, String type, String receipeOrderno) {
        orderNO = patientId;
        this.patientId = patientId;
        this.type = type;
        receipeOrderNo = receipeOrderno;
        receipeOrderNoPtys = receipeOrderno;
    }

    public String getSymptomsIdea() {
        return yulanBeans.getSymptomsIdea();
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * nullBean switches getSolutionsBeanView and the inventory check to their nullBean paths.
     */
    public void setAiKaiFangData(PreViewTonningSolutionsUpdateNullBean data) {
        this.nullBean = data;
    }

    public void setShowPatientInfo(boolean showPatientInfo) {
        isShowPatientInfo = showPatientInfo;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setIsPtysActivity(boolean isPtysActivity) {
        this.isPtysActivity = isPtysActivity;
    }

    /**
     * The id goes both into the preview bean and into the field that getSolutionsBeanView tests.
     */
    public void setAgreementId(String toOrderid) {
        yulanBeans.setAgreementId(toOrderid);
        this.agreementId = toOrderid;
    }

    public void setIsNeedShowInputPatientInfoView(boolean isNeedShowInputPatientInfoView) {
        this.isNeedShowInputPatientInfoView = isNeedShowInputPatientInfoView;
    }

    public void setPtysItemBean(PtysItemBean ptysItemBean) {
        this.ptysItemBean = ptysItemBean;
    }

    /**
     * phoneNum and sendPhone get the same number, and saveAndBack persists fromType and phoneNum.
     */
    public void setFromTypeAndPhoneNum(String fromType, String phoneNum) {
        this.fromType = fromType;
        this.phoneNum = phoneNum;
        this.sendPhone = phoneNum;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setFromShouYeKaiFang(boolean fromShouYeKaiFang) {
        isFromShouYeKaiFang = fromShouYeKaiFang;
    }

    public void setIsOneMoreTime(boolean isOneMoreTime) {
        this.isOneMoreTime = isOneMoreTime;
    }

    /**
     * Parses with Gson. getSolutionsBeanView passes a re-serialized bean, so the stored bean is a
     * separate object from the one in the response.
     */
    public void setSolutionsBean(String solutionsBean) {
        this.solutionsBean = new Gson().fromJson(solutionsBean, PreViewTonningSolutionsBean.class);
    }

    /**
     * Points the draft at the adapter's live list rather than a snapshot.
     */
    public void setListToSaveBean() {
        saveBeans.setSchemeCardBeen(mSchemeCardAdapter.getData());
    }

    /**
     * Stores the fee sum, refreshes the goods labels and the preview goods price, and recomputes
     * price and the totals.
     */
    public void setSumPrice(double sumPrice) {
        tlPrice = sumPrice;
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice));
        yulanBeans.setQtPrice(goodsPrice);
        if (wzPrice.length() > 0) {
            price = goodsPrice + Double.parseDouble(wzPrice) + tlPrice;
        } else {
            price = goodsPrice + tlPrice;
        }
        setAllMoney();
    }

    /**
     * tlPrice is read from the fee adapter first. The goods row and buttons follow the list size,
     * and goodsPrice is parsed from getTotalPrice2, which must be numeric text. The fragment
     * registers as SumListener so that getSumPriceListener receives later changes.
     */
    public void setGoodsAdapter(ClubLableGoodsAdapter goodsAdapter) {
        tlPrice = mSchemeFeeAdapter.getSumPrice();
        if (goodsAdapter.getListData().size() > 0) {
            goodsRl.setVisibility(View.VISIBLE);
            mChestNewBtn.setVisibility(View.VISIBLE);
            mChestBtn.setVisibility(View.GONE);
        } else {
            goodsRl.setVisibility(View.GONE);
            mChestNewBtn.setVisibility(View.GONE);
            mChestBtn.setVisibility(View.VISIBLE);
        }
        goodsPrice = Double.parseDouble(goodsAdapter.getTotalPrice2());
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice));
        yulanBeans.setQtPrice(goodsPrice);
        saveBeans.setQtPrice(goodsPrice);
        saveBeans.setHasChosenBeen(goodsAdapter.getListData());

        if (wzPrice.length() > 0) {
            price = goodsPrice + Double.parseDouble(wzPrice) + tlPrice + mSchemeCardAdapter.getSum();
        } else {
            price = goodsPrice + tlPrice + mSchemeCardAdapter.getSum();
        }
        setAllMoney();

        goodsAdapter.setListener(this);
        mGoodsLV.setAdapter(goodsAdapter);
        yulanBeans.setGoodsList(goodsAdapter.getListData());
    }

    /**
     * Ignores a position outside the preview list. Example: with 2 records, position 2 fails size
     * < pos + 1 and returns.
     */
    public void upDataDateGongYongTian(int pos, String date) {
        if (yulanBeans.getTiaoLiFList() == null || yulanBeans.getTiaoLiFList().size() < pos + 1) {
            return;
        }
        yulanBeans.getTiaoLiFList().get(pos).setUseDay(date);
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
        unbinder.unbind();
    }

    /**
     * Rerun after card changes to refresh the scheme label and the decoction tip.
     */
    public void updataDJState() {
        adjustUIForNewAddFangAn();
    }

    /**
     * Opens the usage editor for the card at position. onActivityResult handles request 45678 and
     * writes the result back into the card and its row.
     */
    public void onclickYizhu(int position) {
        UsageAndDosageActivity.startActivityForResult(this, position, getSchemeCardList().get(position), 45678);
    }

    public DosePrice getDosePrice() {
        return mDosePrice;
    }

    /**
     * Dispatches taps on the bound views by view id. Every network-dependent action checks
     * connectivity first and shows a toast when offline.
     */
    @OnClick({2131299439, 2131296628, 2131298372, 2131297914, 2131297219, 2131297220, 2131297221, 2131298194,
            2131297267, 2131296524})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zhankai:
                // The "mingxi" preference remembers whether the fee detail is expanded. initView
                // reads it to restore the same state.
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
                try {
                    // Checked only when cards exist and YP_TYPE is not 0. num records which kinds
                    // are short of their start count: 1 for high quality (type 2), 2 for ordinary
                    // (type 8), 3 for both. Example: a type 2 card with dose 3 against a start of
                    // 5 gives 1, and a short type 8 card then gives 3.
                    if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData().size() > 0 && YP_TYPE != 0) {
                        for (SchemeCardBean schemeCardBean : mSchemeCardAdapter.getData()) {
                            if (schemeCardBean.getType() == 2) {
                                if (schemeCardBean.getDose() >= Integer.parseInt(dosePrice.getExcellentDecoctionStartNum())) {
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
                // If no card reaches its start count, the box is forced off again.
                if (uncheck) {
                    cb_daijian.setChecked(false);
                }
                break;
            case R.id.fragment_online_note_et:
                RemarkActivity.startActivityForResult(this, noteEt.getText().toString(), 2323);
                break;
            // Opens the editor for a new card. This needs network, base data and dose price.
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
                // The map is sent as JSON to the course settings page. Its result, request 1412,
                // sets the course flags and price.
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

                AdwareWebActivity2.startActivityForResult(AgreementOnlineFragment.this, Utils.editUrl(AppConstant.URL.WEB_IP + "weixin/app/courseManagementSet_v462.html"), GsonUtils.toJson(map), 1412);


                break;
            //线上预览
            case R.id.online_yulan_btn:

                // Validation continues only when the presenter delivers the config to
                // setQueryDoseConfigBean.
                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    mOnlineFragmentPresenter.queryDoseConfig();

                } else {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                }
                break;
            case R.id.go_buy_restrict_tv:
                // Sends the current restrictions to the web page. getAstricts must not be null
                // here, and result 1226 replaces the list.
                List<LimitListBean> limitListBeans = new ArrayList<>();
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

    /**
     * Android calls this on programmatic setChecked as well as taps, so restoring the box in
     * handler also refreshes the fee adapter and the totals.
     */
    @OnCheckedChanged({R.id.cb_daijian, R.id.view_prescribe_yincang_check})
    public void OnCheckedChangeListener(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_daijian:
                // Re-feeds the current cards so that the fee adapter re-estimates the decoction
                // fee for the new box state.
                mSchemeFeeAdapter.setData(mSchemeCardAdapter.getData());
                //重新估算代煎费
                setAllMoney();
                break;
            case R.id.view_prescribe_yincang_check:
                saveBeans.setIsYinCangKeShu(isChecked ? "true" : "false");
                break;
            default:
        }


    }

    /**
     * Restores the detail state, creates both adapters over the shared list, installs input
     * filters, watchers, focus, scroll and touch handlers. The fee adapter is created before
     * setAllMoney reads it.
     */
    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        ll_mingxi_container.setVisibility(SPUtils.getSharedBooleanData(mContext, "mingxi") ? View.VISIBLE : View.GONE);
        tv_zhankai.setText(SPUtils.getSharedBooleanData(mContext, "mingxi") ? "收起" : "明细");
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new AgreementSchemeFeeAdapterNew(this, OnlinePrescriptionDatas.getInstance().mSchemeCardList);
        }

        setAllMoney();
        if (mSchemeCardAdapter == null) {
            mSchemeCardAdapter = new AgreementNewDrugSchemAdapter(OnlinePrescriptionDatas.getInstance().mSchemeCardList, getContext());
        }
        SchemeListLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mSchemeCardLV.setLayoutManager(SchemeListLayoutManager);
        mSchemeCardLV.setItemAnimator(null);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果列表为空，默认一条“添加证型”数据
        if (mZhengxingSelectedList.size() == 0) {
            DiagnosBean defaultDB = new DiagnosBean();
            defaultDB.setName("添加证型");
            mZhengxingSelectedList.add(defaultDB);
        }
        // Rejects any inserted chunk that contains a match for the pattern, newlines included, by
        // returning "", so the whole chunk is dropped. Example: pasting "ab" followed by a newline
        // inserts nothing.
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile(
                    "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]|\n",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUitl.show("不支持输入特殊字符", Toast.LENGTH_SHORT);
                    return "";
                }
                return null;
            }
        };
        InputFilter[] filters = new InputFilter[]{emojiFilter};
        mZhengxingEt.setFilters(filters);
        demoEt1.setFilters(filters);
        // The scheme name also gets a 20-character limit.
        scenario_name_et.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(20)});

        effect_et.setFilters(filters);
        //证型
        mZhengxingLv.setLayoutManager(new LinearLayoutManager(mContext));
        demoLv1.setLayoutManager(new LinearLayoutManager(mContext));
        zxAdapter = new DemoAdapter(R.layout.item_demo, new ArrayList<>());
        mZhengxingLv.setAdapter(zxAdapter);
        zxAdapter1 = new DemoAdapter1(R.layout.item_demo, new ArrayList<>());
        demoLv1.setAdapter(zxAdapter1);
        //监听输入框字符改变
        searchWatcher = new SearchWatcher();
        searchWatcher1 = new SearchWatcher1();
        mZhengxingEt.addTextChangedListener(searchWatcher);
        demoEt1.addTextChangedListener(searchWatcher1);
        // Adds the scheme-name and effect watchers.
        editTextChangedListener();
        //证型
        demoEt1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Hides the disease suggestions when the field loses focus.
                if (!b) {
                    if (demoLv1 != null)
                        demoLv1.setVisibility(View.GONE);
                }
            }
        });

        mZhengxingEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the syndrome suggestions when the field loses focus.
                if (!hasFocus) {
                    if (mZhengxingLv != null)
                        mZhengxingLv.setVisibility(View.GONE);
                }
            }
        });
        //用药心得
        noteEt.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, then copied into both beans so the preview and the draft match.
                noteStr = editable.toString().trim();
                yulanBeans.setRemarks(noteStr);
                saveBeans.setRemarks(noteStr);
            }
        });

        //问诊费
        inquiryFeeEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Enter, on key up, commits the fee: it hides the keyboard, stores it in both
                // beans, recomputes price and the totals, and reformats the label. Returning true
                // consumes the key. Empty text clears the fee.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String inquiryFee = inquiryFeeEt.getText().toString().trim().replace("¥", "").trim();
                    if (inquiryFee != null && inquiryFee.length() > 0) {
                        imm.hideSoftInputFromWindow(inquiryFeeEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        wzPrice = inquiryFee;
                        yulanBeans.setWzPrice(wzPrice);
                        // The text must parse as a number. Only "¥" was removed above.
                        saveBeans.setWzPrice(Double.parseDouble(wzPrice));
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));
                        if (wzPrice.length() > 0) {
                            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                        } else {
                            price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                        }
                        String inquiryFeeStr = inquiryFeeEt.getText().toString().trim();
                        if (inquiryFeeStr.replace("¥ ", "").trim().length() != 0) {
                            inquiryFeeStr = inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim();
                        } else {
                            inquiryFeeStr = "";
                        }
                        // The text is stripped of "¥ " and parsed as an int, so it must be integer
                        // text.
                        int bctlfumber = Integer.parseInt(inquiryFeeStr);
                        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(bctlfumber));
                        setAllMoney();
                        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                        if (!lingling.contains(".00")) {
                            lingling += ".00";
                        }
                        fragmentOnlinePrescribeBctlfTv.setText(lingling);
                    } else {
                        imm.hideSoftInputFromWindow(inquiryFeeEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        wzPrice = "";
                        yulanBeans.setWzPrice(wzPrice);
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));

                        price = (goodsPrice + mSchemeFeeAdapter.getSumPrice());
                        setAllMoney();
                        String inquiryFeeStr = inquiryFeeEt.getText().toString().trim();
                        if (inquiryFeeStr.replace("¥", "").trim().length() != 0) {
                            inquiryFeeStr = inquiryFeeEt.getText().toString().trim().replace("¥", "").trim();
                        } else {
                            // Empty text counts as a fee of 0 for the label.
                            inquiryFeeStr = "0";
                        }
                        int bctlfumber = Integer.parseInt(inquiryFeeStr);
                        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(bctlfumber));
                        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                        if (!lingling.contains(".00")) {
                            lingling += ".00";
                        }
                        fragmentOnlinePrescribeBctlfTv.setText(lingling);
                    }
                    return true;
                }
                return false;
            }
        });
        // Runs on every edit. Only integer text, per PrescriptiionUtils.isInteger, updates the
        // fee, and any other non-empty text leaves the previous wzPrice.
        inquiryFeeEt.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable editable) {
                String inquiryFee = editable.toString().trim();
                inquiryFee = inquiryFee.replace("¥", "").trim();
                if (inquiryFee.length() > 0) {
                    if (PrescriptiionUtils.isInteger(inquiryFee)) {
                        wzPrice = inquiryFee;
                        yulanBeans.setWzPrice(wzPrice);
                        saveBeans.setWzPrice(Double.parseDouble(wzPrice));
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));
                        if (wzPrice.length() > 0) {
                            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                        } else {
                            price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                        }
                        setAllMoney();
                        String inquiryFeeStr = inquiryFeeEt.getText().toString().trim();
                        if (inquiryFeeStr.replace("¥", "").trim().length() != 0) {
                            inquiryFeeStr = inquiryFeeEt.getText().toString().trim().replace("¥", "").trim();
                        } else {
                            inquiryFeeStr = "";
                        }
                        int bctlfumber = Integer.parseInt(inquiryFeeStr);
                        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(bctlfumber));
                        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                        if (!lingling.contains(".00")) {
                            lingling += ".00";
                        }
                        fragmentOnlinePrescribeBctlfTv.setText(lingling);
                    }
                } else {
                    wzPrice = "";
                    yulanBeans.setWzPrice("");
                    // An empty field stores null in the draft, not 0.
                    saveBeans.setWzPrice(null);
                    fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                    goodsSumTv.setText("¥ " + df(goodsPrice));
                    price = (goodsPrice + mSchemeFeeAdapter.getSumPrice());
                    setAllMoney();
                    String inquiryFeeStr = inquiryFeeEt.getText().toString().trim();
                    if (inquiryFeeStr.replace("¥", "").trim().length() != 0) {
                        inquiryFeeStr = inquiryFeeEt.getText().toString().trim().replace("¥", "").trim();
                    } else {
                        inquiryFeeStr = "0";
                    }
                    int bctlfumber = Integer.parseInt(inquiryFeeStr);
                    fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(bctlfumber));
                    lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                    if (!lingling.contains(".00")) {
                        lingling += ".00";
                    }
                    fragmentOnlinePrescribeBctlfTv.setText(lingling);
                }
            }
        });
        //滚动时隐藏下拉列表
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Scroll listeners on plain views need API 23. On older versions the lists close only
            // on focus loss or a pick.
            nsw_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    demoLv1.setVisibility(View.GONE);
                    mZhengxingLv.setVisibility(View.GONE);
                }
            });
        }
        // Closes the keyboard when the user scrolls or flings the form.
        final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                Utils.closeKeyboard(mContext, nsw_view);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }


            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                Utils.closeKeyboard(mContext, nsw_view);
                return super.onFling(e1, e2, velocityX, velocityY);
            }


        });

        nsw_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                gestureDetector.onTouchEvent(motionEvent);

                // Returning false lets the scroll view still handle the touch.
                return false;
            }
        });
    }

    @Override
    public PreViewOnLineBean getPreYuLanBean() {
        return yulanBeans;
    }

    /**
     * Starts the inventory check, whose result arrives in checkDrugInventoryView. Exceptions are
     * only logged.
     */
    private void showPreviewDialog() {
        try {
            mOnlineFragmentPresenter.checkDrugInventory();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored once the fragment is detached. It flags lacking agent types and drugs on the cards
     * and stays on the form, or, when nothing is lacking, submits the order through the presenter.
     */
    @Override
    public void checkDrugInventoryView(String patientName, String patientSex, String patientAge, String symptom,
                                       List<SchemeCardBean> schemeCardList, List<CustomDrug> customDrugsList,
                                       String totalFee, String bctlfTotalPrice,
                                       CheckDrugInventoryBean checkDrugInventoryBean) {
        if (getActivity() == null)
            return;
        if (nullBean != null) {
            // On the nullBean path, isLack "0" stops the flow with a toast.
            if (checkDrugInventoryBean.getIsLack() != null && checkDrugInventoryBean.getIsLack().equals("0")) {
                ToastUitl.showLong("药味暂无库存，请替换");
                onlineYulanBtn.setEnabled(true);
                return;
            }
        }

        // 库存判断
        if ((checkDrugInventoryBean.getConditioningRecord() != null && checkDrugInventoryBean.getConditioningRecord().size() > 0) ||
                (checkDrugInventoryBean.getDrugList() != null && checkDrugInventoryBean.getDrugList().size() > 0)) {
            try {
                String agentName = "";
                // With no cards, nothing is flagged and the method returns, leaving the button as
                // it is.
                List<SchemeCardBean> schemeCardBeanList = getSchemeCardList();
                if(schemeCardBeanList == null || schemeCardBeanList.size()<=0){
                    return;
                }
                if (checkDrugInventoryBean.getConditioningRecord() != null && checkDrugInventoryBean.getConditioningRecord().size() > 0) {
                    for (CheckDrugInventoryBean.ConditioningRecordBean agentNameBean : checkDrugInventoryBean.getConditioningRecord()) {
                        // Names are deduplicated with contains before being joined with commas.
                        // Example: A, B, A gives "A,B,".
                        if (!agentName.contains(agentNameBean.getAgentName())) {
                            // 小料名称可能重复
                            agentName = agentName + agentNameBean.getAgentName() + ",";
                        }
                        for (SchemeCardBean schemeCardBean : schemeCardBeanList) {
                            // Every card of a lacking agent type gets state 1 so the adapter can
                            // mark it.
                            if (agentNameBean.getAgentType() == schemeCardBean.getType()) {
                                schemeCardBean.setAgentTypeState(1);
                            }
                        }
                    }
                    ToastUitl.showLong("药房暂无" + agentName + "请替换");
                }

                if (checkDrugInventoryBean.getDrugList() != null && checkDrugInventoryBean.getDrugList().size() > 0) {
                    for (CheckDrugInventoryBean.DrugListBean lackDrug : checkDrugInventoryBean.getDrugList()) {
                        for (SchemeCardBean schemeCardBean : schemeCardBeanList) {
                            if (schemeCardBean.getDrugList() == null) continue;
                            for (DrugBean drugBean : schemeCardBean.getDrugList()) {
                                // Lacking drugs are matched to card drugs by id, ignoring case,
                                // and flagged with state 1.
                                if (lackDrug.getId().equalsIgnoreCase(drugBean.getId())) {
                                    drugBean.setDrugTypeState(1);
                                }
                            }
                        }
                    }
                    // The generic toast appears only when no agent names were reported.
                    if (TextUtils.isEmpty(agentName)) {
                        ToastUitl.showLong("药味暂无库存，请替换");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Enables the button again and redraws the cards to show the flags. No order is
            // placed.
            onlineYulanBtn.setEnabled(true);
            mSchemeCardAdapter.notifyDataSetChanged();
        } else {
            mOnlineFragmentPresenter.addAgreementOrder();
        }
    }

    @Override
    public boolean getView_Prescribe_Yin_Cang_Check() {
        return view_prescribe_yincang_check.isChecked();
    }

    @Override
    public PreViewTonningSolutionsUpdateNullBean getPreViewNullBean() {
        return nullBean;
    }

    @Override
    public PreViewTonningSolutionsBean getSolutionsBean() {
        return solutionsBean;
    }

    @Override
    public List<CustomDrug> getCustomDrugList() {
        // A new empty list is returned on each call.
        return new ArrayList<>();
    }


    @Override
    public BusinessCardBean getBusinessCardBean() {
        return new BusinessCardBean();
    }

    @Override
    public boolean getCb_daijian_IsCheck() {
        return cb_daijian.isChecked();
    }

    @Override
    public boolean getFlag() {
        return this.flag;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getPhoneNum() {
        return phoneNum;
    }

    @Override
    public String getPatientId() {
        return patientId;
    }

    @Override
    public String getReceipeOrderNoPtys() {
        return receipeOrderNoPtys;
    }

    @Override
    public String getReceipeOrderNo() {
        return receipeOrderNo;
    }


    @Override
    public String getMemberId() {
        return memberId;
    }

    @Override
    public PtysItemBean getPtysItemBean() {
        return ptysItemBean;
    }


    /**
     * Passes the order marker, price and map to the patient screen. When flags is 1, it clears the
     * draft stored under orderNO or "saveDataOnline".
     */
    @Override
    public void startHospital_Patient_Activity(String map, int flags) {
        Intent intent = new Intent(mContext, Hospital_Patient_Activity.class);
        intent.putExtra("orderNo", "zhijiekaifang");
        intent.putExtra("price", price);
        intent.putExtra("map", map);
        if (isNeedShowInputPatientInfoView) {
            intent.putExtra("isNeedPatientInfo", isNeedShowInputPatientInfoView);
        }
        startActivity(intent);
        onlineYulanBtn.setEnabled(true);
        if (flags == 1) {
            // An empty orderNO becomes the key only for this write and is then reset. Example: ""
            // becomes "saveDataOnline", that entry is cleared, and orderNO returns to "".
            if ("".equals(orderNO)) {
                orderNO = "saveDataOnline";
            }
            SPUtils.setSharedStringData(mContext, "".equals(orderNO) ? "saveDataOnline" : orderNO, "");
            if ("saveDataOnline".equals(orderNO)) {
                orderNO = "";
            }
        }

    }

    @Override
    public boolean getIsNeedShowInputPatientInfoView() {
        return isNeedShowInputPatientInfoView;
    }


    @Override
    public boolean getIsShowPatientInfo() {
        return isShowPatientInfo;
    }

    @Override
    public String getFromType() {
        return fromType;
    }

    @Override
    public String getFromWhere() {
        return fromWhere;
    }

    @Override
    public String getOldOrderNumber() {
        return oldOrderNumber;
    }

    @Override
    public String getOrderNO() {
        return orderNO;
    }

    @Override
    public String getDialogType() {
        return dialogType;
    }

    @Override
    public void finishChuFang(CommStringBean message, int type) {
        // Closes the host activity once the prescription is finished.
        getActivity().finish();
    }

    /**
     * Checks in order: network, name, diagnosis, filtersAdd result, effect, cards, ointment
     * packaging, usage fields, type 1 inputs, warnings, day limit, conversion rates. The first
     * failure enables the button again and returns. setYuLan runs first so the checks see the
     * latest card edits.
     */
    private void onClickfinishAndSendToPatient() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUitl.showShort("网络拥堵，请稍后再试");
            return;
        }
        setYuLan();
        onlineYulanBtn.setEnabled(false);
        if (TextUtils.isEmpty(scenario_name_et.getText().toString())) {
            markRequiredField(scenario_name_et);
            ToastUitl.showCenter("请输入方案名称");
            onlineYulanBtn.setEnabled(true);
            return;
        }
        // At least one of syndrome or disease must be filled.
        if ((yulanBeans.getZhengXing() == null || yulanBeans.getZhengXing().length() <= 0) && (yulanBeans.getBianBing() == null || yulanBeans.getBianBing().length() <= 0)) {
            if (TextUtils.isEmpty(yulanBeans.getBianBing())) {
                markRequiredLine(demoEt1);
            } else if (TextUtils.isEmpty(yulanBeans.getZhengXing())) {
                markRequiredLine(mZhengxingEt);
            }
            ToastUitl.showCenter("请输入辨证或辨病");
            onlineYulanBtn.setEnabled(true);
            return;
        }
        // A non-empty result from Utils.filtersAdd over the joined syndrome and disease text is
        // shown as a toast and stops the flow.
        if (TextUtils.isEmpty(Utils.filtersAdd(yulanBeans.getZhengXing() + yulanBeans.getBianBing()))) {
        } else {
            onlineYulanBtn.setEnabled(true);
            ToastUitl.showShort(Utils.filtersAdd(yulanBeans.getZhengXing() + yulanBeans.getBianBing()));
            return;
        }
        if (TextUtils.isEmpty(effect_et.getText().toString())) {
            markRequiredLine(effect_et);
            ToastUitl.showCenter("请输入功效");
            onlineYulanBtn.setEnabled(true);
            return;
        }
        // flag is false for an empty orderNO or type "5", and true otherwise.
        if (TextUtils.equals("", orderNO)) {
            flag = false;
        } else if ("5".equals(type)) {
            flag = false;
        } else {
            flag = true;
        }
        if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) {
        } else {
            onlineYulanBtn.setEnabled(true);
            ToastUitl.showCenter("请添加调理方");
            return;
        }
        if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) {
            for (int i = 0; i < yulanBeans.getTiaoLiFList().size(); i++) {
                PreViewTonningSolutionsBean.ConditioningRecordBean conditioningRecordBean = yulanBeans.getTiaoLiFList().get(i);
                // A type 3 card needs a package choice.
                if (TextUtils.isEmpty(conditioningRecordBean.getPack()) && conditioningRecordBean.getAgentType() == 3) {
                    ToastUitl.showCenter("膏方需选择包装及辅料");
                    onlineYulanBtn.setEnabled(true);
                    return;
                }
            }
            for (int i = 0; i < yulanBeans.getTiaoLiFList().size(); i++) {
                // Finds the first card missing a required usage value and picks which input to
                // highlight. Example: a type 2 card with dose 0 highlights the count input.
                if (yulanBeans.getTiaoLiFList().get(i).getDose() == 0 || yulanBeans.getTiaoLiFList().get(i).getUseCount() == 0
                    || (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 3 && TextUtils.isEmpty(yulanBeans.getTiaoLiFList().get(i).getUseDay()))
                    || (yulanBeans.getTiaoLiFList().get(i).getOneTimeDose() == 0
                    && (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 11
                    || yulanBeans.getTiaoLiFList().get(i).getAgentType() == 10))) {
                    int id;
                    if (yulanBeans.getTiaoLiFList().get(i).getDose() == 0 && yulanBeans.getTiaoLiFList().get(i).getAgentType() != 11
                        && yulanBeans.getTiaoLiFList().get(i).getAgentType() != 10) {
                        id = R.id.view_prescribe_scheme_card_count_et;
                    } else if (yulanBeans.getTiaoLiFList().get(i).getUseCount() == 0) {
                        id = R.id.view_prescribe_scheme_card_per_day_et;
                    } else if (TextUtils.isEmpty(yulanBeans.getTiaoLiFList().get(i).getUseDay())
                        && yulanBeans.getTiaoLiFList().get(i).getAgentType() == 3) {
                        id = R.id.sae_gong_tian;
                    } else if (yulanBeans.getTiaoLiFList().get(i).getOneTimeDose() == 0
                        && (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 11 || yulanBeans.getTiaoLiFList().get(i).getAgentType() == 10)) {
                        id = R.id.edit_keshu;
                    } else {
                        id = -1;
                    }
                    // id stays -1 for a type 10 or 11 card with dose 0 whose other fields are
                    // filled, so such a card does not stop the flow here.
                    if (id != -1) {
                        ToastUitl.showCenter("服药说明不能为空");
                        onlineYulanBtn.setEnabled(true);
                        SchemeListLayoutManager.scrollToPosition(i);
                        EditText emptyInput = (EditText) SchemeListLayoutManager.findViewByPosition(i).findViewById(id);
                        markRequiredField(emptyInput);
                        return;
                    }
                }
                // agentType 为 1 时，定位到第一个未填写的输入框
                if (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 1 && !yulanBeans.getTiaoLiFList().get(i).isAllInput()) {
                    ToastUitl.showCenter("服药说明不能为空");
                    onlineYulanBtn.setEnabled(true);
                    SchemeListLayoutManager.scrollToPosition(i);

                    LinearLayout layoutElementIndex = (LinearLayout) SchemeListLayoutManager.findViewByPosition(i).findViewById(R.id.layout_add_view_tag);
                    for (int j = 0; j < layoutElementIndex.getChildCount(); j++) {
                        if (layoutElementIndex.getChildAt(j) instanceof EditText && TextUtils.isEmpty(((EditText) layoutElementIndex.getChildAt(j)).getText().toString())) {
                            markRequiredField((EditText) layoutElementIndex.getChildAt(j));
                            return;
                        }
                    }
                }
                if (!TextUtils.isEmpty(yulanBeans.getTiaoLiFList().get(i).getWaring())
                    && !TextUtils.isEmpty(Utils.filtersAdd(yulanBeans.getTiaoLiFList().get(i).getWaring()))) {
                    // 存在警告信息时提示并中止
                    onlineYulanBtn.setEnabled(true);
                    ToastUitl.showShort(Utils.filtersAdd(yulanBeans.getTiaoLiFList().get(i).getWaring()));
                    return;
                }
            }
        }
        // 用药天数超过配置的天数时提示调整
        if (queryDoseConfigBean != null && queryDoseConfigBean.getDay() != null && queryDoseConfigBean.getState().equals("1") && !TextUtils.isEmpty(queryDoseConfigBean.getDay()) && Integer.parseInt(queryDoseConfigBean.getDay()) > 0) {
            for (int i = 0; i < yulanBeans.getTiaoLiFList().size(); i++) {
                if (yulanBeans.getTiaoLiFList().get(i).getAgentType() != 1 && yulanBeans.getTiaoLiFList().get(i).getAgentType() != 2
                    && yulanBeans.getTiaoLiFList().get(i).getAgentType() != 8) {
                    if (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 3) {
                        // useDay must be numeric text. The earlier check already requires it to be
                        // non-empty for type 3.
                        if (Integer.parseInt(yulanBeans.getTiaoLiFList().get(i).getUseDay()) > Integer.parseInt(queryDoseConfigBean.getDay())) {
                            // updateEdit marks the card before the dialog asks the user to adjust
                            // it.
                            mSchemeCardAdapter.updateEdit(i, yulanBeans.getTiaoLiFList().get(i).getAgentType());
                            onlineYulanBtn.setEnabled(true);
                            new DrugUseTimeLongDialog.Builder()
                                .setAgentType(yulanBeans.getTiaoLiFList().get(i).getAgentType())
                                .setLeftButtonIsGone(true)
                                .setDay(Integer.parseInt(queryDoseConfigBean.getDay()))
                                .title("温馨提示")
                                .rightBtnText("去调整")
                                .setRightTextColor(R.color._0a0d0f)
                                .build().show(getChildFragmentManager());
                            return;
                        }
                    } else if (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 10 || yulanBeans.getTiaoLiFList().get(i).getAgentType() == 11) {
                        if (yulanBeans.getTiaoLiFList().get(i).getEstimateTime() > Integer.parseInt(queryDoseConfigBean.getDay())) {
                            mSchemeCardAdapter.updateEdit(i, yulanBeans.getTiaoLiFList().get(i).getAgentType());
                            onlineYulanBtn.setEnabled(true);
                            new DrugUseTimeLongDialog.Builder()
                                .setAgentType(yulanBeans.getTiaoLiFList().get(i).getAgentType())
                                .setLeftButtonIsGone(true)
                                .setDay(Integer.parseInt(queryDoseConfigBean.getDay()))
                                .title("温馨提示")
                                .rightBtnText("去调整")
                                .setRightTextColor(R.color._0a0d0f)
                                .build().show(getChildFragmentManager());
                            return;
                        }
                    }
                } else {
                    if (yulanBeans.getTiaoLiFList().get(i).getDose() > Integer.parseInt(queryDoseConfigBean.getDay())) {
                        mSchemeCardAdapter.updateEdit(i, yulanBeans.getTiaoLiFList().get(i).getAgentType());
                        onlineYulanBtn.setEnabled(true);
                        new DrugUseTimeLongDialog.Builder()
                            .setAgentType(yulanBeans.getTiaoLiFList().get(i).getAgentType())
                            .setLeftButtonIsGone(true)
                            .setDay(Integer.parseInt(queryDoseConfigBean.getDay()))
                            .title("温馨提示")
                            .rightBtnText("去调整")
                            .setRightTextColor(R.color._0a0d0f)
                            .build().show(getChildFragmentManager());
                        return;
                    }
                }
            }
        }
        // Drugs acknowledged earlier have their new-rate flag cleared, so they do not prompt
        // again.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "historyRateDrug"))) {
            historyRateDrug = GsonUtils.parseDataArray(SPUtils.getSharedStringData(MyApplication.getContext(), "historyRateDrug"), DrugBean[].class);
        }
        if (historyRateDrug != null && historyRateDrug.size() > 0) {
            for (PreViewTonningSolutionsBean.ConditioningRecordBean conditioningRecord : yulanBeans.getTiaoLiFList()) {
                for (PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean drugRecord : conditioningRecord.getDrugRecord()) {
                    if (drugRecord.getIsNewConvertRate() == 1.0) {
                        for (DrugBean drugBean : historyRateDrug) {
                            if (drugRecord.getId().equals(drugBean.getId())) {
                                drugRecord.setIsNewConvertRate(0.0);
                                break;
                            }
                        }
                    }
                }
            }
        }
        List<DrugBean> drugBeanList = new ArrayList<>();
        if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) {
            for (PreViewTonningSolutionsBean.ConditioningRecordBean conditioningRecord : yulanBeans.getTiaoLiFList()) {
                for (PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean drugRecord : conditioningRecord.getDrugRecord()) {
                    if (drugRecord.getIsNewConvertRate() == 1.0) {
                        DrugBean drugBean = new DrugBean();
                        drugBean.setId(drugRecord.getId());
                        drugBean.setIsNewConvertRate(drugRecord.getIsNewConvertRate());
                        drugBean.setNewConvertRate(drugRecord.getNewConvertRate());
                        drugBean.setOldConvertRate(drugRecord.getOldConvertRate());
                        drugBean.setName(drugRecord.getDrugName());
                        drugBean.setType(conditioningRecord.getAgentType());
                        drugBeanList.add(drugBean);
                    }
                }
            }
        }
        if (drugBeanList.size() > 0) {
            createConvertRateDialog(drugBeanList);
            onlineYulanBtn.setEnabled(true);
            return;
        }
        showPreviewDialog();
    }

    /**
     * 新方案转化率提示框
     */
    private void createConvertRateDialog(List<DrugBean> drugBeanList) {
        // Only one popup at a time, since the field stays set until dismiss.
        if (convertRatePopupWindow != null) {
            return;
        }
        int height = 0;
        // Adds a 30dp offset for one device model string.
        if (SystemUtil.getSystemModel().equalsIgnoreCase("VTR-AL00")) {
            height = Utils.dp2px(getContext(), 30.0F);
        }
        try {
            convertRatePopupWindow = new ConvertRatePopupWindow(getActivity(), rl_container, height, drugBeanList, new ConvertRatePopupWindow.DrugTypeWindowListener() {
                @Override
                public void onDrugTypeWindowDismiss() {
                    convertRatePopupWindow = null;
                }

                @Override
                public void onDrugTypeWindowCreate() {

                }

                @Override
                public void onClickIKnow() {
                    // Persists the acknowledged drugs, clears the flag on every record and goes on
                    // to the inventory check.
                    historyRateDrug.addAll(drugBeanList);
                    SPUtils.setSharedStringData(MyApplication.getContext(), "historyRateDrug", GsonUtils.toJson(historyRateDrug));
                    for (PreViewTonningSolutionsBean.ConditioningRecordBean conditioningRecord : yulanBeans.getTiaoLiFList()) {
                        for (PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean drugRecord : conditioningRecord.getDrugRecord()) {
                            drugRecord.setIsNewConvertRate(0.0);
                        }
                    }
                    showPreviewDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when ptysItemBean is set and firstCreateWay is 1 to 4. Way 2 sets type
     * "2", way 3 checks that WeChat is installed, and way 4 sets dialogType "1".
     */
    private boolean doPtysUpdataHandle() {
        if (null != ptysItemBean) {
            if (null == ptysItemBean || solutionsBean.getFirstCreateWay() >= 1 && solutionsBean.getFirstCreateWay() <= 4) {
                if (solutionsBean.getFirstCreateWay() == 2) {
                    type = "2";
                }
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

    /**
     * A null banner hides the row. The bean is kept as the image tag for the click handler.
     */
    @Override
    public void getGuanGaoDataView(PlasterBannerBean bannerBean) {
        if (bannerBean == null) {
            rl_top_guanggao.setVisibility(View.GONE);
            return;
        }
        rl_top_guanggao.setVisibility(View.VISIBLE);

        iv_guanggao.setTag(R.id.glide_image_tag, bannerBean);
        ImageLoaderUtils.display(getContext(), iv_guanggao, bannerBean.getBannerUrl());

    }

    /**
     * Wires the banner clicks before asking the presenter for the banner data.
     */
    private void doShowTopGuangGao() {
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

    /**
     * linkType 1 opens an article, or a web page when "jumpHtml" is "1" and a page URL is stored;
     * 2 an activity; 3 goods; 5 an external link. Other values do nothing.
     */
    private void doBannerAction(PlasterBannerBean bannerBean) {
        Bundle bundle = new Bundle();
        switch (bannerBean.getLinkType()) {
            case 1:
                String value = SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml");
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


    private void markRequiredLine(EditText et) {
        // Refocuses, tints the hint, turns the disease underline red when bianBing is empty or
        // else the effect underline, and shows the keyboard.
        if (et == null) {
            return;
        }
        et.clearFocus();
        et.requestFocus();
        et.setHintTextColor(Color.parseColor("#EC8193"));
        if (TextUtils.isEmpty(yulanBeans.getBianBing())) {
            bianbin_line_view.setBackgroundColor(Color.parseColor("#DA0428"));
        } else {
            effect_et_view_line.setBackgroundColor(Color.parseColor("#DA0428"));
        }
        Utils.showKeyboard(getContext(), et);
    }

    //  激活软键盘
    private void markRequiredField(EditText et1) {
        // Refocuses the input, gives it a tinted background and hint, and shows the keyboard.
        if (et1 == null) {
            return;
        }
        et1.clearFocus();
        et1.requestFocus();
        et1.setBackgroundResource(R.drawable.shape_4dp_feecee_corners);
        et1.setHintTextColor(Color.parseColor("#EC8193"));
        Utils.showKeyboard(getContext(), et1);
    }


    /**
     * Saves fromType, phoneNum and the draft JSON under orderNO, or "saveDataOnline" when orderNO
     * is empty, then closes the activity.
     */
    public void saveAndBack() {
        SPUtils.setSharedStringData(getContext(), "fromType", fromType);
        SPUtils.setSharedStringData(getContext(), "phoneNum", phoneNum);
        //存储数据
        if (mSchemeCardAdapter != null) {
            saveBeans.setSchemeCardBeen(mSchemeCardAdapter.getData());
        }
        saveBeans.setSymptomsIdea(getSymptomsIdea());
        String json = new Gson().toJson(saveBeans);
        LogUtils.e("OnlineFragment", "" + json);
        // orderNO is reset after the write so the empty value still means no order number.
        if ("".equals(orderNO)) orderNO = "saveDataOnline";
        SPUtils.setSharedStringData(mContext, orderNO, json);
        if ("saveDataOnline".equals(orderNO)) orderNO = "";
        getActivity().finish();
    }


    /**
     * 赋值（二次修改）
     */
    private void setModify() {
        // Runs on a new thread that fills only beans and tempListScheme, then posts to handler and
        // handler1 for the view work. solutionsBean and its conditioning record list must not be
        // null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("online", "Runnable+++++++");
                String otherDia = solutionsBean.getOtherDia();
                mZhengxingSelectedList.clear();
                yulanBeans.setScenarioName(solutionsBean.getScenarioName());
                yulanBeans.setEffect(solutionsBean.getEffect());
                yulanBeans.setAstricts(solutionsBean.getAstricts());
                // The raw otherDia, separator included, is stored first. handler replaces it with
                // the syndrome part when one exists.
                yulanBeans.setZhengXing(otherDia);
                // The course price is carried over only when course management is "1".
                if (solutionsBean.getCoursePrice() != null && queryYztAppSetBean != null && queryYztAppSetBean.getIsShowCourseManage() != null &&
                        TextUtils.equals(queryYztAppSetBean.getIsShowCourseManage(), "1")) {
                    yulanBeans.setCoursePrice(solutionsBean.getCoursePrice());
                }

                if (otherDia != null && otherDia.length() > 0) {
                    // Comma-split terms become list entries, blank terms are skipped, and the
                    // placeholder goes last.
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

                    // Excipient presence is kept only when the scheme type is 3.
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
                            // A drug's state is copied only when its agent type is not itself
                            // flagged with state 1.
                            if (r.getAgentTypeState() != 1) {
                                drugBen.setDrugTypeState(item.getDrugTypeState());
                            }
                            // The cast drops fractions. Example: 9.5 becomes 9.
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
                            // A stock count of 0 or less sets the flag, and empty or "null" clears
                            // it. Example: "0" sets it.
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

                // The preview list first takes the server records. If the adapter already holds
                // cards, setYuLan rebuilds the list from those, and the fees are copied.
                yulanBeans.setTiaoLiFList(solutionsBean.getConditioningRecord());
                if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData() != null && mSchemeCardAdapter.getData().size() > 0) {
                    setYuLan();
                    yulanBeans.setFuZhenTime(solutionsBean.getVisitTime());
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
                // Both handlers are posted after the lists are built, so they read complete data.
                handler.sendEmptyMessage(1);
                handler1.sendEmptyMessage(1);
            }
        }).start();

    }

    /**
     * Acts only on code 1 and respCode 1001. On the nullBean path, null and empty fields are
     * stripped from its JSON and the result is parsed as the scheme. Example: {"a":null,"b":"x"}
     * becomes {"b":"x"}.
     */
    @Override
    public void getSolutionsBeanView(int code, Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
        if (code == 1) {
            if (getActivity() == null) return;
            if (1001 == response.body().respCode) {
                PreViewTonningSolutionsBean bodyS = response.body().data;
                if (nullBean != null) {
                    String s = new Gson().toJson(nullBean).replaceAll("\"[^\"]+\":null,", "")
                            .replaceAll("\"[^\"]+\":\"\",", "")
                            .replaceAll(",\"[^\"]+\":null", "")
                            .replaceAll(",\"[^\"]+\":\"\"", "");
                    bodyS = new Gson().fromJson(s,
                            PreViewTonningSolutionsBean.class);
                    LogUtils.e("s = " + s);
                }

                isFromSomeoneHistorySchemeActivity = true;
                if (bodyS != null) {
                    bodyS.setVisitTime(0);/*随访时间清零*/
                }

                // Stored through a Gson round trip, so the field gets its own copy.
                setSolutionsBean(new Gson().toJson(bodyS));
                if (bodyS != null) {
                    // With an agreement id the whole form is restored. Otherwise only the
                    // restrictions are shown.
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
        // A draft is saved only when no scheme was loaded, under the same key rule as saveAndBack.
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

    /**
     * Without base data or dose price it shows a toast and closes the activity. The type name
     * comes from the cached "AllHealthProductsBean" list.
     */
    public void showYulanPopup(List<DrugBean> list, int zhuangtaiPos, int type) {
        if (mBasicDatas == null || dosePrice == null) {
            Toast.makeText(getActivity(), "无法访问服务器，请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        if ((list != null) && (list.size() > 0)) {
            String s = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
            String tpyeName = "";
            if (!TextUtils.isEmpty(s)) {
                tpyeName = PrescribeOnlineBasicBean.getDrugTypeNameByType(zhuangtaiPos,
                        GsonUtils.parseDataArray(s, AllHealthProductsBean[].class));
            }
            PriceMingXiDialog priceMingXiDialog = new PriceMingXiDialog.Builder().setTypeName(tpyeName).setDafenTimes(type).setList(list).setType(zhuangtaiPos).build();
            priceMingXiDialog.show(getChildFragmentManager());
        }
    }

    @Override
    public void initData() {
        // The presenter gets the saved doctor "id", and the banner is wired before the other
        // queries start.
        mOnlineFragmentPresenter = new OnlineFragmentPresenter(
                this, SPUtils.getSharedStringData(MyApplication.getContext(), "id"), mContext, getActivity());
        doShowTopGuangGao();
        mOnlineFragmentPresenter.queryServicePackageList(); //套餐列表
        mOnlineFragmentPresenter.getFuLiaoBaoZhuang();
        mOnlineFragmentPresenter.queryDefaultRemarks();
    }

    @Override
    public void queryServicePackageListData(QueryServicePackageBean bean) {
        queryServicePackageBean = bean;
    }

    @Override
    public void setQueryYztAppSetBean(QueryYztAppSetBean yztAppSet) {
        // zhzx, yyfk and fztx are filled only when empty, so values from the course page are kept.
        // Course rows show only when course management is "1", and HideCourse "1" hides the fee
        // detail.
        queryYztAppSetBean = yztAppSet;

        if (TextUtils.isEmpty(yulanBeans.getZhzx())) {
            yulanBeans.setZhzx(yztAppSet.getZhzx());
        }

        if (TextUtils.isEmpty(yulanBeans.getYyfk())) {
            yulanBeans.setYyfk(yztAppSet.getYyfk());
        }

        if (TextUtils.isEmpty(yulanBeans.getFztx())) {
            yulanBeans.setFztx(yztAppSet.getFztx());
        }
        if (yztAppSet != null) {
            queryYztAppSetBean = yztAppSet;
            tv_wuliu_shuoming.setText(queryYztAppSetBean.getPostageExplain());
            if (yztAppSet.getIsShowCourseManage() != null &&
                    TextUtils.equals(yztAppSet.getIsShowCourseManage(), "1")) {
                bingcheng_lay.setVisibility(View.VISIBLE);
                bingcheng_price_lay.setVisibility(View.VISIBLE);
            } else {
                bingcheng_lay.setVisibility(View.GONE);
                bingcheng_price_lay.setVisibility(View.GONE);
                yulanBeans.setIsOpenCourse("0");
            }
            if (yztAppSet.getHideCourse() != null &&
                    TextUtils.equals(yztAppSet.getHideCourse(), "1")) {
                ll_mingxi_container.setVisibility(View.GONE);
                tv_zhankai.setVisibility(View.GONE);
                mingxi_line_tag.setVisibility(View.GONE);
                bingcheng_lay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void queryGetGFDosePriceView(DosePrice bean) {
        // Caches each pricing factor, with a default string when it is missing, and builds the two
        // start-count tips.
        dosePrice = bean;
        if (bean != null) {
            mDosePrice = bean;
            //缓存药品因子
            SPUtils.setSharedStringData(mContext, "jgBasicPrice", bean.getPrice() != null ? bean.getPrice() : "600");
            SPUtils.setSharedStringData(mContext, "jgBasicDose", bean.getBasicDose() != null ? bean.getBasicDose() : "30");
            SPUtils.setSharedStringData(mContext, "millingNum", bean.getMillingNum() != null ? bean.getMillingNum() : "600");
            SPUtils.setSharedStringData(mContext, "millingPrice", bean.getMillingPrice() != null ? bean.getMillingPrice() : "30");
            SPUtils.setSharedStringData(mContext, "excellentMillingNum", bean.getExcellentMillingNum() != null ? bean.getExcellentMillingNum() : "600");
            SPUtils.setSharedStringData(mContext, "excellentMillingPrice", bean.getExcellentMillingPrice() != null ? bean.getExcellentMillingPrice() : "30");
            if (bean.getExcellentDecoctionState() != null && TextUtils.equals(bean.getExcellentDecoctionState(), "1")) {
                YZ_YP_STRING = "优质饮片" + bean.getExcellentDecoctionStartNum() + "付起煎";
            }
            if (bean.getDecoctionStateNew() != null && TextUtils.equals(bean.getDecoctionStateNew(), "1")) {
                PT_YP_STRING = "普通饮片" + bean.getDecoctionStartNumNew() + "付起煎";
            }
        }
    }


    /**
     * Replaces any adapters from initView with new ones over the shared list, refreshes the
     * totals, then asks the presenter for the agreement record.
     */
    @Override
    public void startQueryBasicDrugDataView() {
        //读取本地存储的药物信息，防止起应用时等待
        String drugList = SPUtils.getSharedStringData(mContext, "drugList");
        mBasicDatas = GsonUtils.parseData(drugList, PrescribeOnlineBasicBean.class);
        if (mBasicDatas != null) {
            mBasicDatas.initDrugLists();
        }

        mSchemeCardAdapter = new AgreementNewDrugSchemAdapter(OnlinePrescriptionDatas.getInstance().mSchemeCardList, getContext());
        mSchemeCardAdapter.setmFragment(this);
        if (mSchemeCardLV != null) {
            mSchemeCardLV.setAdapter(mSchemeCardAdapter);
            //处理好方案列表和UI的显示
            adjustUIForNewAddFangAn();
        }

        if (mSchemeFeeLV != null && OnlinePrescriptionDatas.getInstance().mSchemeCardList != null) {
            mSchemeFeeLV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mSchemeFeeAdapter = new AgreementSchemeFeeAdapterNew(this, OnlinePrescriptionDatas.getInstance().mSchemeCardList);
        }

        setAllMoney();

        if (mSchemeFeeAdapter != null) {
            mSchemeFeeLV.setAdapter(mSchemeFeeAdapter);
        }
        mOnlineFragmentPresenter.queryAgreementRecord(agreementId);
    }


    /**
     * A code of 1 caches the new data; any other code falls back to the cached JSON. initDrugLists
     * runs in either case when data exists.
     */
    @Override
    public void successQueryBasicDrugDataView(PrescribeOnlineBasicBean bean) {

        //缓存yztId
        if (!TextUtils.isEmpty(bean.getYztId()) && !bean.getYztId().equals(SPUtils.getSharedStringData(getContext(), "yztId"))) {
            SPUtils.setSharedStringData(getContext(), "yztId", bean.getYztId());
        }
        //防中断
        SPUtils.setSharedStringData(getContext(), "procedureState", bean.getProcedureState());
        Gson gson = new Gson();
        if (bean.getCode() == 1) {
            mBasicDatas = bean;
            SPUtils.setSharedStringData(mContext, "drugTime", "" + mBasicDatas.getLastUpdatedAt());
            SPUtils.setSharedStringData(mContext, "drugList", gson.toJson(bean));
        } else {
            String drugList = SPUtils.getSharedStringData(mContext, "drugList");
            mBasicDatas = gson.fromJson(drugList, PrescribeOnlineBasicBean.class);
        }
        if (mBasicDatas != null) {
            mBasicDatas.initDrugLists();
        }
    }

    /**
     * For type "6", type "4" or a ptys entry the draft starts empty, and then the settings are
     * requested.
     */
    @Override
    public void syncInitRequestResult() {
        // 关闭加载框
        ProgressUtils.close();
        wifiType = true;
        if ("6".equals(type) || "4".equals(type) || isPtysActivity) {
            //清空缓存
            saveBeans = new OnlineSaveBean();
        }
        mOnlineFragmentPresenter.getSetings();

    }

    /**
     * 处理好方案列表和UI的显示
     */
    public void adjustUIForNewAddFangAn() {

        // The label shows the card count plus one through NumberFormatUtil. Example: 2 cards give
        // formatInteger(3).
        if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData().size() > 0) {
            tv_tag_kaifang.setText("方案" + NumberFormatUtil.formatInteger(mSchemeCardAdapter.getData().size() + 1));
        } else {
            tv_tag_kaifang.setText("方案");
        }
        // Reset on each call, so removed cards no longer count.
        YP_TYPE = 0;

        //0 无 1 优质饮片未达起煎付数 2 普通饮片未达起煎付数 3 两者都有
        int tipType = 0;
        if (dosePrice != null && mSchemeCardAdapter != null && mSchemeCardAdapter.getData().size() > 0) {

            // Example: a type 2 card with dose 3 against a start of 5 sets tipType 1 and YP_TYPE
            // 1. A type 8 card that meets its start then makes YP_TYPE 3, and tipType stays 1.
            for (SchemeCardBean item : mSchemeCardAdapter.getData()) {
                //如果已经出现了 优质和普通并存的 那就直接跳出
                if (tipType == 3) break;
                if (item.getType() == 2 && TextUtils.equals(dosePrice.getExcellentDecoctionState(), "1")) {
                    if (item.getDose() < Integer.parseInt(dosePrice.getExcellentDecoctionStartNum())) {
                        if (tipType == 2) {
                            tipType = 3;
                        } else {
                            tipType = 1;
                        }
                    }
                    //如果当前已经是有普通了,那就并存
                    if (YP_TYPE == 2) {
                        YP_TYPE = 3;
                    } else if (YP_TYPE != 3) {
                        YP_TYPE = 1;
                    }
                } else if (item.getType() == 8 && TextUtils.equals(dosePrice.getDecoctionStateNew(), "1"))//普通饮片
                {
                    if (item.getDose() < Integer.parseInt(dosePrice.getDecoctionStartNumNew())) {
                        if (tipType == 1) {
                            tipType = 3;
                        } else {
                            tipType = 2;
                        }
                    }
                    //如果当前已经是有优质了,那就并存
                    if (YP_TYPE == 1) {
                        YP_TYPE = 3;
                    } else if (YP_TYPE != 3) {
                        YP_TYPE = 2;
                    }
                }
            }
        }
        //有优质或普通饮片时才显示带煎
        if (YP_TYPE != 0) {
            cb_daijian.setVisibility(View.VISIBLE);
            tv_dj_info.setVisibility(View.VISIBLE);
            setTv_Dj_Info(tipType);
        } else {
            cb_daijian.setVisibility(View.GONE);
            tv_dj_info.setVisibility(View.GONE);
        }
    }

    /**
     * Plain tip for the kinds present: 1 high quality, 2 ordinary, 3 both.
     */
    private void Change_Normal_Info_Text(int zhuangtaiPos) {
        switch (zhuangtaiPos) {
            case 1:
                tv_dj_info.setText(YZ_YP_STRING);
                break;
            case 2:
                tv_dj_info.setText(PT_YP_STRING);
                break;
            case 3:
                tv_dj_info.setText(YZ_YP_STRING + "，" + PT_YP_STRING);
                break;
        }
    }

    /**
     * Without options it requests them and returns, so the user must tap again. The excipient is
     * passed on only when no ptys item is set.
     */
    public void showBaoZhuangAndFuLiao(final int position, String packing, String packingName, String excipient) {
        if (mDrugHelpBean == null) {
            mOnlineFragmentPresenter.getFuLiaoBaoZhuang();
            return;
        }
        String excipientName = "";
        if (ptysItemBean == null) {
            excipientName = excipient;
        }
        BaoZhuangAndFuLiaoDialog1 baoZhuangAndFuLiaoDialog1 =
                new BaoZhuangAndFuLiaoDialog1(mContext, position, mDrugHelpBean, packing, packingName, excipientName);

        baoZhuangAndFuLiaoDialog1.setBaoZhuangFuLiaoListener(new BaoZhuangAndFuLiaoDialog1.BaoZhuangFuLiaoListener() {
            @Override
            public void onBaoZhuangFuLiaoChanged(int itemPos, String packing, String packingName, String exTypeId, String exTypeName, String isPt) {
                // The card and the preview record at the same index are updated, so both lists
                // must be indexed alike.
                SchemeCardBean drugSchemeBean = mSchemeCardAdapter.getData().get(itemPos);
                drugSchemeBean.setPack(packing);
                drugSchemeBean.setPackName(packingName);
                drugSchemeBean.setExcipient(exTypeId);
                drugSchemeBean.setExcipientName(exTypeName);
                drugSchemeBean.setExcipientPresence(isPt);
                mSchemeCardAdapter.notifyItemChanged(itemPos);

                //缓存暂存没有上传的数据
                if (yulanBeans.getTiaoLiFList() != null) {
                    yulanBeans.getTiaoLiFList().get(itemPos).setPack(packing);
                    yulanBeans.getTiaoLiFList().get(itemPos).setExcipient(exTypeId);
                }
            }
        });
        baoZhuangAndFuLiaoDialog1.show();
    }

    /**
     * Goes through a string BigDecimal so the double's binary value does not skew rounding, then
     * rounds half up to two places. Example: 2.345 gives "2.35".
     */
    private String df(double number) {
        BigDecimal bd = new BigDecimal(number + "");
        // 保留两位小数
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(bd.doubleValue());
    }

    //销毁后清空编辑处方集合
    @Override
    public void onDestroy() {
        // Resets the shared card list so the next form starts with no cards.
        super.onDestroy();
        OnlinePrescriptionDatas.getInstance().mSchemeCardList = new ArrayList<>();
    }

    /**
     * Opens the editor for an existing card only when base data and dose price are loaded.
     */
    public void startEditPrescriptionActivity(SchemeCardBean drugSchemeBean, int addPosition, int addDrugType) {

        if (mBasicDatas == null || dosePrice == null) {
            ToastUitl.show("没有药品信息请重试", Toast.LENGTH_SHORT);
            return;
        } else {
            EditPrescriptionPlusActivity.startActivity(getActivity(), mBasicDatas, drugSchemeBean, addDrugType, patientId, orderNO,
                    mDosePrice,"",false,false,false);
        }
    }

    /**
     * Opens the editor in replace-type mode under the same conditions.
     */
    public void startToReplaceDrugType(SchemeCardBean drugSchemeBean, int position, int addDrugType) {

        if (mBasicDatas == null || dosePrice == null) {
            ToastUitl.show("没有药品信息请重试", Toast.LENGTH_SHORT);

        } else {
            EditPrescriptionPlusActivity.startActivityToReplaceDrugType(getActivity(),
                    drugSchemeBean, addDrugType, patientId, orderNO, mDosePrice,"",false,false,false);
        }
    }

    /**
     * 方案列表，适配器未创建时返回 null
     */
    public List<SchemeCardBean> getSchemeCardList() {
        if (mSchemeCardAdapter == null) return null;
        return mSchemeCardAdapter.getData();
    }

    /**
     * count must be within the preview list.
     */
    public void upDataYz(int count, String warning) {
        if (yulanBeans.getTiaoLiFList() != null)
            yulanBeans.getTiaoLiFList().get(count).setWaring(warning);
    }

    /**
     * After storing the new dose, it recomputes tipType and whether any card meets its start
     * count, and unchecks decoction when none does. Exceptions, such as a null dosePrice, are
     * ignored.
     */
    public void upDataSumF(int count, String dose) {
        if (yulanBeans.getTiaoLiFList() != null)
            yulanBeans.getTiaoLiFList().get(count).setDose(Integer.parseInt(dose));

        try {//判断是否自动选中带煎
            if (yulanBeans.getTiaoLiFList() != null) {
                yulanBeans.getTiaoLiFList().get(count).setDose(Integer.parseInt(dose));
                int tipType = 0;
                boolean caseType = true;
                //0 无 1 优质饮片未达起煎付数 2 普通饮片未达起煎付数 3 两者都有
                //没有方案达到起煎付数时取消勾选带煎
                for (PreViewTonningSolutionsBean.ConditioningRecordBean list : yulanBeans.getTiaoLiFList()) {
                    if (list.getAgentType() == 2) {
                        if (list.getDose() < Integer.parseInt(dosePrice.getExcellentDecoctionStartNum())) {
                            if (tipType == 2) {
                                tipType = 3;
                            } else if (tipType != 3) {
                                tipType = 1;
                            }
                        } else {
                            caseType = false;
                        }
                    } else if (list.getAgentType() == 8) {
                        if (list.getDose() < Integer.parseInt(dosePrice.getDecoctionStartNumNew())) {
                            if (tipType == 1) {
                                tipType = 3;
                            } else if (tipType != 3) {
                                tipType = 2;
                            }
                        } else {
                            caseType = false;
                        }
                    }
                }
                setTv_Dj_Info(tipType);
                if (caseType) {
                    cb_daijian.setChecked(false);
                }
            }
        } catch (Exception e) {

        }


    }


    /**
     * Shows short kinds in red. Example: tipType 1 with YP_TYPE 3 reddens only the high-quality
     * tip. tipType 1 with YP_TYPE 2 leaves the text unchanged.
     */
    private void setTv_Dj_Info(int type) {
        switch (type) {
            case 0:
                Change_Normal_Info_Text(YP_TYPE);
                break;
            case 1:
                if (YP_TYPE == 1) {
                    tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>" + YZ_YP_STRING + "</font>"));

                } else if (YP_TYPE == 3) {
                    tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>" + YZ_YP_STRING + "，</font>" + PT_YP_STRING));

                }
                break;
            case 2:
                if (YP_TYPE == 2) {
                    tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>" + PT_YP_STRING + "</font>"));

                } else if (YP_TYPE == 3) {
                    tv_dj_info.setText(Html.fromHtml(YZ_YP_STRING + "，<font color='#DA0428'>" + PT_YP_STRING + "</font>"));

                }
                break;
            case 3:
                tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>" + YZ_YP_STRING + "，" + PT_YP_STRING + "</font>"));
                break;

        }

    }

    /**
     * Stores the processing fee for the record at rpos.
     */
    public void upDataJgPrice(int rpos, double price) {
        if (yulanBeans.getTiaoLiFList() != null)
            yulanBeans.getTiaoLiFList().get(rpos).setJgPrice(price);

    }

    /**
     * Stores the usage route, and errors from a bad index are only logged.
     */
    public void upDataYf(int mposition, String out) {
        try {
            if (yulanBeans.getTiaoLiFList() != null) {
                if (yulanBeans.getTiaoLiFList().size() > 0) {
                    yulanBeans.getTiaoLiFList().get(mposition).setOutOrIn(out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * out must be integer text; a parse failure is only logged.
     */
    public void upDataDateC(int mposition, String out) {
        try {
            if (yulanBeans.getTiaoLiFList() != null) {
                yulanBeans.getTiaoLiFList().get(mposition).setUseCount(Integer.parseInt(out));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void upDataOneTimeDose(int mposition, int out) {
        if (yulanBeans.getTiaoLiFList() != null) {
            yulanBeans.getTiaoLiFList().get(mposition).setOneTimeDose(out);
        }

    }

    /**
     * Creates the fee adapter on first use or swaps its data, then recomputes the totals.
     */
    public void upDataPrice(List<SchemeCardBean> list) {
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new AgreementSchemeFeeAdapterNew(this, list);
            mSchemeFeeLV.setAdapter(mSchemeFeeAdapter);
        } else {
            mSchemeFeeAdapter.setData(list);
            mSchemeFeeAdapter.notifyDataSetChanged();
        }
        setAllMoney();
    }

    public AgreementNewDrugSchemAdapter getSchemeCardAdapter() {
        return mSchemeCardAdapter;
    }

    @Override
    public void onResume() {
        // Runs after returning from editor screens, so the preview records and fees pick up the
        // edits.
        super.onResume();
        setYuLan();
        yulanBeans.setWzPrice(wzPrice);
        yulanBeans.setQtPrice(goodsPrice);


    }



    /**
     * Called by the goods adapter when its total changes. Updates goods labels, price and the
     * totals.
     */
    @Override
    public void getSumPriceListener(double a) {
        goodsPrice = a;
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice));
        yulanBeans.setQtPrice(goodsPrice);
        if (wzPrice.length() > 0) {
            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
        } else {
            price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
        }

        setAllMoney();



    }


    /**
     * Copies the chosen goods into both beans and parses the total, which must be numeric text,
     * then toggles the two buttons by list size.
     */
    @Override
    public void setListData(ClubLableGoodsAdapter adapter) {
        saveBeans.setHasChosenBeen(adapter.getListData());
        yulanBeans.setGoodsList(adapter.getListData());
        goodsPrice = Double.parseDouble(adapter.getTotalPrice2());
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice));
        yulanBeans.setQtPrice(goodsPrice);
        saveBeans.setQtPrice(goodsPrice);
        saveBeans.setHasChosenBeen(adapter.getListData());
        if (wzPrice.length() > 0) {
            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice();
        } else {
            price = goodsPrice + mSchemeFeeAdapter.getSumPrice() + mSchemeCardAdapter.getSum();
        }
        setAllMoney();
        if (adapter.getListData().size() == 0) {
            mChestNewBtn.setVisibility(View.GONE);
            mChestBtn.setVisibility(View.VISIBLE);
        } else {
            mChestNewBtn.setVisibility(View.VISIBLE);
            mChestBtn.setVisibility(View.GONE);
        }
    }

    /**
     * fromType "1" takes the phone path and "2" checks that WeChat is installed. Otherwise an
     * action sheet offers three choices, and the third one falls to default.
     */
    public void showDialog() {
        if ("1".equalsIgnoreCase(fromType)) {
            dialogType = "1";
            upPhoneNum();
        } else if ("2".equalsIgnoreCase(fromType)) {
            if (!ClubUtils.isWxInstall(mContext)) {
                mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                ToastUitl.show("未安装微信客户端", 0);
            }
        } else {
            String[] itemLeft = new String[]{"微信好友", "手机号", "患者列表"};
            ActionSheetDialog dialog = new ActionSheetDialog(mContext, itemLeft, null);
            dialog.isTitleShow(false).itemTextColor(Color.parseColor("#32333c")).itemTextSize(15f).itemHeight(50).cancelTextSize(15f).cancelText(Color.parseColor("#32333c")).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            if (!ClubUtils.isWxInstall(mContext)) {
                                mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                                ToastUitl.show("未安装微信客户端", 0);
                            }

                            break;
                        case 1:
                            dialogType = "1";

                            upPhoneNum();
                            break;

                        default:
                            break;
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    public Intent getIntentOne() {
        return _intent;
    }

    /**
     * On API 23 and above it asks for contact permission when it is missing, otherwise it picks a
     * contact. The result uses request code 0.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 1);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Shares only when WeChat is installed. Otherwise the presenter is told the prescription
     * failed.
     */
    public void showShare(ShareBean shareBean) {
        if (ClubUtils.isWxInstall(mContext)) {
            share(shareBean, Wechat.NAME);
        } else {
            mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
            ToastUitl.show("未安装微信客户端", 0);
        }

    }

    private void share(ShareBean shareBean, String platForm) {
        // Success is reported to the presenter before the share starts.
        mOnlineFragmentPresenter.isKaiFangSuccess(true, nullBean, yulanBeans);

        Platform wechat = ShareSDK.getPlatform(platForm);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareBean.getTitle());

        params.setUrl(shareBean.getUrl());
        params.setText(shareBean.getContent());
        params.setImageUrl(shareBean.getImageUrl());
        if (0 != shareBean.getDrawable()) {
            params.setImageData(BitmapFactory.decodeStream(mContext.getResources().openRawResource(shareBean.getDrawable())));
        }
        params.setShareType(Platform.SHARE_WEBPAGE);

        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Log.e("share", "onError");

            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Log.e("share", "onComplete");
                // A completed share drops the draft bean and clears its stored copy. The watchers
                // recreate saveBeans if it is needed again.
                saveBeans = null;
                SPUtils.setSharedStringData(mContext, "".equals(orderNO) ? "saveDataOnline" : orderNO, "");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Log.e("share", "onCancel");

            }
        }); // 设置分享事件回调
        // 执行图文分享
        wechat.share(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    //拿到操作对象
                    ContentResolver contentResolver = mContext.getContentResolver();
                    Uri uri = data.getData();
                    Cursor cursor = getActivity().managedQuery(uri, null, null, null, null);
                    cursor.moveToFirst();
                    //获取用户ID 或者Id
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // Queries the phones of the picked contact. The last number wins and dashes
                    // are removed.
                    Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                            null, null);
                    while (phones.moveToNext()) {
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        etContent.setText(phoneNumber.replaceAll("-", ""));
                    }
                    phones.close();
                    break;
                case 1412:


                    LogUtils.e("postCost = " + data.getStringExtra("postCost"));
                    PostCostBean bean = GsonUtils.parseData(data.getStringExtra("postCost"), PostCostBean.class);
                    yulanBeans.setIsOpenCourse(bean.getIsOpenCourse());
                    yulanBeans.setZhzx(bean.getZhzx());
                    yulanBeans.setYyfk(bean.getYyfk());
                    yulanBeans.setFztx(bean.getFztx());
                    // A closed course or a "?" price resets the course price to 0.
                    if (bean.getIsOpenCourse().equals("0") || bean.getCoursePrice().equals("?")) {
                        yulanBeans.setCoursePrice("0");
                        bingcheng_tv.setText("未设置");
                        bingcheng_tv.setTextColor(Color.parseColor("#AEAFB0"));
                        //            等待：(#AEAFB0) 已设置：（#D2AE8A）
                    } else {
                        yulanBeans.setCoursePrice(bean.getCoursePrice());
                        bingcheng_tv.setText("已设置");
                        bingcheng_tv.setTextColor(Color.parseColor("#D2AE8A"));
                    }
                    setAllMoney();
                    break;
                case 2323:

                    String remarks = data.getStringExtra("remark");
                    // Setting the text fires the note watcher, which updates both beans.
                    noteEt.setText(remarks);


                    break;
                case 45678:
                    int position = data.getIntExtra("position", 0);
                    SchemeCardBean list = (SchemeCardBean) data.getSerializableExtra("SchemeCardBean");
                    // The returned card replaces the list entry, and its visible inputs are
                    // refreshed. Its row must be on screen for findViewByPosition.
                    getSchemeCardList().set(position, list);
                    View view = SchemeListLayoutManager.findViewByPosition(position);

                    ((EditText) view.findViewById(R.id.view_prescribe_scheme_card_count_et)).setText("" + list.getDose());
                    ((EditText) view.findViewById(R.id.view_prescribe_scheme_card_per_day_et)).setText("" + list.getUseCount());
                    if (list.getType() == 3) {
                        ((EditText) view.findViewById(R.id.sae_gong_tian)).setText("" + list.getUseDay());
                    } else if (list.getType() == 10 || list.getType() == 11) {
                        ((EditText) view.findViewById(R.id.edit_keshu)).setText("" + list.getOneTimeDose());
                    }
                    mSchemeCardAdapter.notifyItemChanged(position);
                    break;
                case 1226:
                    // The restrictions are replaced by the list the web page returned.
                    yulanBeans.getAstricts().clear();
                    List<LimitListBean> postLimitList = GsonUtils.parseDataArray(data.getStringExtra("postLimitList"), LimitListBean[].class);

                    StringBuilder sb = new StringBuilder();
                    for (LimitListBean limitBean : postLimitList) {
                        sb.append("·" + limitBean.getAstrictName());
                        PreViewTonningSolutionsBean.AstrictsBean astrictBean = new PreViewTonningSolutionsBean.AstrictsBean();
                        astrictBean.setId(limitBean.getId());
                        astrictBean.setAstrictName(limitBean.getAstrictName());
                        yulanBeans.getAstricts().add(astrictBean);
                    }

                    buy_restrict_context.setText(sb.toString());
                    break;
            }
        }
    }



    /**
     * Builds a pinyin query, then matches diagnoses by name substring or by pinyin code, and
     * checks that each recorded Chinese character sits at the same position in the name.
     */
    private void getResults(String content) {
        List<DiagnosBean> strings = new ArrayList<>();
        List<HanZiBean> hanzi = new ArrayList<>();
        String _s = "";

        for (int i = 0; i < content.length(); i++) {
            // Each CJK character is replaced by its first pinyin reading and its position is
            // recorded; other characters are kept as they are.
            if (String.valueOf(content.charAt(i)).matches("[\\u4E00-\\u9FA5]+")) {

                _s += PinyinHelper.getUnformattedHanyuPinyinStringArray(content.charAt(i))[0];

                HanZiBean hanZiBean = new HanZiBean();
                hanZiBean.setName(content.charAt(i) + "");
                hanZiBean.setPosition(i);
                hanzi.add(hanZiBean);
            } else {
                _s += content.charAt(i);
            }
        }


        if (mBasicDatas == null) {
            ToastUitl.show("网络连接失败，请稍后再试", 0);
            return;
        }

        for (int i = 0; i < mBasicDatas.getDiagnos().size(); i++) {
            if (mBasicDatas.getDiagnos().get(i).getName().indexOf(content) != -1) {
                strings.add(mBasicDatas.getDiagnos().get(i));

            } else {
                // The query is upper-cased before searching the pinyin code.
                if (mBasicDatas.getDiagnos().get(i).getPinyinCode().indexOf(_s.toUpperCase()) != -1) {
                    if (hanzi.size() > 0) {
                        for (int j = 0; j < hanzi.size(); j++) {

                            // flag is reassigned for each recorded character, so the character at
                            // the last recorded position decides whether the entry is kept.
                            String s = mBasicDatas.getDiagnos().get(i).getName().charAt(hanzi.get(j).getPosition()) + "";
                            if (s.equals(hanzi.get(j).getName())) {
                                flag = true;
                            } else {
                                flag = false;
                            }

                        }
                        if (flag) {
                            strings.add(mBasicDatas.getDiagnos().get(i));
                        }
                    } else {
                        strings.add(mBasicDatas.getDiagnos().get(i));
                    }

                }

            }
        }

        if (strings.size() > 0) {
            mZhengxingLv.setVisibility(View.VISIBLE);
        } else {
            mZhengxingLv.setVisibility(View.GONE);
        }


        // The list is replaced even when empty, which clears stale suggestions.
        zxAdapter.setNewData(strings);


    }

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


    @Override
    public void setDefaultRemarks(StringRemarkBean baseResponse) {
        // A non-empty server default replaces the note text.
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


    /**
     * Asks for a name for the common scheme. A whitespace-only name or one with a newline is
     * rejected here, and otherwise the presenter creates it for the card at position.
     */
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
                        if (!TextUtils.isEmpty(itemText)&&TextUtils.isEmpty(itemText.trim())) {
                           return;
                        }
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


    /**
     * Watchers that clear the required-field marks once text is typed and copy the name and effect
     * into the preview bean.
     */
    private void editTextChangedListener() {
        scenario_name_et.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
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
        // Only calls the presenter when the shared empty-drug list has entries.
        if(OnlinePrescriptionDatas.getInstance().emptyDrugList.size()>0){
            mOnlineFragmentPresenter.setAddLessDrug();
        }
    }

    @Override
    public void startAdwareWebActivity2(int position, SerializableMap serI) {

    }




    @Override
    public void getSetingsView(int status, Response<BaseResponse<Hospital_Service_Bean>> stringResponse) {


        // Status 1 takes the hidden-gram setting from the scheme's first record, unless this is a
        // repeat prescription.
        if (status==1){
            if (solutionsBean!=null&&solutionsBean.getConditioningRecord()!=null&&solutionsBean.getConditioningRecord().size()>0){

                 if (isOneMoreTime){
                    return ;
                 }
                if (view_prescribe_yincang_check != null) {
                    if ("1".equals("" + solutionsBean.getConditioningRecord().get(0).getIsHideGram())) {
                        view_prescribe_yincang_check.setChecked(true);
                    } else {
                        view_prescribe_yincang_check.setChecked(false);
                    }
                }
            }
        }else if (status==2){
            Hospital_Service_Bean data = stringResponse.body().data;

            // Status 2 applies the server default only when neither the draft nor a loaded scheme
            // already set it; repeat or ptys entries always apply it.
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
        // Stores the config, then runs the full validation with its day limit.
        this.queryDoseConfigBean = queryDoseConfigBean;
        onClickfinishAndSendToPatient();
    }

    /**
     * Suggestion list for the syndrome field. Picking an entry replaces the last term with the
     * name plus a space.
     */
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
                    if (!NetworkUtil.isNetworkAvailable(mContext)){
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                        return;
                    }
                    // The trailing space makes the watcher see an empty last term, so the list
                    // hides again.
                    mZhengxingEt.setText(etText + s.getName() + " ");
                    mZhengxingEt.setSelection(mZhengxingEt.getText().toString().length());
                    mZhengxingLv.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Normalizes the syndrome text, stores it in the preview bean and the draft, then looks up
     * only the term after the last separator.
     */
    class SearchWatcher extends TextWatcherAdaper {
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() > 0) {
                mZhengxingEt.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            etText = "";
            boolean isFlag = false;
            // Example: "气虚 血瘀" becomes "气虚,血瘀".
            String testString = s.toString().trim().replaceAll(" ", ",").replaceAll("，", ",").replaceAll("、", ",").replaceAll("/", ",").replaceAll("。",",");

            yulanBeans.setZhengXing(testString);


            String[] flags = testString.split(",");
            List<DiagnosBean> data = new ArrayList<>();
            for (int i = 0; i < flags.length; i++) {
                DiagnosBean bean = new DiagnosBean();
                bean.setName(flags[i]);
                data.add(bean);
            }
            // Splitting "" gives one empty term, so the list is cleared for an empty field.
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
                    // i is always below the length, so the query starts right after the separator.
                    // Example: "气虚 血" finds the space at index 2, so etText is "气虚 " and the query
                    // is "血".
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
                    getResults(testString);
                } else {
                    zxAdapter.setNewData(new ArrayList<DiagnosBean>());
                    mZhengxingLv.setVisibility(View.GONE);
                }
            } else {
                if (s.length() > 0) {
                    getResults(s.toString());
                } else {
                    zxAdapter.setNewData(new ArrayList<DiagnosBean>());
                    mZhengxingLv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same as DemoAdapter for the disease field.
     */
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
     * Same as SearchWatcher, but writes bianBing and the draft's disease list and looks terms up
     * with getResults1.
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
     * Same matching as getResults, against the illness list. A null list gives no results.
     */
    private void getResults1(String fitterString) {
        List<DiagnosBean> result_items = new ArrayList<>();
        List<HanZiBean> hanZisList = new ArrayList<>();
        String pinyinString = "";
        // Convert Chinese characters to pinyin and remember their positions
        for (int i = 0; i < fitterString.length(); i++) {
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
                            // As in getResults, the character at the last recorded position
                            // decides whether the entry is kept.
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
        if (result_items.size() > 0) {
            demoLv1.setVisibility(View.VISIBLE);
        } else {
            demoLv1.setVisibility(View.GONE);
        }
        zxAdapter1.setNewData(result_items);
    }
}
