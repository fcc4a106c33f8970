/*
 * Shows the messages tab: a two-page ViewPager with the all-patients list at index 0 and the
 * latest-messages list at index 1, switched by two radio buttons that stay in step with swipes. On
 * each resume, and each time it is shown again, it asks the server for the doctor's profile and
 * uses it to toggle a certification banner. On being shown it also checks connectivity, refreshes
 * the message list and fetches an annual pop-up, which appears at most once per fragment instance.
 * Header icons open a business card, a patient search or certification, picking a web page or a
 * native screen from stored preferences. initData relies on the views that initView looks up.
 */
package com.cydavio.syrjys.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.ui.Hospital_Patient_Search_Activity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.bean.ShoppingMainBannerBean;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.personal.ui.Business_CardActivity;
import com.cydavio.syrjys.personal.ui.CertificationActivity;
import com.cydavio.syrjys.widgets.AnnualPopDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息Fragment
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {
    RadioGroup rg_tab;
    private RadioButton rb_message, rb_my_patients;
    private ViewPager mViewPager;
    LinearLayout ll_wrz_container;
    ImageView iv_unread_point;//消息未读标识
    MessageListFragment latestMessageFragment;
    AllPatientsFragment myPatientsFragment;
    /**
     * Filled from each successful profile response; null until the first one arrives.
     */
    private String serviceTips;
    /**
     * Set once the annual dialog has been shown and never cleared here, which limits the dialog to
     * one showing per fragment instance.
     */
    private boolean isShowMessageDialog=false;

    public static MessageFragment newInstance() {
        MessageFragment messageFragment = new MessageFragment();
        Bundle bundle = new Bundle();
        // The arguments bundle is empty; nothing is read back from it in this class.
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    @Override
    public void initView() {
        View StatusBar =  rootView.findViewById(R.id.StatusBar);
        // The cast requires the host to be MainActivity, as in the other tab fragments.
        int statusBarHeight=((MainActivity)getActivity()).statusBarHeight;
        ViewGroup.LayoutParams layoutParams = StatusBar.getLayoutParams();
        layoutParams.height=statusBarHeight;
        StatusBar.setLayoutParams(layoutParams);

        rb_message = (RadioButton) rootView.findViewById(R.id.rb_message);
        rb_my_patients = (RadioButton) rootView.findViewById(R.id.rb_my_patients);
        iv_unread_point = (ImageView) rootView.findViewById(R.id.iv_unread_point);
        rootView.findViewById(R.id.iv_erweima).setOnClickListener(this);
        rootView.findViewById(R.id.iv_fangdajing).setOnClickListener(this);
        rg_tab = (RadioGroup) rootView.findViewById(R.id.rg_tab);

        ll_wrz_container = (LinearLayout) rootView.findViewById(R.id.ll_wrz_container);
        rootView.findViewById(R.id.tv_go_to_renzheng).setOnClickListener(this);

        mViewPager = (ViewPager) rootView.findViewById(R.id.message_fragment_viewpager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }


    @Override
    public void initData() {
        //添加全部患者列表和最新消息列表的fragment
        myPatientsFragment = AllPatientsFragment.newInstance(SPUtils.getSharedStringData(mContext, "id"));
        // The message list receives the pager itself.
        latestMessageFragment = new MessageListFragment(mViewPager);
        //给viewpager设置适配器
        List<Fragment> fragmentList = new ArrayList<>();
        // The insertion order fixes the page indexes: 0 is all patients, 1 is latest messages.
        // onPageSelected and switchLatestAndAllPatientsFragment both rely on this order.
        fragmentList.add(myPatientsFragment);
        fragmentList.add(latestMessageFragment);
        mViewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragmentList));

        // Selects the messages page before the radio listeners are attached, so this first switch
        // fires no checked-change callback.
        switchLatestAndAllPatientsFragment(R.id.rb_message);
        LatestAndAllPatientRbCheckedListener myRbCheckedListener = new LatestAndAllPatientRbCheckedListener();
        rb_message.setOnCheckedChangeListener(myRbCheckedListener);
        rb_my_patients.setOnCheckedChangeListener(myRbCheckedListener);
        //监听viewpager滑动事件切换tab
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //选中对应的tab
                if (position==0){
                    // Checking a button fires its listener, which moves the pager to the page that
                    // is already current, so swipes and taps end on the same page.
                    rb_my_patients.setChecked(true);
                }else {
                    rb_message.setChecked(true);
                }
            }
        });
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * The constructor replaces this list with the caller's list without copying it, so the
         * adapter and initData share one list.
         */
        private List<Fragment> fList = new ArrayList<>();

        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fList = list;
        }

        @Override
        public int getCount() {
            return fList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fList.get(position);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the certification banner each time the fragment resumes.
        getRenZhengData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every hide or show resets the radio group to the messages tab.
        if (rg_tab!=null)
        rg_tab.check(R.id.rb_message);
        if (!hidden) {
            // 重新显示到最前端
            if (!NetworkUtil.isNetworkConnected(mContext)) {
                // A missing connection only shows a toast; the refreshes below still run.
                ToastUitl.showShort("网络拥堵，请稍后再试");
            }
            // latestMessageFragment is created in initData, so this needs initData to have run
            // before the fragment is shown again.
            latestMessageFragment.onResumeF();
            getRenZhengData();
            initAnnualList();
        }
    }

    private void initAnnualList() {
        Map<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
        // Both the signed map from getParamsSign and the raw doctorId map are added as parameters
        // to the request.
        Map<String, String> params = ParamsSignUtils.getParamsSign(paramsMaps);
        PostRequest<BaseResponse<ShoppingMainBannerBean>> eliteuserRequest = OkGo.<BaseResponse<ShoppingMainBannerBean>>post(AppConstant.URL.QUERY_CORPSE_POP)
                .params(params)
                .params(paramsMaps)
                .tag(this);

        eliteuserRequest.execute(new JsonCallback<BaseResponse<ShoppingMainBannerBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ShoppingMainBannerBean>> response) {
                // The pop-up opens only for respCode 1001 with non-null data; other codes and
                // errors are ignored silently.
                if (response.body().respCode == 1001) {
                    ShoppingMainBannerBean beanBaseResponse = response.body().data;
                    if (beanBaseResponse!=null){
                        setAnnualListPopWindow(beanBaseResponse);
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<ShoppingMainBannerBean>> response) {
            }
        });
    }

    private void setAnnualListPopWindow(ShoppingMainBannerBean bean) {
        // Skips the dialog once it has been shown, so later shows of the fragment do not stack a
        // second one.
        if(isShowMessageDialog){
            return;
        }
        new AnnualPopDialog.Builder()
                .setListener(new AnnualPopDialog.OnItemClickListener() {
                    @Override
                    public void onClick(ShoppingMainBannerBean bean) {
                        ((MainActivity)getActivity()).onBannerClickToAction(bean,12);
                    }
                }).title(bean).build().show(getChildFragmentManager());
        isShowMessageDialog=true;
    }
    /**
     * Returns the tips from the last successful profile response, or null if there has been none.
     */
    public String getServiceTips() {
        return serviceTips;
    }

    public void getRenZhengData() {
        Map<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
        Map<String, String> params = ParamsSignUtils.getParamsSign(paramsMaps);
        PostRequest<BaseResponse<BusinessCardBean>> eliteuserRequest = OkGo.<BaseResponse<BusinessCardBean>>post(AppConstant.URL.QUERY_PERSONAL)
                .params(params)
                .params(paramsMaps)
                .tag(this);

        eliteuserRequest.execute(new JsonCallback<BaseResponse<BusinessCardBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<BusinessCardBean>> response) {
                // No respCode check is made here; null data returns early and leaves the banner
                // and serviceTips unchanged.
                BusinessCardBean businessCardBean = response.body().data;
                if (businessCardBean == null) {
                    return;
                }
                serviceTips = businessCardBean.getServiceTips();
                // Trace: type -1 with config "1", check type "1" and state "0" hides the banner.
                // Type -1 with any other flags falls to the inner else, where type is not 1, so
                // the banner shows. Outside type -1, only type 1 hides it.
                if (businessCardBean.getType() == -1) {
                    if (TextUtils.equals(businessCardBean.getDocCheckConfig(), "1") && TextUtils.equals(businessCardBean.getDocCheckType(), "1") && TextUtils.equals(businessCardBean.getDocCheckState(), "0")) {
                        ll_wrz_container.setVisibility(View.GONE);
                    } else {
                        ll_wrz_container.setVisibility(businessCardBean.getType() == 1 ? View.GONE : View.VISIBLE);
                    }
                } else {
                    ll_wrz_container.setVisibility(businessCardBean.getType() == 1 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    //全部患者和最新消息页面进行切换
    private void switchLatestAndAllPatientsFragment(int rbCheckedId) {
        if(rbCheckedId == R.id.rb_message) {
            try {
                //利用反射改变mFirstLayout的值
                Field mFirstLayoutFiled=null;
                // Sets ViewPager's private mFirstLayout to true so that setCurrentItem takes its
                // first-layout path and jumps to the page without scrolling. If the reflection
                // throws, the exception is printed and the page is left unchanged, although the
                // text sizes are still updated.
                mFirstLayoutFiled = ViewPager.class.getDeclaredField("mFirstLayout");
                mFirstLayoutFiled.setAccessible(true);
                mFirstLayoutFiled.set(mViewPager,true);
                mViewPager.setCurrentItem(1,false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The selected tab's label is enlarged to 18 and the other is set to 16.
            rb_message.setTextSize(18);
            rb_my_patients.setTextSize(16);

        }else if (rbCheckedId == R.id.rb_my_patients) {
            try {
                //利用反射改变mFirstLayout的值
                Field mFirstLayoutFiled=null;
                mFirstLayoutFiled = ViewPager.class.getDeclaredField("mFirstLayout");
                mFirstLayoutFiled.setAccessible(true);
                mFirstLayoutFiled.set(mViewPager,true);
                mViewPager.setCurrentItem(0,false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            rb_message.setTextSize(16);
            rb_my_patients.setTextSize(18);

        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_erweima:
                //个人名片
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "doctorCard"))) {
                    // The web card opens only when "jumpHtml" is "1" and "doctorCard" is
                    // non-empty; otherwise the native business card screen opens.
                    AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "doctorCard")));
                } else {
                    startActivity(Business_CardActivity.class);
                }
                break;

            case R.id.iv_fangdajing:
                //搜索病人
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "appSearchPatientList"))) {
                    // "&from=2" is appended after editUrl has processed the stored search URL.
                    AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "appSearchPatientList")) + "&from=2");
                } else {
                    startActivity(Hospital_Patient_Search_Activity.class);
                }
                break;

            case R.id.tv_go_to_renzheng:
                //去认证
                String isNewDocApply=SPUtils.getSharedStringData(MyApplication.getContext(), "isNewDocApply");
                // Only the value "0" opens native certification, with type 4 and the source page;
                // any other value, including an empty one, opens the web form.
                if(TextUtils.equals("0", isNewDocApply)){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 4);
                    bundle.putString("source_page", "消息页");
                    startActivity(CertificationActivity.class, bundle);
                }else {
                    AdwareWebActivity2.startActivity(getActivity(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                }

                break;
        }
    }

    public void showUnReadMessagePoint(boolean isShow) {
        // Posts the change to the UI thread, so callers on any thread can use it; INVISIBLE keeps
        // the dot's layout space.
        MyApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_unread_point.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * 切换全部病人的和最新消息列表Fragment
     */
    class LatestAndAllPatientRbCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the newly checked button acts, so each tab change causes one switch; the
            // unchecked button's callback is ignored.
            if (isChecked) {
                switchLatestAndAllPatientsFragment(buttonView.getId());
            }
        }
    }
}
