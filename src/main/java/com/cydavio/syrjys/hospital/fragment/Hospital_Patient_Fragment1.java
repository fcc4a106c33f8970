/*
 * Loads the patient list for the doctor id stored under "id" in shared preferences, shows it in a
 * RecyclerView with a side index bar, and reacts when a patient is tapped. initView reads that id
 * and the "type" argument, then getPatient posts a signed request; on success, initDatas fills
 * mDatas, switches between the list and the empty hint, and registers this fragment as the
 * adapter's click listener. onShareClick picks one of three paths: a "msgId" argument forwards a
 * chat message to the tapped patient, a non-empty orderno set earlier by setPriceId sends a
 * prescription after a confirm dialog, and otherwise queryIsFan asks the server which patient
 * record screen to open.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.cydavio.syrjys.hospital.adapter.ContactAdapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List12_Bean;
import com.cydavio.syrjys.hospital.decoration.DividerItemDecoration;
import com.cydavio.syrjys.hospital.decoration.TitleItemDecoration;
import com.cydavio.syrjys.hospital.widget.IndexBar;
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

public class Hospital_Patient_Fragment1 extends BaseFragment implements ContactAdapter.OnClickItemListener {
    public static int num = 0;
    @BindView(R.id.hospital_patient_recyclerview)
    RecyclerView mRv;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.hospital_patient_indexbar)
    IndexBar mIndexBar;//侧拉栏
    @BindView(R.id.patient)
    RelativeLayout patient;
    @BindView(R.id.hospital_patient)
    TextView hospital_patient;
    private TitleItemDecoration mDecoration;
    private LinearLayoutManager mManager;
    /**
     * Owned by this fragment and handed to ContactAdapter, so the adapter shows whatever is
     * appended here.
     */
    private List<Hospital_Patient_List12_Bean.PatientsBean> mDatas;
    private RecyclerView.Adapter mAdapter;
    private String doctorId;
    ContactAdapter adapter;
    private String type;
    /**
     * JSON text of a prescription payload; a non-null, non-empty value switches onShareClick into
     * prescription-sending mode.
     */
    String orderno;
    private double price;
    /**
     * Only compared against "66"; on a match, the orderNo sent with the prescription is replaced
     * by receipeOrderNo.
     */
    private String oldorderNo;
    private String receipeOrderNo;

    @Override
    public void initView() {
        // Must be read before getPatient, whose request body carries it as doctorId.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        mDatas = new ArrayList<>();
        // getArguments() must be non-null here; a type of "5" later skips the prescription update
        // request.
        type = getArguments().getString("type");
        // The manager is kept in mManager so the index bar can scroll the same list.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(getContext()));
        // The request is asynchronous, so the list stays empty until initDatas runs from its
        // success callback.
        getPatient();




    }

    private void initDatas(Hospital_Patient_List12_Bean data) {
  // Patients are appended rather than replacing existing entries, and each call builds a new
  // adapter and adds another divider decoration.
  mDatas.addAll(data.getPatients());
        //展示所有患者
        if (mDatas != null && patient != null && hospital_patient != null) {
            // A non-empty list shows the patient container and hides the empty hint; an empty list
            // does the reverse.
            if (mDatas.size() > 0) {
                patient.setVisibility(View.VISIBLE);
                hospital_patient.setVisibility(View.GONE);
            } else {
                patient.setVisibility(View.GONE);
                hospital_patient.setVisibility(View.VISIBLE);
            }
        }

        if (mDatas != null) {
                adapter = new ContactAdapter(mContext, mDatas);
        }
        if (mRv != null) {
            if (adapter != null) mRv.setAdapter(adapter);
            mRv.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        }
        if (mIndexBar != null && mTvSideBarHint != null) {
            // The index bar shows the pressed letter in mTvSideBarHint and scrolls the list
            // through mManager.
            mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                    .setNeedRealIndex(false)  //设置需要真实的索引   //false:不会有#
                    .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        }
        // adapter is non-null at this point because mDatas is created in initView before any
        // request is sent.
        adapter.setOnClickItemListener(Hospital_Patient_Fragment1.this);

    }


    @Override
    public void initData() {

    }

    public void getPatient() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("_sign", "xm");
        params.put("name", "");
        // The signed parameters and the plain parameters are both added to the same request.
        Map params1 = ParamsSignUtils.getParamsSign(params);
        PostRequest postRequest = OkGo.<BaseResponse<Hospital_Patient_List12_Bean>>post(AppConstant.URL.HOSPITAL_PATIENT_LIST)
                .params(params1);
        postRequest.params(params)
                .execute(new DialogCallback<BaseResponse<Hospital_Patient_List12_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                        // Only a non-null data payload reaches initDatas; otherwise the list and
                        // its empty-state views stay untouched.
                        if (response.body().data != null) {
                            Hospital_Patient_List12_Bean data = response.body().data;
                           initDatas(data); //展示数据
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_fragment1;
    }

    /**
     * Must be called before a patient is tapped for onShareClick to take the prescription path;
     * price is stored alongside orderno.
     */
    public void setPriceId(String orderno, double price) {
       this.orderno=orderno;
        this.price=price;
    }

    public void num() {
    }
    /**
     * Sends the message msgid from the stored doctor id to the account id of the tapped patient;
     * on success it shows a toast and closes the host activity.
     */
    public void requestForwardingMsg(String patientIde,String id,String msgid) {
        Map<String, String> params = new HashMap<>();
        params.put("fromAccount", SPUtils.getSharedStringData(mContext, "id"));
        params.put("toAccount",id);
        params.put("msgId", msgid);
        params.put("patientId", patientIde);
        Map params1 = ParamsSignUtils.getParamsSign(params);
        PostRequest postRequest = OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_FORWARDING_MSG)
                .params(params1);
        postRequest.params(params)
                .execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                        ToastUitl.showShort("消息转发成功");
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
    @Override
    public void onShareClick(View v, int position, Hospital_Patient_List12_Bean.PatientsBean patientsBean) {
        // A "msgId" argument takes priority, so forwarding wins even when orderno is also set.
        if (getArguments().containsKey("msgId") && null != getArguments().getString("msgId")) {
            requestForwardingMsg(getArguments().getString("patientId"), patientsBean.getPatientId(), getArguments().getString("msgId"));
        } else if (null != orderno && orderno.length() > 0) {
            // The first button only dismisses the dialog; the second one performs the send.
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
                            // For type "5" no request is made; the success toast and return to
                            // MainActivity happen immediately.
                            if (!"5".equals(type)
                            ) {

                                Gson gson = new Gson();
                                // orderno is parsed into a generic Map so that patientId, isOld
                                // and, when needed, orderNo can be added before signing.
                                Map data = gson.fromJson(orderno, Map.class);
                                data.put("patientId", patientsBean.getPatientId());
                                if ("66".equals(oldorderNo)) {
                                    // Concatenating with an empty string sends "null" as text when
                                    // receipeOrderNo has not been set.
                                    data.put("orderNo", receipeOrderNo + "");
                                }
                                data.put("isOld", "new");
                                // The signature is computed after all fields are added, so any
                                // field put into data later would not be covered by it.
                                Map params = ParamsSignUtils.getParamsSign(data);
                                PostRequest postRequest = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.PRESCRIBE_UPDATA)
                                        .params(params);
                                postRequest.params(data)
                                        .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                                            @Override
                                            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                                // Only respCode 1001 counts as success; any other
                                                // code leaves the user on this screen with no
                                                // message from this callback.
                                                if (1001 == response.body().respCode) {
                                                    ToastUitl.show("成功发送药方给 " + patientsBean.getPatientName(), Toast.LENGTH_SHORT);
                                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                                    // CLEAR_TOP brings an existing MainActivity to the
                                                    // front and removes the activities stacked above it.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    getActivity().startActivity(intent);
                                                }
                                            }
                                            @Override
                                            public void onFinish() {
                                                super.onFinish();

                                            }
                                        });
                            }else {
                                ProgressUtils.close();
                                ToastUitl.show("成功发送药方给 " + patientsBean.getPatientName(), Toast.LENGTH_SHORT);
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                getActivity().startActivity(intent);
                            }
                            // Runs right after the request is queued, so the dialog closes before
                            // the server replies.
                            dialog.dismiss();
                        }
                    });
        } else {
            queryIsFan(patientsBean);
        }
    }
    /**
     * Asks whether the doctor and patient are linked; a result of 0 opens HuanZheDangAn and any
     * other value opens HuanZheDangAnWeiTiJiao, both given the tapped patient.
     */
    private void queryIsFan(final Hospital_Patient_List12_Bean.PatientsBean patientsBean) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
        map.put("patientId", patientsBean.getPatientId());
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        PostRequest post = OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan).params(params);
        // The request is tagged with this fragment, so OkGo can cancel it by that tag; the
        // progress dialog callback gets the application context rather than mContext.
        post.params(map).tag(this).execute(new DialogCallback<BaseResponse<QueryIsFan>>(MyApplication.getContext()) {
            @Override
            public void onSuccess(Response<BaseResponse<QueryIsFan>> response) {
                if (response.body().data.getResult() == 0) {
                    HuanZheDangAn.startActivity(getActivity(), patientsBean);
                } else {
                    HuanZheDangAnWeiTiJiao.startActivity(getActivity(), patientsBean);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


 
}
