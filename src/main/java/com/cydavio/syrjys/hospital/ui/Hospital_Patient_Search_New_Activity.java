/*
 * Shows a patient search screen and acts on the patient the user taps. The presenter created in
 * onCreate runs the searches and keeps the search history, and it calls back into the view methods
 * here to show history tags, results or the empty-result text. The intent extras read in initView
 * (msgId, orderno, fromType) decide what a tap does, and onitemClick checks them in that order. A
 * tap either forwards a chat message, sends a prescription to the patient after a confirm dialog,
 * opens the prescribing screen, or asks the server which patient record screen to open.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.hospital.contract.PatientSearchContract;
import com.cydavio.syrjys.hospital.presenter.PatientSearchPresenter;
import com.cydavio.syrjys.im.bean.SimpleResultBean;
import com.cydavio.syrjys.im.ui.QueryIsFan;
import com.cydavio.syrjys.main.bean.QueryNewFollowUpPatientBean;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAnWeiTiJiao;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.widgets.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View side of the patient search contract; it also listens to its own click events and to the
 * search input's callbacks.
 */
public class Hospital_Patient_Search_New_Activity extends BaseActivity implements PatientSearchContract.View,
        View.OnClickListener,
        SearchInputView.SearchInputViewListener {


    private SearchInputView siv_search;
    private LinearLayout ll_history_title_container;
    private RecyclerView mRvSearchHistroyList;
    private PatientSearchListAdapter patientSearchListAdapter;
    private RecyclerView rv_patients_list;
    private SearchHistoryAdapter searchHistoryAdapter;
    private PatientSearchContract.Presenter mPatientSearchPresenter;
    private TextView tv_has_nothing;
    /**
     * JSON object text holding the prescription request fields. A non-empty value makes a result
     * tap send the prescription instead of opening a screen.
     */
    String orderno;
    /**
     * Set from the "allPrice" extra or from setPriceId; here it is only read by the log call in
     * onitemClick.
     */
    private double price;
    private double allPrice;
    /**
     * Holds "zj" when the screen was opened through startActivityFromZJ; onitemClick compares it
     * ignoring case.
     */
    private String fromType;
    /**
     * When this equals "66", the prescription request sends receipeOrderNo as its orderNo.
     */
    private String oldorderNo;
    private String receipeOrderNo;
    String doctorId;
    /**
     * A non-null value makes a result tap forward this message to the tapped patient. It takes
     * precedence over orderno.
     */
    String msgId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the presenter registers itself with this view through setPresenter
        new PatientSearchPresenter(this, this);

    }

    /**
     * Stores the order JSON and price that onitemClick uses when it sends a prescription.
     */
    public void setPriceId(String orderno, double price) {
        this.orderno = orderno;
        this.price = price;
    }

    /**
     * Puts only the fromType extra on the intent, so orderno and msgId are null in initView. A tap
     * then goes to the prescribing screen branch.
     */
    public static void startActivityFromZJ(Context mContext) {
        Intent intent = new Intent(mContext, Hospital_Patient_Search_New_Activity.class);
        intent.putExtra("fromType", "zj");
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_search_activity;
    }

    @Override
    public void initView() {
        // Read from the shared-preferences key "id". The request builders below read the same key
        // again instead of using this field.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getStringExtra("fromType");
            String allPrice1 = intent.getStringExtra("allPrice");
            // The extra is optional; when present its text is parsed into price, not allPrice. For
            // example "12.5" gives 12.5.
            if (allPrice1!=null){
                this.price=Double.valueOf(allPrice1);
            }
            orderno = intent.getStringExtra("orderno");
             msgId = intent.getStringExtra("msgId");
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        siv_search = findViewById(R.id.siv_search);
        siv_search.setSearchInputViewListener(this);
        final EditText inputView = siv_search.getInputView();
        inputView.requestFocus();
        // Posting defers the keyboard call until the input view has been attached and laid out, so
        // the request is not dropped at startup.
        inputView.post(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(Hospital_Patient_Search_New_Activity.this, inputView);
            }
        });


        ll_history_title_container = findViewById(R.id.ll_history_title_container);
        findViewById(R.id.iv_delete_search_history).setOnClickListener(this);

        mRvSearchHistroyList = findViewById(R.id.rv_search_histroy_list);


        // History entries are laid out as tags that flow left to right and wrap onto new rows.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);

        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRvSearchHistroyList.setLayoutManager(flexboxLayoutManager);

        rv_patients_list = findViewById(R.id.rv_patients_list);
        rv_patients_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        tv_has_nothing = (TextView) findViewById(R.id.tv_has_nothing);

    }

    /**
     * Sends the forwarding request from the logged-in account to the given account. On success it
     * shows a confirmation toast and closes the search screen.
     */
    public void requestForwardingMsg(final String id, String msgId1) {
        Map<String, String> map = new HashMap<>();
        map.put("fromAccount", SPUtils.getSharedStringData(mContext, "id"));
        map.put("toAccount", id);
        map.put("msgId",msgId1);

        // The signature is computed from the map as it stands here, so every field has to be put
        // before this call. Both the signature fields and the plain fields are then posted.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_FORWARDING_MSG)
                .params(paramsSign)
                .params(map)
                .execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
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
     * Routes a tapped result: message forwarding when msgId is set; otherwise prescription sending
     * when orderno is non-empty; otherwise prescribing or record viewing, depending on fromType.
     */
    public void onitemClick(final PatientManageBean.PatientsBean bean) {
        if (msgId!=null){
            requestForwardingMsg( bean.getPatientId(),msgId);
        }else {
        LogUtils.e("888", this.orderno + "测试2" + price);
        if (this.orderno != null && this.orderno.length() > 0) {
            // The first listener only closes the dialog. The second one does the send.
            final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "是否发送？");
            dialog.setOnBtnClickL(new OnBtnClickL() {
                                      @Override
                                      public void onBtnClick() {
                                          dialog.dismiss();
                                      }
                                  },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            // When the "type" extra is "5", no request is made. The success toast
                            // is shown and the stack is cleared back to MainActivity.
                            if ("5".equals(getIntent().getStringExtra("type"))) {
                                ProgressUtils.close();
                                ToastUitl.show("成功发送药方给 " + bean.getPatientName(), Toast.LENGTH_SHORT);
                                Intent intent1 = new Intent(mContext, MainActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent1);
                            } else {
                                Gson gson = new Gson();
                                // The order JSON becomes the request body, and patientId and isOld
                                // are added to it. Each confirm parses orderno again, so earlier
                                // additions do not carry over.
                                Map<String, String> productMap = gson.fromJson(orderno, Map.class);

                                productMap.put("patientId", bean.getPatientId());
                                if ("66".equals(oldorderNo)) {
                                    productMap.put("orderNo", "" + receipeOrderNo);
                                }
                                productMap.put("isOld", "new");

                                // Signed after all fields are added, so the signature covers
                                // patientId, isOld and any replaced orderNo.
                                Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(productMap);

                                OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.PRESCRIBE_UPDATA)
                                        .params(paramsSign)
                                        .params(productMap)
                                        .execute(new JsonCallback<BaseResponse<CommStringBean>>() {

                                            @Override
                                            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                                // Only respCode 1001 counts as success and leads to
                                                // the toast and the return to MainActivity. Any
                                                // other code gives the user no message.
                                                if (1001 == response.body().respCode) {
                                                    ProgressUtils.show(mContext);

                                                    ToastUitl.show("成功发送药方给 " + bean.getPatientName(), Toast.LENGTH_SHORT);
                                                    Intent intent = new Intent(mContext, MainActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);

                                                }
                                            }

                                            @Override
                                            public void onFinish() {
                                                super.onFinish();
                                            }
                                        });
                            }

                            // The dialog is dismissed as soon as the request is started. It does
                            // not wait for the response.
                            dialog.dismiss();
                        }
                    });
        } else {
            // In the "zj" flow the mode passed to PrescribeActivity depends on patientId: an empty
            // id gives 4 and a present id such as "p1" gives 3. The other patient fields are
            // passed on unchanged.
            if ("zj".equalsIgnoreCase(fromType)) {
                if (TextUtils.isEmpty(bean.getPatientId())) {
                    PrescribeActivity.startActivityFromZJ(mContext, 4,
                            bean.getPatientId(),
                            bean.getMemberId(),
                            bean.getPatientName(),
                            bean.getPatientSex(),
                            bean.getAge(),
                            bean.getAgeMonth(),
                            bean.getPatientPhone()
                    );
                } else {
                    PrescribeActivity.startActivityFromZJ(mContext, 3,
                            bean.getPatientId(),
                            bean.getMemberId(),
                            bean.getPatientName(),
                            bean.getPatientSex(),
                            bean.getAge(),
                            bean.getAgeMonth(),
                            bean.getPatientPhone()
                    );
                }
            } else {
                // Outside the zj flow, the server decides which record screen opens.
                queryIsFan(bean);

            }
        }

    }
}

    /**
     * Asks the server about this doctor and patient pair. The request is tagged with the activity
     * so OkGo can cancel it by that tag.
     */
    private void queryIsFan(final PatientManageBean.PatientsBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        map.put("patientId", bean.getPatientId());

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan)
                .params(paramsSign)
                .params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<QueryIsFan>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryIsFan>> response) {

                        // A result of 0 opens HuanZheDangAn. Any other value opens
                        // HuanZheDangAnWeiTiJiao. Both receive the tapped patient bean.
                        if (response.body().data.getResult() == 0) {

                                HuanZheDangAn.startActivity(Hospital_Patient_Search_New_Activity.this, bean);


                        } else {

                                HuanZheDangAnWeiTiJiao.startActivity(Hospital_Patient_Search_New_Activity.this, bean);

                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });


    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete_search_history:
                // Clearing the history is left to the presenter, which then updates the view
                // through the history callbacks.
                mPatientSearchPresenter.deleteSearchHistory();
                break;
        }
    }

    @Override
    public void setPresenter(PatientSearchContract.Presenter presenter) {
        this.mPatientSearchPresenter = presenter;
    }

    @Override
    public void onSearchViewCancelInput() {

    }

    @Override
    public void onSearchViewDoSearch(String input) {
        // Each search submitted from the input view goes to the presenter. Results come back
        // through refreshSearchResultList and isShowNoSearchResult.
        mPatientSearchPresenter.doSearch(input);
    }

    @Override
    public void showSearchHistoryView(List<String> searchHistroyList) {
        if (this.searchHistoryAdapter == null) {
            this.searchHistoryAdapter = new SearchHistoryAdapter(searchHistroyList);
            mRvSearchHistroyList.setAdapter(searchHistoryAdapter);
        } else {
            this.searchHistoryAdapter.setList(searchHistroyList);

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
    public void isShowNoSearchResult(boolean isHasNothing) {
        if (isHasNothing) {
            rv_patients_list.setVisibility(View.GONE);
            tv_has_nothing.setVisibility(View.VISIBLE);
        } else {
            rv_patients_list.setVisibility(View.VISIBLE);
            tv_has_nothing.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshSearchResultList(List<PatientManageBean.PatientsBean> searchResultList) {
        if (this.patientSearchListAdapter == null) {
            this.patientSearchListAdapter = new PatientSearchListAdapter(searchResultList);
            rv_patients_list.setAdapter(patientSearchListAdapter);
        } else {
            this.patientSearchListAdapter.setList(searchResultList);
        }

    }

    @Override
    public void refreshSearchResultListNew(List<QueryNewFollowUpPatientBean.PatientsBean> searchResultList) {
        //no use
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view so presenter callbacks that arrive after the screen closes do not
        // touch these views.
        mPatientSearchPresenter.detachView();
    }

    /**
     * Binds patient beans to rows. Each row's click hands its bound bean to onitemClick.
     */
    class PatientSearchListAdapter extends RecyclerView.Adapter<PatientSearchListAdapter.PatientViewHolder> {

        private List<PatientManageBean.PatientsBean> list;

        public PatientSearchListAdapter(List<PatientManageBean.PatientsBean> list) {
            this.list = list;
        }

        @Override
        public PatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(Hospital_Patient_Search_New_Activity.this)
                    .inflate(R.layout.item_patient_manage_layout, parent, false);
            return new PatientViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PatientViewHolder holder, int position) {
            PatientManageBean.PatientsBean patientsBean = list.get(position);
            // The click listener is set once per holder, so it reads the current bean from this
            // tag. This keeps taps correct after rows are recycled.
            holder.itemView.setTag(patientsBean);
            // Only "男" selects the male placeholder. Any other value, including an empty one, gets
            // the female placeholder.
            int defaultPhoto = "男".equals(patientsBean.getPatientSex()) ?
                    R.drawable.head_male_default :
                    R.drawable.head_female_default;

            ImageLoaderUtils.displayCircle(mContext, holder.mIvHeadImage,
                    patientsBean.getPhoto(), defaultPhoto);
            holder.mTvName.setText(patientsBean.getPatientName());

            if (TextUtils.isEmpty(patientsBean.getPatientSex())) {
                holder.mIvGender.setVisibility(View.INVISIBLE);
            } else {
                holder.mIvGender.setVisibility(View.VISIBLE);
                // Enabled is false for "男" and true for other values, so the icon's drawable state
                // tells the two apart.
                holder.mIvGender.setEnabled(!patientsBean.getPatientSex().equals("男"));
            }

            holder.mTvPatientAge.setText(patientsBean.getAge() + "岁");

            // The month is appended only when it is present and not "0". For example, age 3 with
            // ageMonth "5" shows "3岁5月", and ageMonth "0" shows "3岁".
            if (!TextUtils.isEmpty(patientsBean.getAgeMonth()) && !"0".equals(patientsBean.getAgeMonth())) {
                holder.mTvPatientAge.setText(patientsBean.getAge() + "岁" + patientsBean.getAgeMonth() + "月");

            }
            String phoneNumberView = "未完善信息";
            // Only a number exactly 11 characters long is shown. Anything else shows the
            // placeholder text.
            if (!TextUtils.isEmpty(patientsBean.getPatientPhone()) &&
                    patientsBean.getPatientPhone().length() == 11) {
                phoneNumberView = patientsBean.getPatientPhone();
            }
            holder.mTvPhotoNumber.setText(phoneNumberView);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setList(List<PatientManageBean.PatientsBean> searchResultList) {
            this.list = searchResultList;
            notifyDataSetChanged();
        }

        public List<PatientManageBean.PatientsBean> getList() {
            return list;
        }

        class PatientViewHolder extends RecyclerView.ViewHolder {

            private ImageView mIvHeadImage;
            private TextView mTvName;
            private ImageView mIvGender;
            private TextView mTvPatientAge;
            private TextView mTvPhotoNumber;
            private TextView mTvInfo;


            public PatientViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PatientManageBean.PatientsBean patientsBean = (PatientManageBean.PatientsBean) v.getTag();
                        onitemClick(patientsBean);
                    }

                });


                mIvHeadImage = itemView.findViewById(R.id.iv_head_image);
                mTvName = itemView.findViewById(R.id.tv_name);
                mIvGender = itemView.findViewById(R.id.iv_gender);
                mTvPatientAge = itemView.findViewById(R.id.tv_patient_age);
                mTvPhotoNumber = itemView.findViewById(R.id.tv_photo_number);
                mTvInfo = itemView.findViewById(R.id.tv_info);
            }
        }

    }

    /**
     * One adapter instance acts as the click listener for every history tag.
     */
    class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchViewHolder>
            implements View.OnClickListener {
        private List<String> list;

        public SearchHistoryAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(Hospital_Patient_Search_New_Activity.this)
                    .inflate(R.layout.search_tag_view, parent, false);
            return new SearchViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SearchViewHolder holder, int position) {
            String searchText = list.get(position);
            holder.textView.setText(searchText);
            // The tag carries the history text so that onClick can read it without knowing the
            // position.
            holder.textView.setTag(searchText);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setList(List<String> searchHistroyList) {
            this.list = searchHistroyList;
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            // Fills the search box with the tapped history text and starts a search, which goes
            // through onSearchViewDoSearch to the presenter.
            String tag = (String) v.getTag();
            //put the history text into the SearchInputView and search
            siv_search.setSearchTextAndSearch(tag);

        }

        class SearchViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;

            public SearchViewHolder(View itemView) {
                super(itemView);
                // The inflated root view is cast directly, so the search_tag_view layout's root
                // must be a TextView.
                textView = (TextView) itemView;
                textView.setOnClickListener(SearchHistoryAdapter.this);
            }
        }

    }
}
