package com.cydavio.syrjys.im.ui;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.widgets.KuoHaoTv;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.ui.ChatInput;
import com.tencent.qcloud.ui.ChatInput2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Chat screen for one doctor–patient pair. queryIsFan() fetches the patient's latest order and
 * uses it to switch the input bar, the title and the service-status strip.
 */
public class IMChatActivity extends BaseActivity implements ChatView, SwipeRefreshLayout.OnRefreshListener {
    public ChatInput chatInput;
    private List<MessageBean> messageList = new ArrayList<>();
    public ChatInput2 chatInput2;
    public static QueryIsFan queryIsFan;
    private String doctorId;
    private String patientId;
    private LinearLayout mSyzxCountLL, video_bt_lay_tag;
    private ImageView mImageView;
    private TextView mTitleNameTV;
    private TextView mTitleInfoTV, xingbie;
    private KuoHaoTv tv_beizhu;
    private TextView mSyzxCountTV;
    private TextView mTitleKaifangBtn;
    private TextView patient_upload_means_tv;
    private Timer timer;
    private TimerTask timerTask;
    private IMPatientBean mPatientBean;
    private LastOrderBean mLastOrderBean;
    private RelativeLayout rl_zeng_song_ti_wen;

    /**
     * 查询患者最近一次订单，并据此刷新聊天界面
     */
    private void queryIsFan() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("patientId", patientId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        // The signature parameters are added first, then the raw doctorId and patientId.
        PostRequest<BaseResponse<LastOrderBean>> request = OkGo.<BaseResponse<LastOrderBean>>post(AppConstant.URL.IM_QUERY_LAST_ORDER)
                .params(paramsSign)
                .params(map);
        // Tagging with the activity lets pending requests be cancelled by this tag.
        request.tag(this);
        request.execute(new JsonCallback<BaseResponse<LastOrderBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<LastOrderBean>> response) {
                // With no data, only the toast runs. Every view keeps the state from any earlier
                // response.
                if (response.body().data != null) {
                    mLastOrderBean = response.body().data;
                    // Only the exact value "2" shows the upload prompt. Nothing here hides it
                    // again, so it stays visible on later responses. The click reads
                    // mLastOrderBean at click time, so it uses the most recent order.
                    if (!TextUtils.isEmpty(mLastOrderBean.getIsNoticeUploadCF()) && TextUtils.equals(mLastOrderBean.getIsNoticeUploadCF(), "2")) {
                        patient_upload_means_tv.setVisibility(View.VISIBLE);
                        patient_upload_means_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                noticePatientUploadCF(mLastOrderBean.getOrderNo());
                            }
                        });
                    }
                    // The false argument is passed through to getAppointmentTime.
                    if (mLastOrderBean.getServerId() == 30) {//视频复诊获取预约时间
                        getAppointmentTime(false);
                    }
                    // The patient bean is rebuilt on every response. type and serverId become
                    // strings through + "", e.g. type 1 becomes "1", which the string checks
                    // further down rely on.
                    mPatientBean = new IMPatientBean();
                    mPatientBean.setAge(mLastOrderBean.getAge());
                    mPatientBean.setPatientName(mLastOrderBean.getPatientName());
                    mPatientBean.setType(mLastOrderBean.getType() + "");
                    mPatientBean.setSex(mLastOrderBean.getSex());
                    mPatientBean.setImgUrl(mLastOrderBean.getImgUrl());
                    mPatientBean.setPhone(mLastOrderBean.getPhone());
                    mPatientBean.setPatientId(patientId);
                    mPatientBean.setServerId(mLastOrderBean.getServerId() + "");
                    mPatientBean.setServerName(mLastOrderBean.getServerName());
                    mPatientBean.setRemarks(mLastOrderBean.getRemarks());
                    mPatientBean.setAgeMonth(mLastOrderBean.getAgeMonth());

                    // Only messages already in messageList get this bean attached.
                    for (int i = 0; i < messageList.size(); i++) {
                        messageList.get(i).setImPatientBean(mPatientBean);
                    }

                    // Types 1 and 3 use chatInput and hide chatInput2 and the prescribe button.
                    // Every other type gets chatInput2 instead, and the button is not made visible
                    // again on that path.
                    if (mLastOrderBean.getType() == 1 || mLastOrderBean.getType() == 3) {
                        mTitleKaifangBtn.setVisibility(View.GONE);
                        findViewById(R.id.ll_zhuli_top).setVisibility(View.VISIBLE);
                        chatInput.setVisibility(View.VISIBLE);
                        chatInput2.setVisibility(View.GONE);
                        updatePlatMessRelationReadState();
                    } else if (mLastOrderBean.getType() != 1 && mLastOrderBean.getType() != 3) {
                        chatInput.setVisibility(View.GONE);
                        chatInput2.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(mPatientBean.getRemarks())) {
                        tv_beizhu.sette(mPatientBean.getRemarks());
                        tv_beizhu.setVisibility(View.VISIBLE);
                    } else {
                        tv_beizhu.setVisibility(View.GONE);
                    }

                    // The title changes only for a non-empty name. Names longer than 8 characters
                    // show their first 7 plus "...", so a 9-character name shows 7 characters. An
                    // 8-character name is shown whole.
                    if (mPatientBean.getName() != null && !mPatientBean.getName().equals("")) {
                        if (mPatientBean != null && !TextUtils.isEmpty(mPatientBean.getName()) && mPatientBean.getName().length() > 8) {
                            mTitleNameTV.setText(mPatientBean.getName().substring(0, 7) + "...");
                        } else {
                            mTitleNameTV.setText(mPatientBean.getName());
                        }
                        TextView tv_name_ssss = findViewById(R.id.tv_name_ssss);
                        // Type "3" hides the second name label and "1" shows it. Other types leave
                        // it as it was.
                        if ("3".equals(mPatientBean.getType())) {
                            tv_name_ssss.setVisibility(View.GONE);
                        } else if ("1".equals(mPatientBean.getType())) {
                            tv_name_ssss.setText(mPatientBean.getName());
                            tv_name_ssss.setVisibility(View.VISIBLE);
                        }
                    }
                    mTitleInfoTV.setText(mPatientBean.getSex());
                    // Builds the age text from the parts that are present, e.g. age "5" and month
                    // "3" give "5岁3月". If both are empty the text is "".
                    String meg = "";
                    if (mPatientBean.getAge() != null && !mPatientBean.getAge().equals("")) {
                        meg = mPatientBean.getAge() + "岁";
                    }

                    if (!TextUtils.isEmpty(mPatientBean.getAgeMonth())) {
                        meg = meg + mPatientBean.getAgeMonth() + "月";
                    }
                    xingbie.setText(meg);

                    if (mLastOrderBean != null) {
                        // Both inputs get the same chat type, whichever one is visible.
                        chatInput.setChatType(mPatientBean.getType(), mLastOrderBean.getServerId(), mLastOrderBean.getPaymentStatus());

                        chatInput2.setChatType(mPatientBean.getType(), mLastOrderBean.getServerId(), mLastOrderBean.getPaymentStatus());
                    }

                    // A null or empty syZxCount hides the whole status strip and skips both
                    // branches below.
                    if (mLastOrderBean.getSyZxCount() != null && !mLastOrderBean.getSyZxCount().equals("")) {

                        // Only paid orders (paymentStatus 2) for serverIds 4, 6, 7, 8, 22, 30 or
                        // 31 use the validity-time logic. Everything else falls to the count-based
                        // branch.
                        if ((mLastOrderBean.getServerId() == 6 || mLastOrderBean.getServerId() == 4 ||
                                mLastOrderBean.getServerId() == 7 || mLastOrderBean.getServerId() == 8
                                || mLastOrderBean.getServerId() == 22 || mLastOrderBean.getServerId() == 30 || mLastOrderBean.getServerId() == 31)
                                && mLastOrderBean.getPaymentStatus() == 2) {
                            if (!TextUtils.isEmpty(mLastOrderBean.getValidityTime())) {//有效期
                                // Validity "0" means the service has not started yet. The early
                                // return also skips the 888 and type checks at the end, so
                                // rl_zeng_song_ti_wen stays hidden here. serverIds 8 and 22 set no
                                // text in this chain and keep whatever the strip showed before.
                                if ("0".equalsIgnoreCase(mLastOrderBean.getValidityTime())) {//未开始
                                    if (mLastOrderBean.getServerId() == 4) {
                                        mSyzxCountTV.setText("本次图文复诊服务将于医生回复后开始计时");
                                    } else if (mLastOrderBean.getServerId() == 6) {
                                        mSyzxCountTV.setText("本次在线咨询服务剩" + mLastOrderBean.getSyZxCount() + "次，将于医生回复后开始计时");
                                    } else if (mLastOrderBean.getServerId() == 30) {
                                        video_bt_lay_tag.setVisibility(View.VISIBLE);
                                        mSyzxCountTV.setText("本次视频复诊服务将于医生回复后开始计时");
                                    } else if (mLastOrderBean.getServerId() == 7) {
                                        mSyzxCountTV.setText("本次电话复诊服务将于医生回复后开始计时");
                                    } else if (mLastOrderBean.getServerId() == 31) {
                                        mSyzxCountTV.setText("本次极速问诊服务将于医生回复后开始计时");
                                    }
                                    mSyzxCountLL.setVisibility(View.VISIBLE);
                                    rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                    return;
                                }

                                // validityTime is read as epoch seconds and compared with the
                                // current time in seconds. A value that is not a decimal int
                                // throws NumberFormatException inside this callback. If the time
                                // has already passed, this block changes none of the countdown
                                // views.
                                int second = Integer.parseInt(mLastOrderBean.getValidityTime() + "");
                                long time = System.currentTimeMillis() / 1000L;
                                if (second > time) {
                                    if (mLastOrderBean.getServerId() == 30) {
                                        video_bt_lay_tag.setVisibility(View.VISIBLE);
                                    }
                                    mSyzxCountLL.setVisibility(View.VISIBLE);
                                    mImageView.setImageResource(R.drawable.im_chat_time);
                                    // Each response starts a new countdown. Cancelling the
                                    // previous Timer and task first keeps two countdowns from
                                    // feeding mHandler at once.
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    if (timerTask != null) {
                                        timerTask.cancel();
                                        timerTask = null;
                                    }
                                    // 每秒把剩余秒数交给 mHandler 刷新倒计时
                                    int[] lastSecond = {second - (int) time};
                                    timer = new Timer();
                                    timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            Message message = mHandler.obtainMessage();
                                            message.arg1 = --lastSecond[0];
                                            mHandler.sendMessage(message);
                                        }
                                    };
                                    // The first tick comes after 1000 ms, then one every 1000 ms,
                                    // so each arg1 is one second less than the last.
                                    timer.schedule(timerTask, 1000, 1000);
                                }

                            } else {
                                // With an empty validity time, the remaining count decides the
                                // text. A count of 0 or less means the service has ended.
                                mSyzxCountLL.setVisibility(View.VISIBLE);
                                if (mLastOrderBean.getSyZxCountInt() <= 0) {
                                    String service_name = "";
                                    if (mLastOrderBean.getServerId() == 5) {
                                        service_name = "图文复诊";
                                    } else if (mLastOrderBean.getServerId() == 6) {
                                        service_name = "在线咨询";
                                    } else if (mLastOrderBean.getServerId() == 4) {
                                        service_name = "图文复诊";
                                    } else if (mLastOrderBean.getServerId() == 7) {
                                        service_name = "电话复诊";
                                    } else if (mLastOrderBean.getServerId() == 8) {
                                        service_name = "电话咨询";
                                    } else if (mLastOrderBean.getServerId() == 9) {
                                        service_name = "电话复诊";
                                    } else if (mLastOrderBean.getServerId() == 21) {
                                        service_name = "直接开方";
                                    } else if (mLastOrderBean.getServerId() == 22) {
                                        service_name = "现场开方";
                                    } else if (mLastOrderBean.getServerId() == 30) {
                                        video_bt_lay_tag.setVisibility(View.GONE);
                                        service_name = "视频复诊";
                                    } else if (mLastOrderBean.getServerId() == 31) {
                                        service_name = "极速问诊";
                                    }
                                    mSyzxCountTV.setText("当前" + service_name + "服务已结束");
                                    // An ended serverId 31 service never offers the gift panel;
                                    // every other ended service shows it.
                                    if (mLastOrderBean.getServerId() == 31) {
                                        rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                    } else {
                                        rl_zeng_song_ti_wen.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mSyzxCountTV.setText("当前咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                    rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            mSyzxCountLL.setVisibility(View.VISIBLE);
                            if (mLastOrderBean.getSyZxCountInt() <= 0) {
                                // When the count is used up, serverIds 21 and 22 hide the strip
                                // instead of showing an "ended" text. The gift panel is still
                                // shown unless serverId is 31.
                                if (mLastOrderBean.getServerId() != 21 && mLastOrderBean.getServerId() != 22) {
                                    String service_name = "";
                                    if (mLastOrderBean.getServerId() == 5) {
                                        service_name = "图文复诊";
                                    } else if (mLastOrderBean.getServerId() == 6) {
                                        service_name = "在线咨询";
                                    } else if (mLastOrderBean.getServerId() == 4) {
                                        service_name = "图文复诊";
                                    } else if (mLastOrderBean.getServerId() == 7) {
                                        service_name = "电话复诊";
                                    } else if (mLastOrderBean.getServerId() == 8) {
                                        service_name = "电话咨询";
                                    } else if (mLastOrderBean.getServerId() == 9) {
                                        service_name = "电话复诊";
                                    } else if (mLastOrderBean.getServerId() == 21) {
                                        service_name = "直接开方";
                                    } else if (mLastOrderBean.getServerId() == 22) {
                                        service_name = "现场开方";
                                    } else if (mLastOrderBean.getServerId() == 30) {
                                        video_bt_lay_tag.setVisibility(View.GONE);
                                        service_name = "视频复诊";
                                    } else if (mLastOrderBean.getServerId() == 31) {
                                        service_name = "极速问诊";
                                    }

                                    mSyzxCountTV.setText("当前" + service_name + "服务已结束");
                                } else {
                                    mSyzxCountLL.setVisibility(View.GONE);
                                }
                                if (mLastOrderBean.getServerId() == 31) {
                                    rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                } else {
                                    rl_zeng_song_ti_wen.setVisibility(View.VISIBLE);
                                }
                            } else if (mLastOrderBean.getPaymentStatus() == 5) {
                                mSyzxCountTV.setText("当前咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                rl_zeng_song_ti_wen.setVisibility(View.GONE);
                            } else if (mLastOrderBean.getServerId() == 5) {
                                mSyzxCountTV.setText("当前图文复诊咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                            } else if (mLastOrderBean.getServerId() == 6) {
                                mSyzxCountTV.setText("当前在线咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                            } else if (mLastOrderBean.getServerId() == 9) {
                                mSyzxCountTV.setText("当前电话复诊咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                            } else if (mLastOrderBean.getServerId() == 21) {
                                mSyzxCountTV.setText("当前直接开方咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                            } else if (mLastOrderBean.getServerId() == 22) {
                                mSyzxCountTV.setText("当前现场抄方咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                            } else if (mLastOrderBean.getServerId() == 30) {
                                mSyzxCountTV.setText("当前视频复诊咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                            } else if (mLastOrderBean.getServerId() == 31) {
                                mSyzxCountTV.setText("当前极速问诊咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                            }
                        }
                    } else {
                        mSyzxCountLL.setVisibility(View.GONE);
                    }
                    // serverId 888 shows the gift panel after all the branches above, but the type
                    // check below can still hide it again.
                    if (mLastOrderBean.getServerId() ==888){
                        rl_zeng_song_ti_wen.setVisibility(View.VISIBLE);
                    }

                    // This must stay the last visibility write. For type "1" or "3" it hides the
                    // gift panel whatever the serverId and count branches above set, including the
                    // 888 case.
                    if (mPatientBean != null && ("1".equals(mPatientBean.getType()) || "3".equals(mPatientBean.getType()))) {
                        rl_zeng_song_ti_wen.setVisibility(View.GONE);
                    }
                } else {
                    ToastUitl.show("暂无患者信息", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<LastOrderBean>> response) {
                super.onCacheSuccess(response);

            }

            @Override
            public void onError(Response<BaseResponse<LastOrderBean>> response) {
                super.onError(response);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


}
