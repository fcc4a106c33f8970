package com.cydavio.syrjys.im.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.photo.GenerateImagesActivity;
import com.cydavio.syrjys.club.photo.GenerateImagesBean;
import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.cydavio.syrjys.im.adapters.ImChatPhraseAdapter;
import com.cydavio.syrjys.im.bean.GuaHaoFeiBean;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.im.bean.PhraseBean;
import com.cydavio.syrjys.im.bean.QueryRedPaperReplyBean;
import com.cydavio.syrjys.im.bean.SimpleResultBean;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.ui.ChatInput;
import com.tencent.qcloud.ui.ChatInput2;
import com.tencent.qcloud.ui.GuahaofeiDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Chat screen that implements the ChatView actions. Every request signs its parameters with
 * ParamsSignUtils and is tagged for OkGo.
 */
public class IMChatActivity extends BaseActivity implements ChatView, SwipeRefreshLayout.OnRefreshListener {

    private ChatAdapter<MessageBean> adapter;
    LinearLayout ll_xingbie_zhelilaji;

    private TextView patient_upload_means_tv;
    private IMPatientBean mPatientBean;
    private int channelKF;
    private String channelSign;

    private String doctorId;//治疗师id
    private String patientId;
    private String myMemberId;
    private RelativeLayout rl_fen_si;
    private RelativeLayout rl_zeng_song_ti_wen;
    public ChatInput chatInput;
    public ChatInput2 chatInput2;

    private List<PhraseBean> mPhraseList;
    private LastOrderBean mLastOrderBean;
    private ImChatPhraseAdapter mPhraseAdapter;
    private Timer timer;
    private TimerTask timerTask;

    private Handler redPagerHandler = new Handler();
    private int restTime;//剩余时间
    private int qujianTime;//剩余时间所在区间
    private RelativeLayout red_pager_rlay;
    private TextView red_pager_time;
    private ImageView red_pager_image;
    private boolean isNotGetRedPager;//是否未领取红包过；
    private QueryRedPaperReplyBean queryRedPaperReplyBean;

    /**
     * Posts doctorId and patientId to the queryIsFan URL and updates the fan state, the chat
     * inputs and the related panels from the reply.
     */
    private void requestQueryLastOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);

        // The signature is computed from params before sending, and both the signature map and
        // params are posted.
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan)
                .params(sign).params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<QueryIsFan>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<QueryIsFan>> response) {
                        // Written to a static field, so the latest response is visible to every
                        // instance of this class.
                        queryIsFan = response.body().data;

                        if (queryIsFan != null) {
                            // channelKF and channelSign are updated before showBtn() runs. When
                            // data is null, they keep their previous values.
                            channelKF = queryIsFan.getChannelKF();
                            channelSign = queryIsFan.getChannelSign();
                        }

                        showBtn();

                        // A null result and a result of 0 take the same path. Any other result
                        // hides ll_xingbie_zhelilaji, shows rl_fen_si and resets both chat inputs.
                        if (queryIsFan == null) {
                            getPatientOrderOnce();
                            queryIsFan();
                        } else if (queryIsFan.getResult() == 0) {
                            getPatientOrderOnce();
                            queryIsFan();
                            rl_fen_si.setVisibility(View.GONE);
                            ll_xingbie_zhelilaji.setVisibility(View.VISIBLE);
                        } else {

                            /**
                             * 根据订单获取预约时间
                             */
                            if (mLastOrderBean != null && mLastOrderBean.getServerId() == 30) {
                                getAppointmentTime(false);
                            }
                            ll_xingbie_zhelilaji.setVisibility(View.GONE);
                            rl_fen_si.setVisibility(View.VISIBLE);
                            // Both inputs get the fixed values 999 and 0 here, not values from the
                            // last order.
                            chatInput.setChatType(mPatientBean.getType(), 999,
                                    0);
                            chatInput2.setChatType(mPatientBean.getType(), 999,
                                    0);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 增加随意提问次数
     */
    @Override
    public void requestAddSyZxCount(final int count) {
        // If fuHeStartDialog() returns true, no request is sent.
        if (fuHeStartDialog()) return;

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("count", count + "");
        // openId is sent, and so also signed, only when myMemberId is non-empty. sendGuahaofei
        // follows the same rule.
        if (!TextUtils.isEmpty(myMemberId)) {
            params.put("openId", myMemberId);
        }
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_ADD_SY_ZX_COUNT)
                .params(sign).params(params).tag(this)
                .execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {


                    @Override
                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                        // When data is null, no custom message is sent, the order is not refreshed
                        // and rl_zeng_song_ti_wen stays visible.
                        if (response.body().data == null) return;

                        // With no last order, the custom message of type 14 goes out with an empty
                        // order number and carries the added count.
                        String orderNo = mLastOrderBean == null ? "" : mLastOrderBean.getOrderNo();
                        sendCustom(orderNo, count + "", "", 14);

                        /**
                         * 调用接口刷新
                         */
                        requestQueryLastOrder();
                        rl_zeng_song_ti_wen.setVisibility(View.GONE);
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
    public void updateOrderByEnd() {
        new AlertDialog.Builder(this).setMessage("结束问诊")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        /**
                         * 结束问诊
                         */
                        Map<String, String> params = new HashMap<>();
                        // doctorId is read from the shared preference "id" here, not from the
                        // doctorId field used by the other requests.
                        params.put("doctorId", SPUtils.getSharedStringData(
                                IMChatActivity.this, "id"));
                        params.put("patientId", patientId);

                        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);

                        OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_UPDATE_ORDER_BY_END)
                                .params(sign).params(params).tag(this)
                                .execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {

                                    @Override
                                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                                        if (response.body().data == null) return;
                                        // A cancelled java.util.Timer cannot schedule again, so
                                        // both references are dropped and any later countdown
                                        // needs a new Timer and task.
                                        if (timer != null) {
                                            timer.cancel();
                                        }

                                        if (timerTask != null) {
                                            timerTask.cancel();
                                        }
                                        timer = null;
                                        timerTask = null;
                                        requestQueryLastOrder();

                                        // The status is set locally right away, because
                                        // requestQueryLastOrder() above returns before its
                                        // response arrives. The chat inputs are updated from this
                                        // local value.
                                        mLastOrderBean.setPaymentStatus("5");
                                        chatInput.setChatType(mPatientBean.getType(),
                                                mLastOrderBean.getServerId(),
                                                mLastOrderBean.getPaymentStatus());
                                        chatInput2.setChatType(mPatientBean.getType(),
                                                mLastOrderBean.getServerId(),
                                                mLastOrderBean.getPaymentStatus());
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void sendZuozhenxinxi() {
        Map<String, String> params = new HashMap<>();
        // This endpoint takes the doctor id under the key "dataId".
        params.put("dataId", doctorId);
        params.put("patientId", patientId);
        // serverOrderNo is left out when no last order is loaded.
        if (mLastOrderBean != null) {
            params.put("serverOrderNo", mLastOrderBean.getOrderNo());
        }

        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse>post(AppConstant.URL.sendSitting)
                .params(sign).params(params).tag(this)
                .execute(new DialogCallback<BaseResponse>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                    }

                });
    }

    @Override
    public void showGuahaofeiDialog() {
        // The payment is turned into a string by appending it to "".
        new GuahaofeiDialog(this, this, mLastOrderBean.getPayment() + "")
                .show();
    }

    @Override
    public void renzheng() {

        Map<String, String> params = new HashMap<>();
        params.put("applyId", doctorId);

        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_APPLY_RECORD_STATE)
                .params(sign).params(params).tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        int respCode = response.body().respCode;
                    }
                });
    }

    @Override
    public void previewLongImage() {

        // The static hasCheck flag is cleared and the list redrawn first. Selection is then read
        // from each message's own isHasCheck flag.
        hasCheck = false;
        adapter.notifyDataSetChanged();

        ArrayList<GenerateImagesBean> list = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MessageBean bean = adapter.getListData().get(i);
            if (bean.isHasCheck()) {
                GenerateImagesBean imageBean = new GenerateImagesBean();
                imageBean.setContent(bean.getContent());
                String name = SPUtils.getSharedStringData(this, "userName");
                // Messages whose sender matches the stored "id" get the local userName and
                // headicon. All others get the patient's name and image.
                name = bean.getFrom_account().equals(SPUtils.getSharedStringData(this, "id"))
                        ? name : mPatientBean.getPatientName();

                imageBean.setName(name);
                imageBean.setTime(bean.getTime());

                String head = SPUtils.getSharedStringData(this, "headicon");
                head = bean.getFrom_account().equals(SPUtils.getSharedStringData(this, "id"))
                        ? head : mPatientBean.getImgUrl();

                imageBean.setHeadImgUrl(head);
                imageBean.setBean(bean);
                list.add(imageBean);
            }
        }
        // When no message is selected, only a toast is shown and nothing is opened.
        if (list.size() <= 0) {
            ToastUitl.show("请选择消息", 0);
            return;
        }
        // The selected messages are passed as one Gson JSON string under "messageList".
        String json = new Gson().toJson(list);
        Intent intent = new Intent(IMChatActivity.this, GenerateImagesActivity.class);
        intent.putExtra("messageList", json);
        startActivity(intent);
    }

    /**
     * 挂号费
     */
    @Override
    public void sendGuahaofei(String receiptsPrice) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        // serverType is always "1". receiptsPrice is sent exactly as given.
        params.put("serverType", "1");
        params.put("receiptsPrice", receiptsPrice);
        if (!TextUtils.isEmpty(myMemberId)) {
            params.put("openId", myMemberId);
        }
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<GuaHaoFeiBean>>post(AppConstant.URL.IM_ADD_SERVER_ORDER)
                .params(sign).params(params).tag(this)
                .execute(new DialogCallback<BaseResponse<GuaHaoFeiBean>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<GuaHaoFeiBean>> response) {
                        GuaHaoFeiBean data = response.body().data;
                        // The last order is refreshed only when the reply carries data.
                        if (data != null) {
                            /*
                             * 调用接口刷新
                             */
                            requestQueryLastOrder();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<GuaHaoFeiBean>> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                });
    }

    /**
     * 删除消息
     *
     * @param msgId
     */
    private void requestDeleteMsg(String msgId) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("msgId", msgId);
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_DELETE_MSG)
                .params(sign).params(params).tag(this)
                .execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                });
    }

    private void requestPhrase() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<PhraseBean>>>post(AppConstant.URL.IM_QUERY_PHRASE)
                .params(sign).params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<List<PhraseBean>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<PhraseBean>>> response) {
                        // The list is kept even before the adapter exists, so it can be applied
                        // later. It may be null.
                        mPhraseList = response.body().data;
                        if (mPhraseAdapter != null) {
                            mPhraseAdapter.setData(mPhraseList);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<PhraseBean>>> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                });
    }

    /**
     * Static fields are shared by all instances and outlive a single activity.
     */
    public static QueryIsFan queryIsFan;
    public static boolean hasCheck = false;

    private void noticePatientUploadCF(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);

        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<Object>>post(AppConstant.URL.NOTICE_PATIENT_UPLOAD_CF)
                .params(sign).params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<Object>>() {


                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {

                        // The hint is hidden only after the notice request succeeds.
                        patient_upload_means_tv.setVisibility(View.GONE);
                    }
                });
    }

    private void queryDoctorReply() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        // Requires mLastOrderBean to be loaded before this is called.
        params.put("orderNo", mLastOrderBean.getOrderNo());

        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<QueryRedPaperReplyBean>>post(AppConstant.URL.QUERY_DOCTOR_REPLY)
                .params(sign).params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<QueryRedPaperReplyBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<QueryRedPaperReplyBean>> response) {
                        queryRedPaperReplyBean = response.body().data;
                        /**
                         * SHOW字段解析处理
                         */
                        if (queryRedPaperReplyBean != null && queryRedPaperReplyBean.getIsShow() == 1) {
                            red_pager_rlay.setVisibility(View.VISIBLE);
                            red_pager_rlay.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", Utils.editUrl(queryRedPaperReplyBean.getPrefixUrl()));
                                    startActivity(AdwareWebActivity2.class, bundle);
                                }
                            });

                            // 移除红包倒计时定时器
                            redPagerHandler.removeCallbacks(mRedPagerTask);

                            List<QueryRedPaperReplyBean.EchelonBean> echelon = queryRedPaperReplyBean.getEchelon();

                            if (queryRedPaperReplyBean.getState() == 0) {
                                /**
                                 * 倒计时需判断与Echelon的关系，来确定红包样式
                                 */
                                QueryRedPaperReplyBean.EchelonBean echelonBean = null;
                                restTime = queryRedPaperReplyBean.getRestTime();
                                isNotGetRedPager = true;

                                int number = 0;
                                // Picks the first echelon entry whose number is below restTime,
                                // and keeps that number as qujianTime. For example, numbers 600,
                                // 300, 0 with restTime 450 give index 1 and qujianTime 300. If no
                                // entry matches, index 0 is used and qujianTime keeps its earlier
                                // value.
                                for (int i = 0; i < echelon.size(); i++) {
                                    if (restTime > echelon.get(i).getNumber()) {
                                        number = i;
                                        qujianTime = echelon.get(i).getNumber();
                                        break;
                                    }
                                }
                                red_pager_time.setText(redTimeCalculate());
                                // The first tick runs one second after the initial text is set.
                                redPagerHandler.postDelayed(mRedPagerTask, 1000);
                                echelonBean = echelon.get(number);

                                ImageLoaderUtils.displayGifImage(IMChatActivity.this.mContext, red_pager_image, echelonBean.getNotGetImg());
                            } else if (queryRedPaperReplyBean.getState() == 1) {

                                // isNotGetRedPager is only set true by a state 0 response on this
                                // instance, so state 1 keeps the red packet visible only if a
                                // countdown was shown before. Otherwise it is hidden.
                                if (isNotGetRedPager) {
                                    red_pager_time.setVisibility(View.INVISIBLE);

                                    QueryRedPaperReplyBean.EchelonBean echelonBean = null;
                                    int number = 0;
                                    // Same selection as the state 0 branch, but it reads restTime
                                    // from the response and leaves the restTime and qujianTime
                                    // fields unchanged.
                                    for (int i = 0; i < echelon.size(); i++) {
                                        if (queryRedPaperReplyBean.getRestTime() > echelon.get(i).getNumber()) {
                                            number = i;
                                            break;
                                        }
                                    }
                                    echelonBean = echelon.get(number);

                                    ImageLoaderUtils.displayGifImage(IMChatActivity.this.mContext, red_pager_image, echelonBean.getNotGetImg());
                                } else {
                                    red_pager_rlay.setVisibility(View.GONE);
                                }

                            } else {
                                red_pager_rlay.setVisibility(View.GONE);
                            }
                        } else {
                            red_pager_rlay.setVisibility(View.GONE);
                        }
                    }
                });
    }

}
