/*
 * Shows a doctor's patient list, where tapping a row opens an IM chat with that patient. The
 * static startActivity opens a configured web page instead when the shared-preference flags call
 * for it, and the search button does the same. Data arrives from
 * PatientManageContractNew.Presenter through the view callbacks: refreshPatientList builds or
 * replaces the list, loadMorePatientList appends a page or closes paging with a footer, and
 * showNoPatientView reveals the empty text. The presenter reference is set only in setPresenter,
 * and onLoadMoreRequested, onActivityResult, onDestroy and the receiver all call through it.
 */
package com.cydavio.syrjys.hospital.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.view.CustomIndexBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.contract.PatientManageContractNew;
import com.cydavio.syrjys.hospital.presenter.PatientManagePresenter1;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.bean.QueryNewFollowUpPatientBean;
import com.cydavio.syrjys.widgets.KuoHaoTv;

import java.util.List;

public class XuanzehuanzheActivity extends BaseActivity implements PatientManageContractNew.View, View.OnClickListener, CustomIndexBar.OnIndexPressedListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRvPatientsList;
    private TextView mTvHasNothing;
    public final static int Request_To_Refresh = 9011;
    public static final String HospitalPatient_Refresh_Action = "HospitalPatient_Refresh_BroadcastReceiver";
    private RefreshBroadcastReceiver refreshBroadcastReceiver;
    private PatientListAdapter patientListAdapter;
    private CustomIndexBar cib_view;
    private TextView tv_search;
    /**
     * Assigned only by setPresenter, never in initView or initData, so every later call through it
     * depends on setPresenter having run first.
     */
    private PatientManageContractNew.Presenter mPatientManagePresenter;

    /**
     * Goes to the web page only when "jumpHtml" equals "1" and "appSffzList" is non-empty; any
     * other combination launches this activity from the caller. The web page is started with the
     * application context.
     */
    public static void startActivity(Activity activity) {
        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "appSffzList"))){
            AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "appSffzList")));
        }else {
            Intent intent = new Intent(activity, XuanzehuanzheActivity.class);
            activity.startActivity(intent);
        }
    }




    @Override
    public void initView() {
        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);

        mRvPatientsList = findViewById(R.id.rv_patients_list);
        mRvPatientsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        mTvHasNothing = findViewById(R.id.tv_has_nothing);
        cib_view = findViewById(R.id.cib_view);
        // The index bar is hidden, and onIndexPressed is empty, so the listener and preview view
        // wired below have no visible effect.
        cib_view.setVisibility(View.GONE);
        cib_view.setOnIndexPressedListener(this);
        TextView textView = findViewById(R.id.tv_char_index_preview);
        cib_view.setmPressedShowTextView(textView);
    }

    @Override
    public void initData() {
        // The presenter is created here with this activity passed twice; the field is filled only
        // through setPresenter.
        new PatientManagePresenter1(this, this);
    }




    /**
     * This callback, like the other empty view callbacks below, exists only to satisfy
     * PatientManageContractNew.View; this screen shows no diagnose button and no unread counts.
     */
    @Override
    public void resetDiagnoseBt(boolean hasDiagnose, boolean show) {
    }

    @Override
    public void setPresenter(PatientManageContractNew.Presenter presenter) {
        this.mPatientManagePresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_left) {
            finish();
        } else if (id == R.id.tv_search) {
            // Same rule as startActivity, with the key "appSearchSffzPatient": web search when the
            // flag is "1" and a URL is stored, otherwise the native search screen.
            if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "appSearchSffzPatient"))){
                AdwareWebActivity2.startActivity(MyApplication.getContext(),  Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),  "appSearchSffzPatient")));
            }else {
                Hospital_Patient_Search_Activity.startActivityFromSuifangfuzhen(this);
            }
        } 
    }

    @Override
    public void hideUnreadPatientCountView(boolean show) {
    }

    @Override
    public void inflatePatientCountView(int unServiceConversationCount, int serviceConversationCount, int noProcessSystemMessageCount) {
    }

    @Override
    public void showNoPatientView() {
        mTvHasNothing.setVisibility(View.VISIBLE);
    }

    /**
     * The first call creates the adapter, hooks up load-more and attaches it. Later calls swap the
     * rows through setNewData, so the load-more listener is set only once.
     */
    @Override
    public void refreshPatientList(List<QueryNewFollowUpPatientBean.PatientsBean> data) {
        if (patientListAdapter == null) {
            patientListAdapter = new PatientListAdapter(data);
            patientListAdapter.setOnLoadMoreListener(this);
            mRvPatientsList.setAdapter(patientListAdapter);
        }else {
            patientListAdapter.setNewData(data);
        }
    }

    @Override
    public void loadMorePatientList(List<QueryNewFollowUpPatientBean.PatientsBean> data) {
        // A non-empty page is appended. Null or an empty list is read as the end of the data:
        // paging stops and the footer built from item_no_data is added.
        if (data !=null && data.size()>0) {
            if (patientListAdapter !=null) {
                patientListAdapter.addData(data);
            }
        } else {
            patientListAdapter.loadComplete();
            View view = inflater.inflate(R.layout.item_no_data,(ViewGroup) mRvPatientsList.getParent(),false);
            TextView noMoreTv = view.findViewById(R.id.no_more_tv);
            noMoreTv.setText("已加载全部");
            patientListAdapter.addFooterView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then every result is passed to the presenter, which decides what to do
        // with it.
        mPatientManagePresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds each PatientsBean to the item_main_conversation_new row layout.
     */
    class PatientListAdapter extends BaseQuickAdapter<QueryNewFollowUpPatientBean.PatientsBean>{
        private List<QueryNewFollowUpPatientBean.PatientsBean> list;


        public PatientListAdapter(List<QueryNewFollowUpPatientBean.PatientsBean> list) {
            super(R.layout.item_main_conversation_new, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final QueryNewFollowUpPatientBean.PatientsBean patientsBean) {
            // The female default avatar is used unless the sex field is exactly "男", so a null or
            // unknown sex also gets the female image.
            int defaultSexImage = R.drawable.head_female_default;
            if ("男".equals(patientsBean.getPatientSex())) defaultSexImage = R.drawable.head_male_default;
            ImageView headIconIv = helper.getView(R.id.item_main_conversation_avatar);

            // The photo is drawn as a circle, with the default avatar chosen above as fallback.
            ImageLoaderUtils.displayCircle(mContext,headIconIv, patientsBean.getPhoto() ,defaultSexImage);
            helper.setText(R.id.item_main_conversation_name, patientsBean.getPatientName());

            // Tapping a row opens IMChatActivity with the patient id, sex, age, name, phone and
            // photo URL as extras.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    intent.putExtra("patientId", patientsBean.getPatientId());
                    intent.putExtra("gender",patientsBean.getPatientSex());
                    intent.putExtra("age",patientsBean.getAge());
                    intent.putExtra("name",patientsBean.getPatientName());
                    intent.putExtra("phonenum",patientsBean.getPatientPhone());
                    intent.putExtra("imgUrl",patientsBean.getPhoto());
                    mContext.startActivity(intent);
                }
            });

            helper.setText(R.id.item_main_conversation_message_time,"服务:" + patientsBean.getDecount() + " 开方:" + patientsBean.getRecount());


            LogUtils.e("patientsBean.getContent() = " + patientsBean.getContent());

            // A tag of 0 shows the content alone. Any other tag puts the diagnosis time first:
            // mediTime is parsed as seconds and multiplied by 1000 to get milliseconds, so "120"
            // becomes 120000. A non-numeric mediTime makes Long.parseLong throw.
            if (patientsBean.getTag() == 0) {
                helper.setText(R.id.item_main_conversation_last_message, Html.fromHtml("<font color='#434649'>" + patientsBean.getContent()  + "</font>"));
            } else {
                helper.setText(R.id.item_main_conversation_last_message, Html.fromHtml("<font color='#7C7E80'>" + TimeUtil.getCustomTimeThree(Long.parseLong(patientsBean.getMediTime()) * 1000L) + "诊断：" + "</font>" + "<font color='#434649'>" + patientsBean.getContent()  + "</font>"));
            }

            // Set on every bind, so a recycled row always shows this line.
            helper.setVisible(R.id.feed_back_tv,true);

            // With feedback, takingTime (seconds) is converted to milliseconds the same way and
            // shown before the text. Without feedback, a fixed grey message is shown.
            if (!TextUtils.isEmpty(patientsBean.getFeedback())){
                helper.setText(R.id.feed_back_tv, Html.fromHtml("<font color='#7C7E80'>" + TimeUtil.getCustomTimeThree(patientsBean.getTakingTime()*1000L) + "服药反馈：" + "</font>" + "<font color='#B3712F'>" + patientsBean.getFeedback() + "</font>"));
            }else {
                helper.setText(R.id.feed_back_tv, Html.fromHtml("<font color='#7C7E80'>30日内，无服药反馈</font>" + "<font color='#B3712F'>" ));

            }

            KuoHaoTv tvBeiZhu = (KuoHaoTv) helper.getView(R.id.tv_beizhu);
            if (!TextUtils.isEmpty(patientsBean.getRemarks())){
                tvBeiZhu.setBracketText(patientsBean.getRemarks());
                tvBeiZhu.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE, so the row keeps its layout space when there are no
                // remarks.
                tvBeiZhu.setVisibility(View.INVISIBLE);
            }



        }


    }


    @Override
    public void onLoadMoreRequested() {
        // Paging is left to the presenter: each load-more request calls start(), and the page
        // comes back through loadMorePatientList.
        mPatientManagePresenter.start();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_patient_plus_pro;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the base teardown so it stops calling into this view.
        mPatientManagePresenter.detachView();
    }




    @Override
    public void onIndexPressed(int index, String text) {

    }

    /**
     * Any broadcast this receiver gets makes the presenter reload the data through getData.
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPatientManagePresenter.getData();
        }
    }
}
