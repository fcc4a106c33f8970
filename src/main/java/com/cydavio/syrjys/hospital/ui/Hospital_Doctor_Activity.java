/*
 * Shows a doctor's list screen with three tabs, each backed by its own fragment. All three
 * fragments sit in one container and are switched by show and hide rather than replace. initView
 * reads the doctor id, creates the search-bar helper, requests the per-tab counts, attaches the
 * fragments and selects the first tab. getDataCount posts the doctor id and writes the returned
 * counts into the tab labels, and it runs again on every resume. The fragments report scroll
 * events to the search-bar helper through a shared listener type, and a successful result from a
 * started screen refreshes a list.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.ui.SearchChuFangActivity;
import com.cydavio.syrjys.hospital.adapter.Hospital_Doctor_List_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Doctor_List_Bean_Count;
import com.cydavio.syrjys.hospital.fragment.DoctorFragment1;
import com.cydavio.syrjys.hospital.fragment.DoctorFragment2;
import com.cydavio.syrjys.hospital.fragment.DoctorFragment3;
import com.cydavio.syrjys.utils.ViewVisibilityOrGone;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 医生  首页列表
 */
public class Hospital_Doctor_Activity extends BaseActivity {
    /**
     * Looked up or created in initFragment on every initView. The tab handlers show and hide them but
     * never null-check them.
     */
    DoctorFragment1 doctorFragment1;
    DoctorFragment2 doctorFragment2;
    DoctorFragment3 doctorFragment3;
    @BindView(R.id.back_image)
    ImageView back_image;

    @BindView(R.id.hospital_doctor_activity)
    LinearLayout hospitalDoctorActivity;
    @BindView(R.id.jiuzhen_tab1)
    TextView jiuzhenTab1;
    @BindView(R.id.jiuzhen_tab2)
    TextView jiuzhenTab2;
    @BindView(R.id.jiuzhen_tab3)
    TextView jiuzhenTab3;
    @BindView(R.id.search_ral_tag)
    RelativeLayout search_ral_tag;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.doctor_fragment)
    FrameLayout doctorFragment;

    @BindView(R.id.sign_hint_tv)
    TextView sign_hint_tv;

    private ViewVisibilityOrGone viewVisibilityOrGone;
    private java.util.ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    Hospital_Doctor_List_Adapter adapter;

    private int mStartPage = 1;
    private int currentPage = 2;
    private static int SIZE = 10;

    private boolean isInitCache = false;

    /**
     * qunbu is filled from getAllNum and weizhifu from getUnpayNum; both hold their last values if
     * a response has no data.
     */
    int qunbu, weizhifu;
    String type = "1";
    /**
     * Read by SPUtils under key "id" in initView and sent as memberId, so it must be set before
     * getDataCount runs.
     */
    String doctorId;
    /**
     * Last non-null count response; signatureCount below is taken from its getSignatureCount.
     */
    Hospital_Doctor_List_Bean_Count bean_count;
    private int signatureCount;

    @Override
    public int getLayoutId() {
        return R.layout.hospital_doctor_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Read first because getDataCount, a few lines below, sends it as memberId.
        doctorId = SPUtils.getSharedStringData(mContext, "id");

        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must exist before any fragment scroll listener fires, since every listener set in
        // initFragment calls it; it wraps search_ral_tag.
        viewVisibilityOrGone = new ViewVisibilityOrGone(search_ral_tag);
        getDataCount();

        // initFragment commits its add transaction first, and this show/hide transaction is
        // committed after it, so it acts on fragments that are already non-null and queued for
        // adding.
        initFragment(savedInstanceState);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The default selection mirrors the first tab's click handler: the active tab is dark, 18
        // sp and bold, and the others are grey, 17 sp and plain.
        jiuzhenTab1.setTextColor(Color.parseColor("#0A0D0F"));
        jiuzhenTab1.setTextSize(18);
        jiuzhenTab1.getPaint().setFakeBoldText(true);
        jiuzhenTab2.setTextColor(Color.parseColor("#7C7E80"));
        jiuzhenTab2.setTextSize(17);
        jiuzhenTab2.getPaint().setFakeBoldText(false);
        jiuzhenTab3.setTextColor(Color.parseColor("#7C7E80"));
        jiuzhenTab3.setTextSize(17);
        jiuzhenTab3.getPaint().setFakeBoldText(false);
        transaction.show(doctorFragment1);
        transaction.hide(doctorFragment2);
        transaction.hide(doctorFragment3);
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // then the switch is not recorded in that saved state.
        transaction.commitAllowingStateLoss();

        jiuzhenTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                jiuzhenTab1.setTextColor(Color.parseColor("#0A0D0F"));
                jiuzhenTab1.setTextSize(18);
                jiuzhenTab1.getPaint().setFakeBoldText(true);
                jiuzhenTab2.setTextColor(Color.parseColor("#7C7E80"));
                jiuzhenTab2.setTextSize(17);
                jiuzhenTab2.getPaint().setFakeBoldText(false);
                jiuzhenTab3.setTextColor(Color.parseColor("#7C7E80"));
                jiuzhenTab3.setTextSize(17);
                jiuzhenTab3.getPaint().setFakeBoldText(false);
                // The first two tabs hide the signature hint and show the search bar; the third
                // tab does the opposite.
                sign_hint_tv.setVisibility(View.GONE);
                search_ral_tag.setVisibility(View.VISIBLE);
                transaction.show(doctorFragment1);
                transaction.hide(doctorFragment2);
                transaction.hide(doctorFragment3);
                transaction.commitAllowingStateLoss();
            }
        });

        jiuzhenTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                jiuzhenTab1.setTextColor(Color.parseColor("#7C7E80"));
                jiuzhenTab1.setTextSize(17);
                jiuzhenTab1.getPaint().setFakeBoldText(false);
                jiuzhenTab2.setTextColor(Color.parseColor("#0A0D0F"));
                jiuzhenTab2.setTextSize(18);
                jiuzhenTab2.getPaint().setFakeBoldText(true);
                jiuzhenTab3.setTextColor(Color.parseColor("#7C7E80"));
                jiuzhenTab3.setTextSize(17);
                jiuzhenTab3.getPaint().setFakeBoldText(false);
                sign_hint_tv.setVisibility(View.GONE);
                search_ral_tag.setVisibility(View.VISIBLE);
                transaction.hide(doctorFragment1);
                transaction.hide(doctorFragment3);
                transaction.show(doctorFragment2);
                transaction.commitAllowingStateLoss();

            }
        });

        jiuzhenTab3.setOnClickListener(new View.OnClickListener() {
          //未签名
            @Override
            public void onClick(View v) {
                // Same restyling as the other tabs, but this one also hides the search bar, so
                // search can be opened only from the first two tabs.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                jiuzhenTab1.setTextColor(Color.parseColor("#7C7E80"));
                jiuzhenTab1.setTextSize(17);
                jiuzhenTab1.getPaint().setFakeBoldText(false);
                jiuzhenTab2.setTextColor(Color.parseColor("#7C7E80"));
                jiuzhenTab2.setTextSize(17);
                jiuzhenTab2.getPaint().setFakeBoldText(false);
                jiuzhenTab3.setTextColor(Color.parseColor("#0A0D0F"));
                jiuzhenTab3.setTextSize(18);
                jiuzhenTab3.getPaint().setFakeBoldText(true);
                sign_hint_tv.setVisibility(View.VISIBLE);
                search_ral_tag.setVisibility(View.GONE);

                transaction.hide(doctorFragment1);
                transaction.hide(doctorFragment2);
                transaction.show(doctorFragment3);
                transaction.commitAllowingStateLoss();

            }
        });

        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen through SearchChuFangActivity's static starter, with
                // this activity as context.
                SearchChuFangActivity.startActivity(Hospital_Doctor_Activity.this);
            }
        });
    }

    /**
     * Posts memberId to the count endpoint and writes three counts into the tab labels. For
     * example, counts 12, 3 and 1 give "全部(12)", "未支付(3)" and "未签名(1)". When data is null nothing
     * changes, so the labels and count fields keep their previous values.
     */
    public void getDataCount() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("memberId", doctorId);
        // Both the signed map and the raw map are added to the request.
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<Hospital_Doctor_List_Bean_Count>> requestPost = OkGo.<BaseResponse<Hospital_Doctor_List_Bean_Count>>post(AppConstant.URL.HOSPITAL_DOCTOR_LIST_COUNT)
                .params(params)
                .params(map)
                .tag(this);
        requestPost.execute(new DialogCallback<BaseResponse<Hospital_Doctor_List_Bean_Count>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Doctor_List_Bean_Count>> response) {
                bean_count = response.body().data;
                if (bean_count != null) {
                    qunbu = bean_count.getAllNum();
                    weizhifu = bean_count.getUnpayNum();
                    signatureCount = bean_count.getSignatureCount();

                    // The bound views are set to null once the binding's unbind has run, so this
                    // check keeps a late response from writing to cleared fields.
                    if (jiuzhenTab1 != null && jiuzhenTab2 != null) {
                        jiuzhenTab1.setText("全部(" + qunbu + ")");
                        jiuzhenTab2.setText("未支付(" + weizhifu + ")");
                        jiuzhenTab3.setText("未签名(" + signatureCount + ")");
                    }

                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Counts reload on every resume. Android delivers onActivityResult before onResume, so
        // returning from another screen also refreshes the labels.
        getDataCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (doctorFragment1 != null) {
                doctorFragment1.onRefresh();
            } else if (doctorFragment2 != null) {
                doctorFragment2.onRefresh();
            }
        }
    }

    /**
     * 初始化fragment
     *
     * @param savedInstanceState
     */
    private void initFragment(Bundle savedInstanceState) {

        // Restored fragments are looked up by the same tags they are added under below, so the tag
        // strings in the lookups and in the add calls must stay identical.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Restored fragments are reused; new ones are created and added only when missing.
        doctorFragment2 = (DoctorFragment2) getSupportFragmentManager().findFragmentByTag("doctorFragment2");
        doctorFragment1 = (DoctorFragment1) getSupportFragmentManager().findFragmentByTag("doctorFragment1");
        doctorFragment3 = (DoctorFragment3) getSupportFragmentManager().findFragmentByTag("doctorFragment3");

        if (doctorFragment2 == null) {
            doctorFragment2 = new DoctorFragment2();
        }
        // The listener is set on reused fragments as well, so a fragment restored from saved state
        // calls this activity instance's viewVisibilityOrGone.
        doctorFragment2.setCallBackScrollListener(new DoctorFragment2.CallBackScrollListener() {
            @Override
            public void onScrolledTop() {
                // Reaching the top passes true to setCurrentMove, and reaching the bottom passes
                // false; all three fragments use this same mapping.
                viewVisibilityOrGone.setCurrentMove(true);
            }

            @Override
            public void onScrolledBottom() {
                viewVisibilityOrGone.setCurrentMove(false);
            }
        });

        if (doctorFragment1 == null) {
            doctorFragment1 = new DoctorFragment1();
        }
        // DoctorFragment1 and DoctorFragment3 both take the listener interface declared in
        // DoctorFragment2.
        doctorFragment1.setCallBackScrollListener(new DoctorFragment2.CallBackScrollListener() {
            @Override
            public void onScrolledTop() {
                viewVisibilityOrGone.setCurrentMove(true);
            }

            @Override
            public void onScrolledBottom() {
                viewVisibilityOrGone.setCurrentMove(false);
            }
        });

        if (doctorFragment3 == null) {
            doctorFragment3 = new DoctorFragment3();
        }
        doctorFragment3.setCallBackScrollListener(new DoctorFragment2.CallBackScrollListener() {
            @Override
            public void onScrolledTop() {
                viewVisibilityOrGone.setCurrentMove(true);
            }

            @Override
            public void onScrolledBottom() {
                viewVisibilityOrGone.setCurrentMove(false);
            }
        });
        // isAdded keeps a restored fragment from being added a second time. All three share the
        // doctor_fragment container and differ only in visibility.
        if (!doctorFragment2.isAdded()) {
            transaction.add(R.id.doctor_fragment, doctorFragment2, "doctorFragment2");
        }
        if (!doctorFragment1.isAdded()) {
            transaction.add(R.id.doctor_fragment, doctorFragment1, "doctorFragment1");
        }
        if (!doctorFragment3.isAdded()) {
            transaction.add(R.id.doctor_fragment, doctorFragment3, "doctorFragment3");
        }
        // Plain commit, unlike the tab switches; it throws if called after the activity's state
        // has been saved.
        transaction.commit();


    }


}
