package com.cydavio.syrjys.im.ui;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.im.bean.SimpleResultBean;
import com.cydavio.syrjys.im.model.MessageFactory;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.personal.ui.PickImageDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen for one doctor and patient pair; it receives messages through ChatView and handles
 * pull-to-refresh.
 */
public class IMChatActivity extends BaseActivity implements ChatView, SwipeRefreshLayout.OnRefreshListener {

    private ChatAdapter<MessageBean> adapter;
    private List<MessageBean> messageList = new ArrayList<>();
    private String doctorId;
    private String patientId;
    private IMPatientBean mPatientBean;
    private LinearLayout mSyzxCountLL;
    private TextView mSyzxCountTV;
    private RelativeLayout rl_zeng_song_ti_wen;
    private LastOrderBean mLastOrderBean;
    private LinearLayoutManager imListLinearLayoutManager;
    private int restTime;
    private TextView red_pager_time;

    /**
     * Formats restTime seconds as hours:minutes:seconds with no zero padding except the fixed
     * "0:00:" prefix; 3725 gives "1:2:5", 125 gives "0:2:5" and 42 gives "0:00:42".
     */
    private String redTimeCalculate() {
        // Calling this also makes the countdown view visible as a side effect.
        red_pager_time.setVisibility(View.VISIBLE);
        String result = "";
        if (restTime > 3600) {
            LogUtils.e("(restTime/3600)="+restTime/3600);
            LogUtils.e("((restTime-(restTime/3600*3600))/60)="+(restTime-(restTime/3600*3600))/60);
            LogUtils.e("(restTime-(restTime/60*60)="+(restTime-(restTime/60*60)));
            result = (restTime / 3600) +":"+ ((restTime-(restTime/3600*3600))/60) +":"+ (restTime-(restTime/60*60));
            LogUtils.e("result = " + result);
        }else if(restTime>60){
            LogUtils.e("(restTime / 60)="+(restTime / 60));
            LogUtils.e("(restTime-(restTime/60*60)="+(restTime-(restTime/60*60)));
            result = "0:" + (restTime / 60) + ":"+ (restTime-(restTime/60*60));
            LogUtils.e("result = " + result);
        }else {
            LogUtils.e("restTime="+restTime);
            result = "0:00:" + restTime;
            LogUtils.e("result = " + result);
        }
        return result;
    }

    /**
     * Adds a quick phrase for this doctor, then reloads the phrase list once the request succeeds.
     */
    public void addPhrase(final String content) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("content", content);
        // The signature is computed from the plain params first, and both the signature map and
        // the plain params are sent with the request.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<SimpleResultBean>> request = OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_ADD_PHRASE).params(paramsSign).params(params).tag(this);
        request.execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                // The reload happens whatever respCode the server returns, unlike deletePhrase.
                requestPhrase();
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
     * Uses the same endpoint as addPhrase; the only difference in the request is the extra "id"
     * key.
     */
    public void modifyPhrase(String phraseId, final String content) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("id", phraseId);
        params.put("content", content);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<SimpleResultBean>> request = OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_ADD_PHRASE).params(paramsSign).params(params).tag(this);
        request.execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                requestPhrase();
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
     * This endpoint takes the phrase id under "phraseId", not "id" as in modifyPhrase.
     */
    public void deletePhrase(String phraseId) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("phraseId", phraseId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<SimpleResultBean>> request = OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_DELETE_PHRASE).params(paramsSign).params(params).tag(this);
        request.execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                // The list is reloaded only when the server answers with respCode 1001.
                if (response.body().respCode == 1001) {
                    requestPhrase();
                }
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
     * Patient type "1" goes straight to the contact picker; every other type gets a choice between
     * a phone call and a video call.
     */
    @Override
    public void dianHua() {
        if("1".equals(mPatientBean.getType())){
            requestPermission();
        } else {
            int res[] = new int[]{R.drawable.call_people_icon, R.drawable.video_people_icon};
            // The dialog's camera callback opens PhoneActivity and its gallery callback starts the
            // video call check.
            PickImageDialog dialog = new PickImageDialog(this, res, new PickImageDialog.PickImageListener(){

                @Override
                public void onClickCamera() {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("patientid",mPatientBean.getPatientId());
                    bundle1.putString("name",mPatientBean.getName());
                    bundle1.putString("imgurl",mPatientBean.getImgUrl());
                    startActivity(PhoneActivity.class,bundle1);
                }

                @Override
                public void onClickGallery() {
                    initIsVideoDialog();
                }
            });
            dialog.show();
        }
    }

    /**
     * When Utils.afterM() holds, cameraPermission(true) runs first; otherwise the call dialog
     * opens directly.
     */
    private void initIsVideoDialog() {
        if (Utils.afterM()) {
            cameraPermission(true);
        } else {
            callPatientDialog();
        }
    }
    /**
     * Below API 23 permissions are granted at install, so the contact picker opens without a
     * runtime check.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(IMChatActivity.this, Manifest.permission.READ_CONTACTS);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // When the permission is missing the picker is not opened here; the request uses
                // code 1 and the picker result uses request code 0.
                ActivityCompat.requestPermissions(IMChatActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            } else {
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(i, 0);
            }
        } else {
            Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(i, 0);
        }
    }
    /**
     * Same flow as requestPermission, using the same request codes 1 and 0.
     */
    private void requestPermissionCallPhone() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(IMChatActivity.this, Manifest.permission.READ_CONTACTS);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(IMChatActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(i, 0);
            }
        } else {
            Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(i, 0);
        }
    }

    @Override
    public void showMessage(V2TIMMessage message) {
        // The last order is requested again on every call, including the null refresh, before this
        // message is handled.
        requestQueryLastOrder();
        // A null message only redraws the current list without adding anything.
        if (message == null) {
            adapter.setData(messageList);
            adapter.notifyDataSetChanged();
        } else {
            MessageBean bean = new MessageBean();
            // Messages that MessageFactory cannot map are dropped with no change to the list.
            if (MessageFactory.getMessage(message) != null) {
                bean.setTimMessage(message);
                bean.setMsgTime(message.getTimestamp());
                bean.setFrom_account(message.getSender());
                bean.setImPatientBean(mPatientBean);
                // For custom, text, image and sound messages the business id is read from a custom
                // element chained right after the first element; only that one next element is
                // checked.
                if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    V2TIMElem elem1 = message.getCustomElem().getNextElem();
                    if (elem1 != null && elem1 instanceof V2TIMCustomElem) {
                        V2TIMCustomElem timCustomElem1 = (V2TIMCustomElem) elem1;
                        // The payload bytes are decoded with the platform default charset before
                        // JSON parsing.
                        String str1 = new String(timCustomElem1.getData());
                        try {
                            JSONObject jsonObject1 = new JSONObject(str1);
                            if (jsonObject1.has("msgId")) {
                                bean.setId(jsonObject1.getString("msgId"));
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    V2TIMElem elem1 = message.getTextElem().getNextElem();
                    if (elem1 != null && elem1 instanceof V2TIMCustomElem) {
                        V2TIMCustomElem timCustomElem1 = (V2TIMCustomElem) elem1;
                        String str1 = new String(timCustomElem1.getData());
                        try {
                            JSONObject jsonObject1 = new JSONObject(str1);
                            if (jsonObject1.has("msgId")) {
                                bean.setId(jsonObject1.getString("msgId"));
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                    V2TIMElem elem1 = message.getImageElem().getNextElem();
                    if (elem1 != null && elem1 instanceof V2TIMCustomElem) {
                        V2TIMCustomElem timCustomElem1 = (V2TIMCustomElem) elem1;
                        String str1 = new String(timCustomElem1.getData());
                        try {
                            JSONObject jsonObject1 = new JSONObject(str1);
                            if (jsonObject1.has("msgId")) {
                                bean.setId(jsonObject1.getString("msgId"));
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                }else if(message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND){
                    V2TIMElem elem1 = message.getSoundElem().getNextElem();
                    if (elem1 != null && elem1 instanceof V2TIMCustomElem) {
                        V2TIMCustomElem timCustomElem1 = (V2TIMCustomElem) elem1;
                        String str1 = new String(timCustomElem1.getData());
                        try {
                            JSONObject jsonObject1 = new JSONObject(str1);
                            if (jsonObject1.has("msgId")) {
                                bean.setId(jsonObject1.getString("msgId"));
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                }

                createShowMessageInIMChat2(message.getStatus(), message, bean);

                if (mLastOrderBean != null) {
                    // Only messages whose sender is the patient change the remaining-count bar;
                    // the doctor's own messages leave it alone.
                    if (bean.getFrom_account().equals(patientId)) {
                        if (mLastOrderBean.getSyZxCount() == null) {
                            mSyzxCountLL.setVisibility(View.GONE);
                        } else if (mLastOrderBean.getSyZxCount().equals("")) {
                            mSyzxCountLL.setVisibility(View.GONE);
                        } else {
                            // Orders with service 4, 7, 8 or 22 and payment status 2 skip the
                            // count branch, so service 22 can only reach the 21/22 check below
                            // with another payment status.
                            if ((mLastOrderBean.getServerId() != 4 &&
                                    mLastOrderBean.getServerId() != 7 &&
                                    mLastOrderBean.getServerId() != 8 &&
                                    mLastOrderBean.getServerId() != 22) ||
                                    mLastOrderBean.getPaymentStatus() != 2) {
                                mSyzxCountLL.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(bean.getSyZxCount())) {
                                    // When the incoming message carries no count, the remaining
                                    // count is decremented locally, for example "3" becomes "2"; a
                                    // count sent with the message always replaces the local value.
                                    mLastOrderBean.setSyZxCount((mLastOrderBean.getSyZxCountInt() - 1) + "");
                                } else {
                                    mLastOrderBean.setSyZxCount(bean.getSyZxCount());
                                }
                                // Zero and negative counts both end the service; a local decrement
                                // from "0" gives "-1" and still lands here.
                                if (mLastOrderBean.getSyZxCountInt() <= 0) {//后台剩余问诊次数归零
                                    String servername = "";
                                    // Services 21 and 22 hide the bar instead of showing the ended
                                    // text.
                                    if (mLastOrderBean.getServerId() == 21 || mLastOrderBean.getServerId() == 22) {
                                        mSyzxCountLL.setVisibility(View.GONE);
                                    } else {
                                        if (mLastOrderBean.getServerId() == 5) {
                                            servername = "图文复诊";
                                        } else if (mLastOrderBean.getServerId() == 6) {
                                            servername = "在线咨询";
                                        } else if (mLastOrderBean.getServerId() == 4) {
                                            servername = "图文复诊";
                                        } else if (mLastOrderBean.getServerId() == 7) {
                                            servername = "电话复诊";
                                        } else if (mLastOrderBean.getServerId() == 8) {
                                            servername = "电话咨询";
                                        } else if (mLastOrderBean.getServerId() == 9) {
                                            servername = "电话复诊";
                                        } else if (mLastOrderBean.getServerId() == 21) {
                                            servername = "直接开方";
                                        } else if (mLastOrderBean.getServerId() == 22) {
                                            servername = "现场开方";
                                        } else if (mLastOrderBean.getServerId() == 30) {
                                            servername = "视频复诊";
                                        } else if (mLastOrderBean.getServerId() == 31) {
                                            servername = "极速问诊";
                                        }
                                        // An id not listed above leaves servername empty, so the
                                        // text reads "当前服务已结束".
                                        mSyzxCountTV.setText("当前" + servername + "服务已结束");
                                        // The gift button appears on every ended service except
                                        // 31.
                                        if (mLastOrderBean.getServerId() == 31) {
                                            rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                        } else {
                                            rl_zeng_song_ti_wen.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {//还有剩余问诊次数
                                    // Payment status 5 takes the generic remaining-count text
                                    // whatever the service id.
                                    if (mLastOrderBean.getPaymentStatus() == 5) {
                                        mSyzxCountTV.setText("当前咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                        rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                    } else {
                                        // Only ids 5, 6, 9, 21 and 22 set new text here; for any
                                        // other id, such as 4, 7, 30 or 31, the bar keeps its
                                        // previous text.
                                        if (mLastOrderBean.getServerId() == 5) {
                                            mSyzxCountTV.setText("当前图文复诊咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                        } else if (mLastOrderBean.getServerId() == 6) {
                                            mSyzxCountTV.setText("当前在线咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                        } else if (mLastOrderBean.getServerId() == 8) {
                                            // 电话咨询不更新提示文字
                                        } else if (mLastOrderBean.getServerId() == 9) {
                                            mSyzxCountTV.setText("当前电话复诊咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                        } else if (mLastOrderBean.getServerId() == 21) {
                                            mSyzxCountTV.setText("当前直接开方咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                        } else if (mLastOrderBean.getServerId() == 22) {
                                            mSyzxCountTV.setText("当前现场抄方咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                        }
                                    }
                                }
                            } else if (mLastOrderBean.getValidityTime() != null) {
                                String last = "" + mLastOrderBean.getValidityTime();
                                int lastTime = Integer.parseInt(last);
                                long currentTime = System.currentTimeMillis() / 1000;
                            } else {
                                // Orders that reach this branch are never decremented locally, so
                                // the count shown is whatever the order last held.
                                mSyzxCountLL.setVisibility(View.VISIBLE);
                                if (mLastOrderBean.getSyZxCountInt() <= 0) {//后台剩余问诊次数归零
                                    String servername = "";
                                    if (mLastOrderBean.getServerId() == 5) {
                                        servername = "图文复诊";
                                    } else if (mLastOrderBean.getServerId() == 6) {
                                        servername = "在线咨询";
                                    } else if (mLastOrderBean.getServerId() == 4) {
                                        servername = "图文复诊";
                                    } else if (mLastOrderBean.getServerId() == 7) {
                                        servername = "电话复诊";
                                    } else if (mLastOrderBean.getServerId() == 8) {
                                        servername = "电话咨询";
                                    } else if (mLastOrderBean.getServerId() == 9) {
                                        servername = "电话复诊";
                                    } else if (mLastOrderBean.getServerId() == 21) {
                                        servername = "直接开方";
                                    } else if (mLastOrderBean.getServerId() == 22) {
                                        servername = "现场开方";
                                    } else if (mLastOrderBean.getServerId() == 30) {
                                        servername = "视频复诊";
                                    } else if (mLastOrderBean.getServerId() == 31) {
                                        servername = "极速问诊";
                                    }
                                    mSyzxCountTV.setText("当前" + servername + "服务已结束");
                                    if (mLastOrderBean.getServerId() == 31) {
                                        rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                    } else {
                                        rl_zeng_song_ti_wen.setVisibility(View.VISIBLE);
                                    }
                                } else {//还有剩余问诊次数
                                    mSyzxCountTV.setText("当前咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                    rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Patient types "1" and "3" never get the gift button; this runs after the
                        // count logic so it overrides any VISIBLE set above.
                        if (mPatientBean != null) {
                            if ("1".equals(mPatientBean.getType())||"3".equals(mPatientBean.getType())) {
                                rl_zeng_song_ti_wen.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // At most one entry is removed: the first type-1004 item whose hot content equals
                // the new message content.
                for (int i = 0; i < messageList.size(); i++) {
                    MessageBean bean1 = messageList.get(i);
                    if (bean1.getMsgType() == 1004 && bean1.getHotContent().equals(bean.getContent())) {
                        messageList.remove(i);
                        break;
                    }
                }

                // The list is kept newest first, so the new message goes in at index 0 and the
                // view scrolls to position 0.
                messageList.add(0, bean);
                refreshList(messageList);
                imListLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                // The progress dialog closes only once a message has been added; a null message or
                // one MessageFactory rejects leaves it open.
                ProgressUtils.close();
            }
        }
    }
}
