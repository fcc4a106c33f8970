/*
 * Shows the signed-in member's club messages in a list and lets the member reply to one of them.
 * Setup loads page 1 (10 rows) of messages into a RecyclerView adapter, and initData separately
 * posts a request that marks messages as read. Tapping an item is reported back through the
 * adapter's MessageItem callback. That stores the message in bean, opens the keyboard and sets the
 * input's hint. The send button or the Enter key then posts the typed text against that message,
 * and a success clears the input and reloads the list. A keyboard listener shows llLayout only
 * while the soft keyboard is visible.
 */
package com.cydavio.syrjys.club.ui;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.MaxLengthWatcher;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ClubMessageAdapter;
import com.cydavio.syrjys.club.bean.ClubMessageBean;
import com.cydavio.syrjys.prescribe.view.KeyboardChangeListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubMessageActivity extends BaseActivity implements ClubMessageAdapter.MessageItem {


    /**
     * Lets cached data reach the adapter at most once per activity instance. It is never reset, so
     * later cache hits are ignored, such as the one during the reload after a reply.
     */
    private boolean isInitCache = false;

    @BindView(R.id.club_msg_recycview)
    RecyclerView recyclerView;
    @BindView(R.id.club_message_title)
    NormalTitleBar clubMainTitle;
    @BindView(R.id.message_reply_message_et)
    EditText messageReplyMessageEt;
    @BindView(R.id.message_start_btn)
    Button messageStartBtn;

    /**
     * On a touch-down that no child view consumed, hides the keyboard of whichever view holds
     * focus. imm must already be set by initView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == event.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                //隐藏软件盘
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Set in initView and shared by the touch handler, the title click, the item click and the
     * reply path.
     */
    private InputMethodManager imm;

    /**
     * Created with no data. Rows arrive only through setNewData in getMessageListData.
     */
    private ClubMessageAdapter adapter;
    @BindView(R.id.club_message_ok_ll)
    LinearLayout llLayout;

    @Override
    public void initView() {


        clubMainTitle.setTitleText("消息");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The listener reports the keyboard's show/hide state and its height. Only the show flag
        // is used, to switch llLayout between VISIBLE and GONE.
        final KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                Log.e("TAG", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
                if (isShow) {
                    llLayout.setVisibility(View.VISIBLE);

                } else {
                    llLayout.setVisibility(View.GONE);
                }
            }
        });

        // A click anywhere on the title bar hides the keyboard before finishing the activity, so
        // it does not stay open over the previous screen.
        clubMainTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                imm.hideSoftInputFromWindow(messageReplyMessageEt.getWindowToken(), 0);
                finish();
            }
        });
        initRecycleriew();

        // The watcher gets a limit of 200 for this field. Neither callback adds behaviour here.
        messageReplyMessageEt.addTextChangedListener(new MaxLengthWatcher(200, messageReplyMessageEt) {
            @Override
            public void editChangeTextStr(String s) {

            }

            @Override
            public void editTextStr(String s) {

            }
        });

        messageReplyMessageEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acts only on the key-up of Enter, so one press sends once. Returning true stops
                // the field from also handling it. Other keys, and the Enter key-down, return
                // false and reach the field normally.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    String replyStr = messageReplyMessageEt.getText().toString();
                    if (isNullEmptyBlank(replyStr)) {
                        ToastUitl.show("输入内如不能为空", 0);
                    } else {
                        // bean is the message that was tapped last. If no item was tapped it is
                        // null, and replyMessage returns without sending.
                        replyMessage(bean, replyStr);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void initData() {
        // Only the mark-as-read request starts here. The list load is started from initView,
        // through initRecycleriew.
        messageNo();
    }


    /**
     * 初始化适配器
     */
    private void initRecycleriew() {
        adapter = new ClubMessageAdapter(R.layout.club_message_item, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        // Inflated against the RecyclerView's parent for layout params but not attached (false).
        // It is then handed to the adapter as its empty view, with its own image and text, and
        // with the third text hidden.
        View view = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView imgNo = view.findViewById(R.id.club_list_no_doctor_img);
        TextView tvNo = view.findViewById(R.id.club_list_no_doctor_tv);
        TextView tvNoDoctor = view.findViewById(R.id.club_list_no_doctor);
        imgNo.setImageResource(R.drawable.club_sno_massage);
        tvNo.setText("没收到任何消息");
        tvNoDoctor.setVisibility(View.GONE);
        adapter.setEmptyView(view);
        // The first load starts only after the empty view is set, so the adapter already has it if
        // the server returns no rows.
        getMessageListData();
    }

    /*修改消息为已经读*/
    private void messageNo(){
        Map<String, String> paramsTemp = new HashMap<>();
        // memberId comes from the shared preference "id". The signature map is computed from these
        // same params, and both maps are sent in one request.
        paramsTemp.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(paramsTemp);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CLUB_UPDATA_MESSAGE)
                .params(paramsSign)
                .params(paramsTemp)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // 1001 is the response code these requests treat as success.
                        if (1001==response.body().respCode){
                            if ("0".equals(response.body().data.getResult())){
                            }
                        }
                    }
                });
    }

    /**
     * 获取消息列表
     */
    private void getMessageListData() {
        // The list is hidden while the request runs. It is shown again in onSuccess and in
        // onFinish, so it reappears even after an error.
        recyclerView.setVisibility(View.GONE);
            Map<String, String> paramsTemp = new HashMap<>();
            paramsTemp.put("memberId", SPUtils.getSharedStringData(this, "id"));
            // Always requests page 1 with 10 rows, and nothing here requests later pages.
            paramsTemp.put("page", "1");
            paramsTemp.put("row", "10");
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(paramsTemp);
            OkGo.<BaseResponse<List<ClubMessageBean>>>post(AppConstant.URL.CLUB_MY_MESSAGE)
                    .params(paramsSign)
                    .params(paramsTemp)
                    .execute(new DialogCallback<BaseResponse<List<ClubMessageBean>>>(mContext) {
                        @Override
                        public void onSuccess(Response<BaseResponse<List<ClubMessageBean>>> response) {
                            List<ClubMessageBean> data = response.body().data;
                            recyclerView.setVisibility(View.VISIBLE);
                                // A null or empty list leaves the adapter unchanged. On the first
                                // load the empty view stays up; on a reload the earlier rows stay.
                                if (data == null || data.size() == 0) {

                                } else {
                                    // setNewData replaces every row with this page.
                                    adapter.setNewData(data);
                                    adapter.notifyDataSetChanged();
                                }

                        }

                        @Override
                        public void onCacheSuccess(Response<BaseResponse<List<ClubMessageBean>>> response) {
                            super.onCacheSuccess(response);
                            // Cached data fills the list only the first time. Calling onSuccess
                            // sends cached and network data down the same path.
                            if (!isInitCache) {
                                onSuccess(response);
                                isInitCache = true;
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            recyclerView.setVisibility(View.VISIBLE);
                            // Footers are cleared on every finish, whatever the outcome.
                            adapter.removeAllFooterView();
                        }

                        @Override
                        public void onError(Response<BaseResponse<List<ClubMessageBean>>> response) {
                            super.onError(response);
                        }
                    });




    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_message;
    }

    private ClubMessageBean bean;

    @Override
    public void OnItemClick(View view, ClubMessageBean inside) {
        // Both calls ask the system to force the keyboard open for the reply field.
        imm.showSoftInput(messageReplyMessageEt, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        // The hint is built from getPlName of the tapped message. bean keeps that message until
        // another item is tapped, so every later send goes to it.
        messageReplyMessageEt.setHint("回复" + inside.getPlName());
        bean = inside;

    }

    private void replyMessage(ClubMessageBean inside, String replyStr) {
        // With no message chosen, nothing is sent and the typed text stays in the field.
        if (inside == null) {
            return;
        }
        imm.hideSoftInputFromWindow(messageReplyMessageEt.getWindowToken(), 0);


        Map<String, String> paramsTemp = new HashMap<>();
        // messId is the chosen message's id. content is the raw typed text: it is not trimmed, and
        // only all-blank text was rejected earlier.
        paramsTemp.put("messId", inside.getId());
        paramsTemp.put("content", replyStr);
        paramsTemp.put("memberId", SPUtils.getSharedStringData(mContext, "id"));

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(paramsTemp);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CLUB_REPLYMESSAGE_YESPEOPLE)
                .params(paramsSign)
                .params(paramsTemp)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // On success the field is cleared and the list reloaded. bean is kept, so
                        // a further send replies to the same message again.
                        if (1001 == response.body().respCode) {
                            ToastUitl.show("评论成功", 0);
                            messageReplyMessageEt.setText("");
                            getMessageListData();
                        } else {
                            ToastUitl.show("评论失败", 0);
                        }


                    }
                });
    }

    /**
     * True for null, empty or whitespace-only text. For example, "  " trims to "" and counts as
     * blank.
     */
    private static boolean isNullEmptyBlank(String a) {
        return a == null || "".equals(a) || "".equals(a.trim());
    }

    /**
     * On blank input this button path marks the field itself with an error, while the Enter path
     * shows a toast instead.
     */
    @OnClick(R.id.message_start_btn)
    public void onViewClicked() {
        String replyStr = messageReplyMessageEt.getText().toString();

        if (isNullEmptyBlank(replyStr)) {
            messageReplyMessageEt.setError("输入内如不能为空");
        } else {
            replyMessage(bean, replyStr);

        }
    }
}
