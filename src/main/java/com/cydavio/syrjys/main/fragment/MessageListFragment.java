package com.cydavio.syrjys.main.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.adapter.ItemTouchListener;
import com.cydavio.syrjys.hospital.adapter.RecycHospitalNewAdapter;
import com.cydavio.syrjys.im.model.Conversation;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.main.ui.MySwipMenuRecycleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息页的"最新消息"：与医生有会话的患者，按最后消息时间排序，带未读数；点开进聊天，左滑删除会话。
 * 列表以 JSON 缓存在 "医生id1" 下（离线时显示、主页角标据此计算），每次显示时向服务端刷新，
 * 再取 IM 会话补上未读数和最后一条消息
 */
public class MessageListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ItemTouchListener {

    MySwipMenuRecycleView listview;
    SwipeRefreshLayout refreshLayout;
    TextView tv_no_message;

    /** 所在的 ViewPager：列表横向滑动时交给它翻页 */
    private final ViewPager parentPager;
    private RecycHospitalNewAdapter adapter;
    private final List<IMPatientBean> patientList = new ArrayList<>();
    private boolean isRequesting;

    public MessageListFragment() {
        this(null);
    }

    public MessageListFragment(ViewPager parentPager) {
        this.parentPager = parentPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    public void initView() {
        if (parentPager != null) {
            listview.setNestedpParent(parentPager);
        }
        listview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RecycHospitalNewAdapter(R.layout.item_right_menu, new ArrayList<IMPatientBean>());
        adapter.setmItemTouchListener(this);
        listview.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // 先显示缓存的列表，再向服务端刷新
        String json = SPUtils.getSharedStringData(mContext, getDoctorId() + "1");
        if (!TextUtils.isEmpty(json)) {
            List<IMPatientBean> cached = new Gson().fromJson(json, new TypeToken<List<IMPatientBean>>() {
            }.getType());
            showList(cached);
        } else {
            showList(null);
        }
        getPatientsData();
    }

    /**
     * 消息页重新显示时刷新
     */
    public void onResumeF() {
        getPatientsData();
    }

    @Override
    public void onRefresh() {
        getPatientsData();
    }

    private void getPatientsData() {
        if (isRequesting || mContext == null) {
            return;
        }
        isRequesting = true;
        String doctorId = getDoctorId();
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<IMPatientBean>>>post(AppConstant.URL.IM_QUERY_PATIENTS)
                .params(params)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<IMPatientBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<IMPatientBean>>> response) {
                        if (getActivity() == null || response.body().respCode != 1001) {
                            return;
                        }
                        List<IMPatientBean> data = response.body().data;
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        SPUtils.setSharedStringData(mContext, doctorId + "1", new Gson().toJson(data));
                        showList(data);
                        attachConversations();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        isRequesting = false;
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    private void showList(List<IMPatientBean> data) {
        patientList.clear();
        if (data != null) {
            patientList.addAll(data);
        }
        Collections.sort(patientList);
        adapter.setNewData(new ArrayList<>(patientList));
        tv_no_message.setVisibility(patientList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 取 IM 会话，给列表里的患者补上未读数和最后一条消息，并更新未读标识和主页角标
     */
    private void attachConversations() {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                if (getActivity() == null) {
                    return;
                }
                Map<String, IMPatientBean> byId = new HashMap<>();
                for (IMPatientBean patient : patientList) {
                    if (patient != null && patient.getPatientId() != null) {
                        byId.put(patient.getPatientId(), patient);
                    }
                }
                for (V2TIMConversation conversation : result.getConversationList()) {
                    IMPatientBean patient = byId.get(conversation.getUserID());
                    if (patient != null) {
                        patient.setConversation(conversation);
                    }
                }
                showList(new ArrayList<>(patientList));
                updateUnread();
            }

            @Override
            public void onError(int code, String desc) {
                updateUnread();
            }
        });
    }

    private void updateUnread() {
        long unread = 0;
        for (IMPatientBean patient : patientList) {
            unread += patient.getUnreadNum();
        }
        if (getParentFragment() instanceof MessageFragment) {
            ((MessageFragment) getParentFragment()).showUnReadMessagePoint(unread > 0);
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMsgUnread(1, unread);
        }
    }

    /**
     * 左滑"删除"：从医生的会话列表中删去该患者，成功后刷新
     */
    @Override
    public void onRightMenuClick(Conversation conversation) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", getDoctorId());
        map.put("patientId", ((IMPatientBean) conversation).getPatientId());
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<Object>>post(AppConstant.URL.IM_DELETPATIENT)
                .params(params)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        if (response.body().respCode == 1001) {
                            getPatientsData();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
