/*
 * Lets a doctor search patients and then acts on the chosen patient according to how the screen
 * was opened. initView and initData copy the launch extras (fromType, type, testid, testName,
 * orderno, msgId, allPrice) into fields. onitemClick later reads those fields to pick one route:
 * open a follow-up chat, share a questionnaire, forward an IM message, send a prescription, start
 * a prescription, or open the patient archive. Searching is delegated to the presenter stored by
 * setPresenter, and the PatientSearchContract.View methods here update the history tags, the
 * result list and the empty-result text. Three inner adapters render history tags, ordinary
 * patient rows and follow-up patient rows.
 */
package com.cydavio.syrjys.hospital.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.hospital.contract.PatientSearchContract;
import com.cydavio.syrjys.hospital.presenter.PatientSearchPresenter;
import com.cydavio.syrjys.hospital.presenter.PatientSearchPresenter1;
import com.cydavio.syrjys.im.bean.MubanOrderNoBean;
import com.cydavio.syrjys.im.bean.SimpleResultBean;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.im.ui.QueryIsFan;
import com.cydavio.syrjys.main.bean.QueryNewFollowUpPatientBean;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAnWeiTiJiao;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.widgets.AskDialogContext;
import com.cydavio.syrjys.widgets.KuoHaoTv;
import com.cydavio.syrjys.widgets.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hospital_Patient_Search_Activity extends BaseActivity implements PatientSearchContract.View, View.OnClickListener, SearchInputView.SearchInputViewListener {

    private RecyclerView rv_patients_list;
    private LinearLayout ll_history_title_container;
    private SearchInputView siv_search;
    private RecyclerView mRvSearchHistroyList;
    private SearchHistoryAdapter searchHistoryAdapter;
    private PatientSearchListAdapter patientSearchListAdapter;
    private PatientSearchListNewAdapter patientSearchListNewAdapter;
    private PatientSearchContract.Presenter mPatientSearchPresenter;
    private TextView tv_has_nothing;
    /**
     * Launch mode from the "type" extra. "shareWZ" turns a tap into sharing a questionnaire, and
     * "5" makes the prescription-sending path skip its upload request.
     */
    private String type;
    /**
     * Questionnaire id and title, passed in by startActivityForResult and read only in the shareWZ
     * branch: the id goes into the request and the title into the confirmation text.
     */
    private String testid;
    private String oldorderNo;
    private String testName;
    /**
     * Set by the two static starters. "zj" routes taps to PrescribeActivity and "fuifangfuzhen"
     * routes them to the follow-up chat; both checks ignore case.
     */
    private String fromType;
    private String receipeOrderNo;
    private double allPrice;
    /**
     * Filled from the "allPrice" extra in initView or by setPriceId; within this class it is only
     * written to the log in onitemClick.
     */
    private double price;
    /**
     * JSON object text holding prescription request parameters. When it is non-empty, a tap asks
     * for confirmation and then sends that prescription to the chosen patient.
     */
    String orderno;
    /**
     * IM message id. When it is non-null, a tap forwards that message to the patient, and this
     * check comes before any prescription handling.
     */
    String msgId;
    String doctorId;

    /**
     * Starts the search screen for a result and supplies type, testid and testName. The caller
     * receives RESULT_OK only from the shareWZ path, after the server answers with respCode 1001.
     */
    public static void startActivityForResult(Activity activity, String type, String testid, String
            testName, int requestCode) {
        Intent intent = new Intent(activity, Hospital_Patient_Search_Activity.class);
        intent.putExtra("type", type);
        intent.putExtra("testid", testid);
        intent.putExtra("testName", testName);
        activity.startActivityForResult(intent, requestCode);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses PatientSearchPresenter1 for the follow-up mode and PatientSearchPresenter
        // otherwise. The new instance is not kept here, so mPatientSearchPresenter gets a value
        // only when setPresenter is called.
        if ("fuifangfuzhen".equalsIgnoreCase(fromType)){
            new PatientSearchPresenter1(this, this);
        }else{
            new PatientSearchPresenter(this, this);
        }
    }

    /**
     * Stores the order text and the amount. The allPrice argument is written to price, the same
     * field initView fills from the "allPrice" extra.
     */
    public void setPriceId(String orderno, double allPrice) {
        this.orderno = orderno;
        this.price = allPrice;
    }

    /**
     * Sets only fromType to "zj", so type, orderno and msgId stay null and taps fall through to
     * the PrescribeActivity branch of onitemClick.
     */
    public static void startActivityFromZJ(Context mContext) {
        Intent intent = new Intent(mContext, Hospital_Patient_Search_Activity.class);
        intent.putExtra("fromType","zj");
        mContext.startActivity(intent);
    }

    /**
     * Sets only fromType to "fuifangfuzhen", which selects PatientSearchPresenter1 in onCreate and
     * makes each tap open IMChatActivity in follow-up mode.
     */
    public static void startActivityFromSuifangfuzhen(Context mContext) {
        Intent intent = new Intent(mContext, Hospital_Patient_Search_Activity.class);
        intent.putExtra("fromType","fuifangfuzhen");
        mContext.startActivity(intent);
    }

    /**
     * Reads the launch extras into the fields that onitemClick later checks, then wires the search
     * box, the history tag list and the result list.
     */
    @Override
    public void initView() {
        // Doctor id taken from shared preferences under the key "id", the same key the requests
        // below use for fromAccount and doctorId.
        doctorId = SPUtils.getSharedStringData(mContext,"id");

        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getStringExtra("fromType");
            // The extra arrives as text and is parsed with Double.valueOf, which throws
            // NumberFormatException for text that is not a number, such as "abc". When the extra
            // is absent, price keeps its earlier value.
            String aMany = intent.getStringExtra("allPrice");
            if(aMany!=null){
                price = Double.valueOf(aMany);
            }
            orderno = intent.getStringExtra("orderno");
            msgId = intent.getStringExtra("msgId");
        }


        findViewById(R.id.iv_back).setOnClickListener(this);

        siv_search = (SearchInputView) findViewById(R.id.siv_search);
        siv_search.setSearchInputViewListener(this);
        final EditText editText = siv_search.getInputView();
        editText.requestFocus();
        // Showing the keyboard is posted to the input view so it runs after initialisation has
        // returned, once the view is part of the window. Calling it directly at this point may
        // fail to open the keyboard.
        editText.post(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(Hospital_Patient_Search_Activity.this, editText);
            }
        });

        ll_history_title_container = (LinearLayout) findViewById(R.id.ll_history_title_container);
        findViewById(R.id.iv_delete_search_history).setOnClickListener(this);
        mRvSearchHistroyList = (RecyclerView) findViewById(R.id.rv_search_histroy_list);
        // The history tags wrap into left-aligned rows, so short tags share a line and the next
        // tag moves down when the current row is full.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setAlignItems(AlignItems.STRETCH);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        mRvSearchHistroyList.setLayoutManager(manager);

        rv_patients_list = (RecyclerView) findViewById(R.id.rv_patients_list);

        // Patient results are shown in one vertical column, and the same RecyclerView holds
        // whichever of the two patient adapters is set on it.
        rv_patients_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        tv_has_nothing = (TextView) findViewById(R.id.tv_has_nothing);
    }

    @Override
    public void initData() {
        // Reads the extras that startActivityForResult supplies; when the screen is opened by the
        // other starters these stay null.
        type = getIntent().getStringExtra("type");
        testid = getIntent().getStringExtra("testid");
        testName = getIntent().getStringExtra("testName");
    }

    /**
     * 请求转发
     */
    public void requestForwardingMsg(String patientId, String imId) {
        // Forwards the IM message imId from the logged-in doctor to the patient. The map returned
        // by ParamsSignUtils.getParamsSign for these parameters is posted together with the
        // parameters themselves.
        Map<String, String> Paramsmap = new HashMap<>();
        Paramsmap.put("fromAccount", SPUtils.getSharedStringData(mContext, "id"));
        Paramsmap.put("toAccount", patientId);
        Paramsmap.put("msgId", imId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(Paramsmap);

        OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_FORWARDING_MSG)
                .params(paramsSign)
                .params(Paramsmap)
                .execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                        // On success, a toast confirms the forward and finish() closes the search
                        // screen, returning to the screen that opened it.
                        ToastUitl.showShort("消息转发成功");
                        finish();
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Routes a tapped patient. The checks run in this order and the first one that matches wins:
     * the follow-up mode, then type "shareWZ", then a non-null msgId, then a non-empty orderno,
     * then fromType "zj", and finally the archive lookup in queryIsFan.
     */
    public void onitemClick(final PatientManageBean.PatientsBean patientsBean) {
        if ("fuifangfuzhen".equalsIgnoreCase(fromType)) {

            // Opens the chat in follow-up mode, marked by the "sffz" extra, and passes along the
            // patient's id, sex, age, name and phone. The rows of PatientSearchListNewAdapter pass
            // the same extras.
            Intent intent = new Intent(mContext, IMChatActivity.class);
            intent.putExtra("sffz","sffz");
            intent.putExtra("patientId", patientsBean.getPatientId());
            intent.putExtra("gender", patientsBean.getPatientSex());
            intent.putExtra("age", patientsBean.getAge());
            intent.putExtra("name", patientsBean.getPatientName());
            intent.putExtra("phonenum", patientsBean.getPatientPhone());
            mContext.startActivity(intent);
        } else {
            // TextUtils.equals already returns false for null, so the null check only avoids the
            // call when type is null. The dialog's right button sends the share request.
            if (type != null && TextUtils.equals("shareWZ", type)) {
                AskDialogContext dialog = new AskDialogContext.Builder()
                        .leftBtnText("取消")
                        .rightBtnText("确认")
                        .title("分享问诊单")
                        .context("您是否确认要给患者分享“" + testName + "”？")
                        .rightClickListener(new AskDialogContext.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                // Parameters for sharing questionnaire testid with this patient;
                                // sendImData and manual are both sent as "1". A null testid is
                                // sent as the text "null" because of the string concatenation.
                                Map<String, String> map = new HashMap<>();
                                map.put("testId", "" + testid);
                                map.put("patientId", patientsBean.getPatientId());//患者id
                                map.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
                                map.put("sendImData", "1");
                                map.put("manual", "1");
                                Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
                                OkGo.<BaseResponse<MubanOrderNoBean>>post(AppConstant.URL.IM_QUERY_LAST_ORDER_NO)
                                        .params(paramsSign)
                                        .params(map)
                                        .tag(this)
                                        .execute(new DialogCallback<BaseResponse<MubanOrderNoBean>>(mContext) {

                                            @Override
                                            public void onSuccess(Response<BaseResponse<MubanOrderNoBean>> response) {
                                                // Only respCode 1001 counts as success here. It sets
                                                // RESULT_OK for the caller of startActivityForResult
                                                // and closes the screen; any other code leaves the
                                                // screen open.
                                                if (response.body().respCode == 1001) {
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                }

                                            }
                                        });
                            }
                        }).build();
                dialog.show(getSupportFragmentManager());
                // The return ensures that a share tap never reaches the forwarding or prescription
                // branches, even when msgId or orderno are also set.
                return;
            }if(msgId != null){
                requestForwardingMsg(patientsBean.getPatientId(),msgId);
            }else{
                LogUtils.e("888",orderno + "测试2" + price);
            // A non-empty orderno means a prescription is waiting to be sent. The confirmation
            // dialog's left button only dismisses it, and the right button performs the send.
            if (orderno != null && orderno.length()>0) {
                final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "是否发送？");
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // This reads the "type" extra again rather than the field;
                                // initData stored the same value. Type "5" skips the upload and
                                // goes straight to the success toast and MainActivity.
                                if (!"5".equals(getIntent().getStringExtra("type"))) {
                                    Gson gson = new Gson();
                                    // orderno is parsed as a JSON object into a map of request
                                    // parameters. The patient id is then added, overwriting any
                                    // patientId key already in it.
                                    Map<String, String> json2Map = gson.fromJson(orderno, Map.class);
                                    json2Map.put("patientId", patientsBean.getPatientId());
                                    // When oldorderNo is "66", the parsed orderNo is replaced by
                                    // receipeOrderNo, and a null value becomes the text "null".
                                    if ("66".equals(oldorderNo)) {
                                        json2Map.put("orderNo", "" + receipeOrderNo);
                                    }
                                    // Every upload from this screen sets isOld to "new",
                                    // overwriting the value parsed from orderno.
                                    json2Map.put("isOld","new");
                                    Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(json2Map);
                                    OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.PRESCRIBE_UPDATA)
                                            .params(paramsSign)
                                            .params(json2Map)
                                            .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                                                @Override
                                                public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                                    // Only respCode 1001 shows the success toast and
                                                    // returns to MainActivity; any other code gives no
                                                    // feedback in this callback.
                                                    if (1001 == response.body().respCode) {
                                                        ProgressUtils.show(mContext);
                                                        ToastUitl.show("成功发送药方给 " + patientsBean.getPatientName(), 0);
                                                        Intent intent = new Intent(mContext, MainActivity.class);
                                                        // With FLAG_ACTIVITY_CLEAR_TOP, an existing
                                                        // MainActivity in the task is brought forward and
                                                        // the activities above it, this one included, are
                                                        // finished.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);
                                                    }

                                                }

                                                @Override
                                                public void onFinish() {
                                                    super.onFinish();
                                                }


                                            });
                                } else {
                                    // Type "5" sends nothing from this screen. It closes any
                                    // progress indicator and reports success straight away.
                                    ProgressUtils.close();
                                    ToastUitl.show("成功发送药方给 " + patientsBean.getPatientName(), 0);
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                // The dialog is dismissed right after the upload request starts,
                                // without waiting for the response.
                                dialog.dismiss();
                            }
                        });
            } else if ("zj".equalsIgnoreCase(fromType)) {
                // Mode 4 is chosen when the patient has no id, and mode 3 otherwise. Both calls
                // pass the same patient details, including memberId and the age in months.
                if(TextUtils.isEmpty(patientsBean.getPatientId())){
                    PrescribeActivity.startActivityFromZJ(mContext, 4, patientsBean.getPatientId(),patientsBean.getMemberId(), patientsBean.getPatientName(), patientsBean.getPatientSex(), patientsBean.getAge(), patientsBean.getAgeMonth(),patientsBean.getPatientPhone());
                }else{
                    PrescribeActivity.startActivityFromZJ(mContext, 3, patientsBean.getPatientId(),patientsBean.getMemberId(), patientsBean.getPatientName(), patientsBean.getPatientSex(), patientsBean.getAge(),patientsBean.getAgeMonth(),patientsBean.getPatientPhone());
                }
            }else {
                // The default route: the server's answer decides which archive screen opens.
                queryIsFan(patientsBean);
            }
        }
        }
    }

    /**
     * Asks the server about this doctor and patient pair. A result of 0 opens HuanZheDangAn and
     * any other value opens HuanZheDangAnWeiTiJiao, each given the tapped patient bean.
     */
    private void queryIsFan(final PatientManageBean.PatientsBean patientsBean) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        eventParams.put("patientId", patientsBean.getPatientId());
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(eventParams);
        OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan)
                .params(paramsSign)
                .params(eventParams)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<QueryIsFan>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<QueryIsFan>> response) {
                        // This reads response.body().data directly, so a response without data
                        // throws a NullPointerException.
                        if (response.body().data.getResult() == 0) {
                            HuanZheDangAn.startActivity(Hospital_Patient_Search_Activity.this, patientsBean);
                        } else {
                            HuanZheDangAnWeiTiJiao.startActivity(Hospital_Patient_Search_Activity.this, patientsBean);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the screen, and the delete icon asks the presenter to clear the
        // search history.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete_search_history:
                mPatientSearchPresenter.deleteSearchHistory();
                break;
        }
    }

    @Override
    public void setPresenter(PatientSearchContract.Presenter presenter) {
        // The only place the presenter is assigned. onClick, the search callbacks, the history tag
        // clicks and onDestroy all use it afterwards.
        mPatientSearchPresenter = presenter;
    }

    @Override
    public void onSearchViewDoSearch(String content) {
        // The text from the search box goes to the presenter unchanged; only history tag clicks
        // trim it first.
        mPatientSearchPresenter.doSearch(content);
    }

    @Override
    public void onSearchViewCancelInput() {

    }

    @Override
    public void showSearchHistoryView(List<String> histories) {
        // The adapter is created when history is first shown, and later calls only swap its list.
        // Both the title row and the tag list are shown together, and hideSeachHistoryView hides
        // them together.
        if (searchHistoryAdapter == null) {
            searchHistoryAdapter = new SearchHistoryAdapter(histories);
            mRvSearchHistroyList.setAdapter(searchHistoryAdapter);
        } else {
            searchHistoryAdapter.setList(histories);
        }
        ll_history_title_container.setVisibility(View.VISIBLE);
        mRvSearchHistroyList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSeachHistoryView() {
        ll_history_title_container.setVisibility(View.GONE);
        mRvSearchHistroyList.setVisibility(View.GONE);
    }

    @Override
    public void isShowNoSearchResult(boolean show) {
        // The result list and the "nothing found" text are never visible at the same time: showing
        // one always hides the other.
        if (show) {
            rv_patients_list.setVisibility(View.GONE);
            tv_has_nothing.setVisibility(View.VISIBLE);
        } else {
            rv_patients_list.setVisibility(View.VISIBLE);
            tv_has_nothing.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshSearchResultList(List<PatientManageBean.PatientsBean> searchResult) {
        // The adapter is created and attached on the first result set, and later result sets
        // replace its list and redraw all rows.
        if (patientSearchListAdapter == null) {
            patientSearchListAdapter = new PatientSearchListAdapter(searchResult);
            rv_patients_list.setAdapter(patientSearchListAdapter);
        } else {
            patientSearchListAdapter.setList(searchResult);
        }
    }

    @Override
    public void refreshSearchResultListNew(List<QueryNewFollowUpPatientBean.PatientsBean> searchResult) {
            // Shows follow-up patients with PatientSearchListNewAdapter, whose rows open the chat
            // screen themselves instead of going through onitemClick.
            if (patientSearchListAdapter == null) {
                patientSearchListNewAdapter = new PatientSearchListNewAdapter(searchResult);
                rv_patients_list.setAdapter(patientSearchListNewAdapter);
            } else {
                patientSearchListNewAdapter.setList(searchResult);
            }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This relies on setPresenter having been called; if mPatientSearchPresenter is still
        // null, this line throws.
        mPatientSearchPresenter.detachView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_search_activity;
    }

    /**
     * Shows past search terms as tappable tags. Each tag view carries its own text as a tag, so
     * the single shared click handler knows which term was tapped.
     */
    class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchViewHolder> implements View.OnClickListener {
        private List<String> list;

        public SearchHistoryAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(Hospital_Patient_Search_Activity.this).inflate(R.layout.search_tag_view, parent, false);
            return new SearchViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(SearchViewHolder holder, int position) {
            String tag = list.get(position);
            holder.textView.setText(tag);
            // The text is stored on the view as well because onClick reads it back with getTag
            // rather than looking up a position.
            holder.textView.setTag(tag);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setList(List<String> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            // A tapped tag fills the search box and searches again. The presenter receives the
            // trimmed text, so "  abc " is searched as "abc".
            String tag = (String) v.getTag();
            siv_search.setSearchTextAndSearch(tag);
            mPatientSearchPresenter.doSearch(tag.trim());
        }

        class SearchViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public SearchViewHolder(View inflate) {
                super(inflate);
                textView = (TextView) inflate;
                // Each history tag's layout root is cast to TextView, so the search_tag_view
                // layout must have a TextView as its root.
                textView.setOnClickListener(SearchHistoryAdapter.this);
            }
        }
    }

    /**
     * Renders PatientManageBean patients. Every row passes its bean to onitemClick, so a tap
     * follows whatever route the screen was opened for.
     */
    private class PatientSearchListAdapter extends RecyclerView.Adapter<PatientSearchListAdapter.PatientViewHolder> {
        private List<PatientManageBean.PatientsBean> list;

        public PatientSearchListAdapter(List<PatientManageBean.PatientsBean> list) {
            this.list = list;
        }

        @Override
        public PatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(Hospital_Patient_Search_Activity.this).inflate(R.layout.item_patient_new_add_layout_new, parent, false);
            return new PatientViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(PatientViewHolder holder, int position) {
            PatientManageBean.PatientsBean patientsBean = list.get(position);
            PatientManageBean.PatientsBean patient = list.get(position);
            // The bean is stored on the row view so the click listener, set once when the holder
            // is created, always reads the patient currently bound to a recycled row.
            holder.itemView.setTag(patient);
            // Names longer than 8 characters are cut to their first 7 followed by "...". A
            // 9-character name shows 7 characters plus "...", while an 8-character name is shown
            // in full.
            if (!TextUtils.isEmpty(patient.getPatientName()) && patient.getPatientName().length() > 8) {
                holder.mTvName.setText(patient.getPatientName().substring(0, 7) + "...");
            } else {
                holder.mTvName.setText(patient.getPatientName());
            }
            // Virtual patients (isVirtual 1) show the fan badge, the pay time and the service name
            // in grey. Their phone, real name, counts and remarks are hidden, and the age tag is
            // made invisible so it keeps its space.
            if(patient.getIsVirtual() == 1){
                holder.fensi_zhanshi_tv.setVisibility(View.VISIBLE);
                holder.age_tv_tag.setVisibility(View.INVISIBLE);
                holder.mTvBeizhu.setVisibility(View.GONE);
                holder.mTvPhoneNum.setVisibility(View.GONE);
                holder.real_name_tv.setVisibility(View.GONE);
                holder.decount_recount_tv.setVisibility(View.GONE);
                // payTime is in seconds and is multiplied by 1000 to give the milliseconds that
                // TimeUtil.getCustomTimeThree expects.
                holder.medi_time_tv.setText(TimeUtil.getCustomTimeThree(patient.getPayTime() * 1000L));
                holder.content_tv.setTextColor(Color.parseColor("#7C7E80"));
                holder.content_tv.setText(patient.getServerName());
                holder.content_tv.setVisibility(View.VISIBLE);
            }else{
                // Every view the virtual branch hides is made visible again here, because a
                // recycled holder may carry the settings of a virtual patient.
                holder.fensi_zhanshi_tv.setVisibility(View.GONE);
                holder.mTvPhoneNum.setVisibility(View.VISIBLE);
                holder.real_name_tv.setVisibility(View.VISIBLE);
                holder.decount_recount_tv.setVisibility(View.VISIBLE);
                holder.content_tv.setTextColor(Color.parseColor("#666666"));
                // An empty remark makes the bracketed label invisible, so its space stays and the
                // row layout does not shift.
                if (TextUtils.isEmpty(patient.getRemarks())) {
                    holder.mTvBeizhu.setVisibility(View.INVISIBLE);
                } else {
                    holder.mTvBeizhu.setBracketText(patient.getRemarks());
                    holder.mTvBeizhu.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(patient.getPatientPhone())) {
                    holder.mTvPhoneNum.setText("暂无手机号");
                } else {
                    // Only the last four characters of the phone number are shown, so a number
                    // ending in 1234 appears as "1234". A number shorter than four characters
                    // makes substring throw.
                    holder.mTvPhoneNum.setText(patient.getPatientPhone().substring(patient.getPatientPhone().length() - 4));
                }
                if (TextUtils.isEmpty(patient.getRealname())) {
                    holder.real_name_tv.setText("暂无微信");
                } else {
                    holder.real_name_tv.setText(patient.getRealname());
                }
                if (TextUtils.isEmpty(patient.getAge())) {
                    holder.age_tv_tag.setVisibility(View.INVISIBLE);
                } else {
                    holder.age_tv_tag.setVisibility(View.VISIBLE);
                    // Sex "男" or "0" gets the male icon, and every other value, including null,
                    // gets the female icon.
                    if (TextUtils.equals(patient.getPatientSex(), "男") || TextUtils.equals(patient.getPatientSex(), "0")) {
                        Drawable drawableLeft = getResources().getDrawable(R.drawable.hzda_nan);
                        // setCompoundDrawables uses the drawable's own bounds, so the bounds are
                        // set to its minimum size first; with empty bounds the icon would not be
                        // drawn.
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        holder.tv_age.setCompoundDrawables(drawableLeft, null, null, null);
                    } else {
                        Drawable drawableLeft = getResources().getDrawable(R.drawable.hzda_nv);
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        holder.tv_age.setCompoundDrawables(drawableLeft, null, null, null);
                    }
                    holder.tv_age.setText(patient.getAge() + "岁");
                }
                holder.decount_recount_tv.setText("服务:" + patient.getDecount() + " 开方:" + patient.getRecount());
                // Tag "1" means there is a prescription record. mediTime is text holding seconds,
                // so it is parsed and multiplied by 1000; text that is not a number makes
                // parseLong throw.
                if (TextUtils.equals("1", patient.getTag())) {
                    holder.medi_time_tv.setText(TimeUtil.getCustomTimeThree(Long.parseLong(patient.getMediTime()) * 1000L));
                    holder.content_tv.setText(patient.getContent());
                    holder.content_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.medi_time_tv.setText("无处方记录");
                    // Holders are recycled, so content_tv is hidden here and made visible again in
                    // the branches above.
                    holder.content_tv.setVisibility(View.GONE);
                }
            }
            // Every row loads the patient photo into a round image, and default_head_image is used
            // as the placeholder.
            ImageLoaderUtils.displayCircle(mContext, holder.mIvHead, patient.getPhoto(), R.drawable.default_head_image);

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setList(List<PatientManageBean.PatientsBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public List<PatientManageBean.PatientsBean> getList() {
            return list;
        }

        private class PatientViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvName, decount_recount_tv;
            private KuoHaoTv mTvBeizhu;
            private TextView tv_age;
            private LinearLayout age_tv_tag;
            private TextView mTvPhoneNum;
            private TextView real_name_tv;
            private ImageView mIvHead;
            private TextView content_tv;
            private TextView medi_time_tv;
            private TextView fensi_zhanshi_tv;

            public PatientViewHolder(View inflate) {
                super(inflate);
                // The listener is attached once per holder and reads the bean from the view's tag
                // when tapped, so it does not depend on the adapter position.
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatientManageBean.PatientsBean patientsBean = (PatientManageBean.PatientsBean) v.getTag();
                        onitemClick(patientsBean);
                    }
                });
                mIvHead = (ImageView) inflate.findViewById(R.id.iv_head_image);
                mTvName = (TextView) inflate.findViewById(R.id.patient_name_tv);
                mTvBeizhu = (KuoHaoTv) inflate.findViewById(R.id.tv_remark);
                decount_recount_tv = (TextView) inflate.findViewById(R.id.decount_recount_tv);
                tv_age = (TextView) inflate.findViewById(R.id.age_tv);
                age_tv_tag = (LinearLayout) inflate.findViewById(R.id.age_tv_tag);
                mTvPhoneNum = (TextView) inflate.findViewById(R.id.patient_phone_tv);
                real_name_tv = (TextView) inflate.findViewById(R.id.real_name_tv);
                content_tv = (TextView) inflate.findViewById(R.id.content_tv);
                medi_time_tv = (TextView) inflate.findViewById(R.id.medi_time_tv);
                fensi_zhanshi_tv = (TextView) inflate.findViewById(R.id.fensi_zhanshi_tv);
            }
        }
    }

    /**
     * Renders follow-up patients in the conversation layout, showing the latest diagnosis and the
     * medication feedback. Tapping a row always opens the follow-up chat.
     */
    private class PatientSearchListNewAdapter extends RecyclerView.Adapter<PatientSearchListNewAdapter.PatientViewHolder> {
        private List<QueryNewFollowUpPatientBean.PatientsBean> list;

        public PatientSearchListNewAdapter(List<QueryNewFollowUpPatientBean.PatientsBean> list) {
            this.list = list;
        }

        @Override
        public PatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(Hospital_Patient_Search_Activity.this).inflate(R.layout.item_main_conversation_new, parent, false);
            return new PatientViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(PatientViewHolder holder, int position) {
            QueryNewFollowUpPatientBean.PatientsBean chat = list.get(position);
            holder.itemView.setTag(chat);

            int headImageId;
            String gender = chat.getPatientSex();
            // Only "男" selects the male default avatar. Other values, including null or "0", get
            // the female default, unlike the icon check in PatientSearchListAdapter.
            if("男".equals(gender)){
                headImageId = R.drawable.head_male_default;
            }else{
                headImageId = R.drawable.head_female_default;
            }

            ImageLoaderUtils.displayCircle(mContext, holder.mIvHeadImage, chat.getPhoto(), headImageId);
            holder.mTvName.setText(chat.getPatientName());
            holder.decount_recount_tv.setText("服务:" + chat.getDecount() + " 开方:" + chat.getRecount());
            // Tag 0 shows only the content in dark text. Any other tag puts the diagnosis time in
            // grey before "诊断：", with mediTime parsed from text seconds and multiplied by 1000.
            if(chat.getTag() == 0){
                String name = "<font color='#434649'>"+chat.getContent()+"</font>";
                Spanned spanned = Html.fromHtml(name);
                holder.content_tv.setText(spanned);
            }else{
                String name = "<font color='#7C7E80'>"+TimeUtil.getCustomTimeThree(Long.parseLong(chat.getMediTime())*1000L)+"诊断："+"</font>"+"<font color='#434649'>"+chat.getContent()+"</font>";
                Spanned spanned = Html.fromHtml(name);
                holder.content_tv.setText(spanned);
            }
            // The feedback line is shown on every row: either the timed feedback in brown, or the
            // fixed grey text saying there was no medication feedback within 30 days.
            holder.feed_back_tv.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(chat.getFeedback())){
                // takingTime is in seconds; it is multiplied by 1000 to give milliseconds before
                // formatting, and the result is placed in grey ahead of the feedback text.
                String name = "<font color='#7C7E80'>"+TimeUtil.getCustomTimeThree(chat.getTakingTime()*1000L)+"服药反馈："+"</font>"+"<font color='#B3712F'>"+chat.getFeedback()+"</font>";
                Spanned spanned2 = Html.fromHtml(name);
                holder.feed_back_tv.setText(spanned2);
            } else{
                String name = "<font color='#7C7E80'>30日内，无服药反馈</font>"+"<font color='#B3712F'>";
                Spanned spanned2 = Html.fromHtml(name);
                holder.feed_back_tv.setText(spanned2);
            }

            // A non-empty remark is shown in brackets; an empty one leaves the label invisible but
            // still taking up space.
            if(!TextUtils.isEmpty(chat.getRemarks())){
                holder.tv_remark.setBracketText(chat.getRemarks());
                holder.tv_remark.setVisibility(View.VISIBLE);
            }else{
                holder.tv_remark.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setList(List<QueryNewFollowUpPatientBean.PatientsBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public List<QueryNewFollowUpPatientBean.PatientsBean> getList() {
            return list;
        }

        private class PatientViewHolder extends RecyclerView.ViewHolder {

            private ImageView mIvHeadImage;
            private TextView mTvName, decount_recount_tv;
            private KuoHaoTv tv_remark;
            private TextView content_tv,feed_back_tv;

            public PatientViewHolder(View inflate) {
                super(inflate);
                // Opens IMChatActivity with the "sffz" flag, using the patient stored in the row's
                // tag.
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QueryNewFollowUpPatientBean.PatientsBean patient = (QueryNewFollowUpPatientBean.PatientsBean) v.getTag();
                        Intent intent = new Intent(mContext, IMChatActivity.class);
                        intent.putExtra("sffz", "sffz");
                        intent.putExtra("patientId", patient.getPatientId());
                        intent.putExtra("gender", patient.getPatientSex());
                        intent.putExtra("age", patient.getAge());
                        intent.putExtra("name", patient.getPatientName());
                        intent.putExtra("phonenum", patient.getPatientPhone());
                        mContext.startActivity(intent);
                    }
                });
                mIvHeadImage = (ImageView) inflate.findViewById(R.id.item_main_conversation_avatar);
                mTvName = (TextView) inflate.findViewById(R.id.item_main_conversation_name);
                tv_remark = (KuoHaoTv) inflate.findViewById(R.id.tv_beizhu);
                decount_recount_tv=(TextView)inflate.findViewById(R.id.item_main_conversation_message_time);
                content_tv = (TextView) inflate.findViewById(R.id.item_main_conversation_last_message);
                feed_back_tv = (TextView) inflate.findViewById(R.id.feed_back_tv);
            }
        }
    }
}
