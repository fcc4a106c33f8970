/*
 * Shows the signed-in doctor's patients in a list with a letter index bar. It loads page 1 on
 * start and on every pull-to-refresh, and appends 10-row pages when the user scrolls for more.
 * Every fetch changes mDatas, the list that both the adapter and the index bar read, and then
 * redraws both. A tap on a patient does one of three things: it forwards a chat message when the
 * arguments carry msgId, sends a prescription when setPriceId has stored a non-empty order string,
 * or otherwise asks the server about the patient and opens a record screen. The arguments must
 * hold "type", and the prescription path expects Hospital_Patient_Activity as the host.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.adapter.ContactAdapter12;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List12_Bean;
import com.cydavio.syrjys.hospital.indexlib.IndexBar.widget.IndexBar;
import com.cydavio.syrjys.hospital.indexlib.suspension.SuspensionDecoration;
import com.cydavio.syrjys.hospital.ui.Hospital_Patient_Activity;
import com.cydavio.syrjys.im.bean.SimpleResultBean;
import com.cydavio.syrjys.im.ui.QueryIsFan;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAnWeiTiJiao;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment registers itself as the adapter's load-more and item-click listener and as the
 * refresh listener in initView, so all three kinds of event end up in the methods below.
 */
public class Hospital_Patient_Fragment12 extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, ContactAdapter12.OnClickItemListener {
    public static int num = 0;
    @BindView(R.id.hospital_patient_recyclerview)
    RecyclerView mRv;
    @BindView(R.id.hospital_patient_refreshlayout)
    SwipeRefreshLayout mRefreshLayout;
    private RecyclerView.Adapter mAdapter;
    @BindView(R.id.hospital_patient_indexbar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    private LinearLayoutManager mManager;
    private String type;
    private String doctorId;
    private SuspensionDecoration mDecoration;
    /**
     * This is the backing list given to the adapter and the index bar. A refresh clears and
     * refills it, and load-more appends to it, so both views show the same rows in the same order.
     */
    private List<Hospital_Patient_List12_Bean.PatientsBean> mDatas;
    ContactAdapter12 adapter;          //从2开始传
    /**
     * This is the page the next load-more requests. onRefresh always fetches page 1, so each
     * successful refresh resets this to 2, and each non-empty load-more raises it by one. For
     * example, two more pages after a refresh leave it at 4.
     */
    private int currentPage = 2;
    /**
     * This holds the JSON object text stored by setPriceId. While it is non-empty, tapping a
     * patient sends a prescription built from it instead of opening the patient record.
     */
    String orderno;
    private double price;
    @BindView(R.id.patient)
    RelativeLayout patient;
    @BindView(R.id.hospital_patient)
    TextView hospital_patient;
    private String receipeOrderNo;
    private String oldorderNo;

    /**
     * Call this before the user taps a patient; without a non-empty orderno the tap takes the
     * record-opening path.
     */
    public void setPriceId(String orderno, double price) {
        this.orderno = orderno;
        this.price = price;
    }

    @Override
    public void initView() {
        // The doctor id is read once from shared preferences under "id" and sent with both list
        // requests, so the list always belongs to the signed-in doctor.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        mDatas = new ArrayList<>();
        adapter = new ContactAdapter12(R.layout.item_patient_manage_layout, mDatas);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnClickItemListener(this);
        mRv.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // The fragment needs an argument bundle. If getArguments returns null, this line throws a
        // NullPointerException before the first load.
        type = getArguments().getString("type");
        mManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mManager);
        // The index bar shares the list's layout manager. Its letter data is set only after a
        // fetch succeeds, so it starts out empty.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//设置需要真实的索引   //设置右边IndexBar是否需要根据真实有的索引来展示
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        // This hides the spinner and then requests page 1 right away, so the list fills without
        // the user pulling down.
        setRefreshing(false);
        onRefresh();
    }

    /**
     * The change is posted to the layout's message queue instead of being applied now, so it runs
     * after any pending layout pass. An exception thrown while posting is printed and ignored.
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param patientId 转发方id
     * @param toAccount 目的id
     * @param msgId 被转发消息id
     */
    public void requestForwardingMsg(String patientId,String toAccount, String msgId) {
        // fromAccount is the current doctor's id from shared preferences, not the patientId
        // argument; the four params are signed together below.
        Map<String, String> params = new HashMap<>();
        params.put("fromAccount", SPUtils.getSharedStringData(mContext, "id"));
        params.put("toAccount", toAccount);
        params.put("msgId", msgId);
        params.put("patientId",patientId);
        // The signature is computed over exactly these params, and both the signature fields and
        // the raw params are posted in the same request. Any param added after this line would not
        // be covered.
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_FORWARDING_MSG)
                .params(sign)
                .params(params)
                .execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                        ToastUitl.showShort("消息转发成功");
                        // The hosting activity closes only once the server accepts the forward. A
                        // failure leaves the user on the list.
                        getActivity().finish();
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
     * A non-null msgId argument takes priority and forwards that message to the tapped patient.
     * Otherwise a pending order triggers the prescription flow, and with neither, the patient's
     * record is opened.
     */
    @Override
    public void onShareClick(View v, int position, final Hospital_Patient_List12_Bean.PatientsBean patientsBean) {
        if (getArguments().containsKey("msgId") && getArguments().getString("msgId") != null){
            //转发消息，不处方
            requestForwardingMsg(getArguments().getString("patientId"),patientsBean.getPatientId(),getArguments().getString("msgId"));
        }else{
            if (orderno != null && orderno.length() > 0) {
                // The first button only dismisses the dialog; all the sending work happens in the
                // second button's callback.
                final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "是否发送？");
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // For any type other than "5", the order is posted to the server. With
                        // "5", no request is made and the success steps run locally at once.
                        if (!"5".equals(type)) {
                            // orderno must be a JSON object string. Gson turns it into a map, and
                            // the patient fields are added before signing, so the signature covers
                            // them too.
                            Map<String, String> map = new Gson().fromJson(orderno, Map.class); //json转map
                            // A patient with an empty patientId is identified by memberId, sent as
                            // openId. patientId is still put into the map, possibly empty.
                            if (TextUtils.isEmpty(patientsBean.getPatientId())) {
                                map.put("openId", patientsBean.getMemberId());
                            }
                            map.put("patientId", patientsBean.getPatientId());
                            if ("66".equals(oldorderNo)) {//订单号为66老接口
                                map.put("orderNo", receipeOrderNo + "");
                            }
                            map.put("isOld", "new");
                            // The cast means this path works only inside
                            // Hospital_Patient_Activity. When that activity says patient info is
                            // needed, its name, sex and age values are added to the request.
                            Hospital_Patient_Activity activity = (Hospital_Patient_Activity) getActivity();
                            if(activity.isNeedPatientInfo()){
                                map.put("patientName",((Hospital_Patient_Activity) getActivity()).getPatientName());
                                map.put("patientSex",((Hospital_Patient_Activity) getActivity()).getPatientSex());
                                map.put("patientAge",((Hospital_Patient_Activity) getActivity()).getPatientAge());
                            }
                            Map<String, String> mapa = ParamsSignUtils.getParamsSign(map);
                            OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.PRESCRIBE_UPDATA)
                                    .params(mapa)
                                    .params(map)
                                    .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                                        @Override
                                        public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                            // Only respCode 1001 counts as success. Any other code
                                            // leaves the screen unchanged and shows no message.
                                            if (1001 == response.body().respCode) {
                                                ToastUitl.show("成功发送药方 ", Toast.LENGTH_SHORT);
                                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                                // With CLEAR_TOP, an existing MainActivity comes to
                                                // the front and the activities above it are
                                                // finished, so the prescription screens leave the
                                                // back stack.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                getActivity().startActivity(intent);
                                                return;
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                        }
                                    });
                        } else {
                            // Any progress dialog opened earlier through ProgressUtils is closed
                            // before the local success message appears.
                            ProgressUtils.close();
                            ToastUitl.show("成功发送药方给 " + patientsBean.getPatientName(), Toast.LENGTH_SHORT);
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(intent);
                        }
                        // The dialog is dismissed right after the request starts or the navigation
                        // happens; the network reply, if any, arrives later.
                        dialog.dismiss();
                    }
                });
            } else {
                // With no pending order, the tap checks the patient's status and then opens the
                // matching record screen.
                queryIsFan(patientsBean);
            }
        }

    }

    /**
     * 查询当前患者，是否关注当前医生
     * @param patientsBean
     */
    private void queryIsFan(Hospital_Patient_List12_Bean.PatientsBean patientsBean){
        // The doctor and patient ids are posted. A result of 0 opens HuanZheDangAn, any other
        // result opens HuanZheDangAnWeiTiJiao, and both receive the tapped patient.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
        map.put("patientId", patientsBean.getPatientId());
        Map<String, String> mapa = ParamsSignUtils.getParamsSign(map);
        // Tagging the request with this fragment lets OkGo cancel it by that tag.
        OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan)
                .params(mapa)
                .params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<QueryIsFan>>(MyApplication.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryIsFan>> response) {
                        if (response.body().data.getResult()==0){
                            HuanZheDangAn.startActivity(getActivity(),patientsBean);
                        }else{
                            HuanZheDangAnWeiTiJiao.startActivity(getActivity(),patientsBean);
                        }
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

    }

    @Override
    public void onRefresh() {
        // This always asks for page 1 with 10 rows, from a different endpoint than the one
        // load-more uses.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("_sign", "xm");
        map.put("page", "1");
        map.put("row", "10");
        Map<String, String> mapa = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<Hospital_Patient_List12_Bean>>post(AppConstant.URL.newqueryPatientListById)
                .params(mapa)
                .params(map)
                .execute(new DialogCallback<BaseResponse<Hospital_Patient_List12_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                        // A null or empty first page returns early, which leaves the rows already
                        // shown and currentPage unchanged.
                        if (response.body().data == null || response.body().data.getPatients().size() == 0) {
                            return;
                        }
                        // Resetting to 2 makes the next scroll continue right after the page just
                        // loaded, even if earlier load-mores had moved further.
                        currentPage = 2;
                        Hospital_Patient_List12_Bean mBean = response.body().data;
                        mDatas.clear();
                        mDatas.addAll(mBean.getPatients());
                        // mDatas itself is handed back to the adapter, so the adapter and the
                        // index bar keep reading one shared list.
                        adapter.setNewData(mDatas);
                        mIndexBar.setmSourceDatas(mDatas)
                                .invalidate();
                    }

                    @Override
                    public void onError(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after both success and failure. It stops the spinner and
                        // removes any no-more footer left by an earlier load-more, because the
                        // list now starts again at page 1.
                        super.onFinish();
                        setRefreshing(false);
                        adapter.removeAllFooterView();
                    }
                });
    }

    /**
     * This requests page currentPage with 10 rows and an empty name filter. currentPage advances
     * only on a non-empty reply, so a failed request asks for the same page next time.
     */
    @Override
    public void onLoadMoreRequested() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("_sign", "xm");
        map.put("name", "");
        map.put("page", currentPage + "");
        map.put("row", "10");
        Map<String, String> mapa = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<Hospital_Patient_List12_Bean>>post(AppConstant.URL.HOSPITAL_PATIENT_LIST)
                .params(mapa)
                .params(map)
                .execute(new DialogCallback<BaseResponse<Hospital_Patient_List12_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                        // A null or empty page ends paging: loadComplete is called, and a footer
                        // inflated from item_no_data, with text saying there are no more patients,
                        // is added.
                        if (response.body().data == null || response.body().data.getPatients().size() == 0) {
                            //没有更多数据时添加底部提示
                            adapter.loadComplete();
                            View inflate = inflater.inflate(R.layout.item_no_data, (ViewGroup) mRv.getParent(), false);
                            TextView noMoreTv = inflate.findViewById(R.id.no_more_tv);
                            inflate.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                            inflate.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                            noMoreTv.setText("没有更多患者了");
                            adapter.addFooterView(inflate);
                        } else {
                            // For example, after a refresh currentPage is 2; a non-empty page 2
                            // raises it to 3, so the next scroll asks for page 3.
                            currentPage++;
                            adapter.addData(new ArrayList<Hospital_Patient_List12_Bean.PatientsBean>());
                            Hospital_Patient_List12_Bean mBean = response.body().data;
                            // New rows are appended to the shared mDatas. The index bar is rebuilt
                            // from the whole list and the adapter is refreshed in full, rather
                            // than only for the inserted range.
                            mDatas.addAll(mBean.getPatients());
                            mIndexBar.setmSourceDatas(mDatas)
                                    .invalidate();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after onSuccess and onError alike, so every footer is
                        // cleared when each load-more call ends.
                        adapter.removeAllFooterView();
                    }
                });
    }

    /**
     * The layout must contain every view id that the binding class looks up, because each of those
     * lookups is required.
     */
    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_fragment12;
    }

    /**
     * All setup and the first load happen in initView, so this hook is left empty.
     */
    @Override
    public void initData() {

    }

}
