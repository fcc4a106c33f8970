/*
 * Binds chat messages to RecyclerView rows that all share one item layout and one holder type.
 * onBindViewHolder lets each MessageBean draw itself into the holder through showMessage, then
 * adds adapter-level handling on top: the edit-mode checkbox, gated by the static
 * IMChatActivity.hasCheck flag and a whitelist of message types; full-height sizing for a
 * type-20001 row at position 0; and a clickable notice line for types 8 and 132. Type 8 opens a
 * WeChat share dialog that ends in showShare and share, while type 132 queries a prescription by
 * order number and opens one of two detail screens. add, addList and setData change the list
 * without any notify call, so callers must refresh the adapter themselves.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.hospital.bean.ChuFangDetailBean;
import com.cydavio.syrjys.hospital.ui.AgreementDetailActivity;
import com.cydavio.syrjys.hospital.ui.ChufangDetailActivity;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.widgets.TwoImageDialogContext;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatAdapter<T extends MessageBean> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "IMChatAdapter";
    /**
     * Never null after construction, because setData substitutes an empty list for null; the list
     * is held by reference, so changes the caller makes to it show up here.
     */
    private List<T> list;
    private Context context;
    /**
     * Only the three-argument constructor sets this. The type-8 share dialog is shown through it,
     * so rows of that type need that constructor.
     */
    private FragmentManager fragmentManager;

    public ChatAdapter(Context context, List<T> list) {
        this.context = context;
        setData(list);
    }

    public ChatAdapter(FragmentManager fragmentManager, Context context, List<T> list) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        setData(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: every row inflates item_message, and each message type shows or
        // hides parts of it inside showMessage.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MessageViewHolder messageHolder = (MessageViewHolder) holder;
        final MessageBean data = list.get(position);

        // Messages flagged by isBack get type 666 before anything reads the type, so they fall
        // outside the checkbox whitelist and both notice branches below. The change is written to
        // the bean itself and persists after this bind.
        if (data.isBack()) {
            data.setMsgType(666);
        }

        // The bound message rides on the checkbox tag so that code holding only the checkbox can
        // reach it. The checked state is restored from the bean because holders are recycled.
        messageHolder.checkBox.setTag(data);
        // Reset on every bind, before showMessage runs, so a recycled holder does not keep this
        // indicator visible from an earlier message.
        messageHolder.fasongzong.setVisibility(View.GONE);
        messageHolder.checkBox.setChecked(data.isHasCheck());
        if (position < getItemCount()) {
            // The neighbour passed to setHasTime is the next element, or null for the last row.
            // With three messages, row 0 gets list[1], row 1 gets list[2] and row 2 gets null, so
            // list order decides what each row is compared with.
            MessageBean preData = position < getItemCount() - 1 ? list.get(position + 1) : null;
            data.setHasTime(preData);
            data.showMessage(messageHolder, context);
            //编辑状态下只有部分消息类型显示勾选框
            if (IMChatActivity.hasCheck
                    && (data.getMsgType() == 1
                    || data.getMsgType() == 2
                    || data.getMsgType() == 6
                    || data.getMsgType() == 7
                    || data.getMsgType() == 8
                    || data.getMsgType() == 9
                    || data.getMsgType() == 10
                    || data.getMsgType() == 11
                    || data.getMsgType() == 12
                    || data.getMsgType() == 13
                    || data.getMsgType() == 15
                    || data.getMsgType() == 16
                    || data.getMsgType() == 21
                    || data.getMsgType() == 22)) {

                // The box appears only while the activity-wide edit flag is set and the type is in
                // the list above.
                messageHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                // Every other case hides the box, including type 666 and any type missing from the
                // list, so recycled rows never keep a stale checkbox.
                messageHolder.checkBox.setVisibility(View.GONE);
            }
        }

        // Only a type-20001 message at position 0 stretches to match the parent, and every other
        // row is set back to wrap content because holders are recycled. The height is written into
        // hot_layout's LayoutParams object, which is then applied to ll_layout.
        if (position == 0 && list.get(position).getMsgType() == 20001) {
            ViewGroup.LayoutParams params = messageHolder.hot_layout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            messageHolder.ll_layout.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = messageHolder.hot_layout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            messageHolder.ll_layout.setLayoutParams(params);
        }

        if (data.getMsgType() == 8) {
            messageHolder.tv_lay.setVisibility(View.VISIBLE);
            // The span indices count characters of this exact text: 6 to 12 covers its last six
            // characters, the link words, and ends at the text length of 12. Editing the text
            // without moving the indices shifts the link or makes setSpan throw.
            SpannableString spannableString = new SpannableString("患者未回复，点击微信分享");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link part in this blue with an underline, overriding the default
                    // link colour.
                    ds.setColor(Color.parseColor("#4B8FE2"));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View view) {
                    // The dialog hides its left button and right image. Only the WeChat callback
                    // acts; onClickPatient is empty.
                    TwoImageDialogContext.Builder builder = new TwoImageDialogContext.Builder()
                            .setLeftButtonIsGone(true)
                            .setIsGoneRightImage(true)
                            .rightBtnText("取消分享")
                            .setRightTextColor(Color.parseColor("#434649"))
                            .onImageClickListener(new TwoImageDialogContext.OnImageClickListener() {
                                @Override
                                public void onClickWeChat() {
                                    ShareBean shareBean = new ShareBean();
                                    shareBean.setTitle("医生邀请您填写问诊单");
                                    shareBean.setContent("医生给您发送了问诊单，点击填写后与医生进行沟通。");
                                    shareBean.setImageUrl("");
                                    // The link targets the patient-end questionnaire page. The
                                    // /syrjia/ segment of SHARE_IP is collapsed to /, testId is
                                    // this message's dataId, and doctorId is read from shared
                                    // preferences under the key id.
                                    shareBean.setUrl( AppConstant.URL.SHARE_IP.replace("/syrjia/", "/")+"syrjiaPatientEnd/inquiriesStart?testId="+ data.getDataId()+"&doctorId="+ SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
                                    // A non-zero drawable makes share decode this resource and
                                    // attach it as image data.
                                    shareBean.setDrawable(R.drawable.old_logo_icon);
                                    ChatAdapter.this.showShare(shareBean);
                                }

                                @Override
                                public void onClickPatient() {
                                }
                            });
                    // Needs the FragmentManager from the three-argument constructor.
                    builder.build().show(fragmentManager);
                }
            }, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageHolder.share_tv.setText(spannableString);
            //使TextView可点击
            messageHolder.share_tv.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (data.getMsgType() == 132) {
            messageHolder.tv_lay.setVisibility(View.VISIBLE);
            //设置view距离顶部的高度
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) messageHolder.tv_lay.getLayoutParams();
            // Offsets the notice 10 dp from the top, converted to pixels for the current screen
            // density.
            p.topMargin = Utils.dp2px(context, 10);
            messageHolder.tv_lay.setLayoutParams(p);
            // Here the span 18 to 25 covers the final seven characters, the tap-to-confirm words,
            // and ends at the text length of 25. As with the type-8 text, the indices and the text
            // must change together.
            SpannableString spannableString = new SpannableString("患者购买的协定方已超过4小时未确认，点击此处去确认");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#4B8FE2"));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View view) {
                    Map<String, String> map_ = new HashMap<>();
                    map_.put("orderNo", data.getOrderNo());
                    // The signature is computed over map_, and both the signature and map_ are
                    // posted. Any field added to the request must therefore go into map_ before
                    // this call.
                    Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map_);
                    OkGo.<BaseResponse<ChuFangDetailBean>>post(AppConstant.URL.QUERYPRESCRIPTION)
                            .params(paramsSign)
                            .params(map_)
                            .tag(this)
                            .execute(new JsonCallback<BaseResponse<ChuFangDetailBean>>() {

                                @Override
                                public void onSuccess(Response<BaseResponse<ChuFangDetailBean>> response) {
                                    ChuFangDetailBean bean = response.body().data;
                                    // The agreement detail screen opens only when the server
                                    // returns a bean whose payment status is not 4 and whose
                                    // recipe state is 10. A null bean or any other combination
                                    // falls back to the prescription detail screen, and both
                                    // routes carry this message's order number.
                                    if (bean != null && !TextUtils.equals(bean.getPaymentStatus(), "4") && TextUtils.equals(bean.getRecipeState(), "10")) {
                                        AgreementDetailActivity.startActivity(MyApplication.getContext(), data.getOrderNo());
                                    } else {
                                        // The fallback starts from the activity AppManager reports
                                        // as current, not from the adapter's context.
                                        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), ChufangDetailActivity.class);
                                        intent.putExtra("orderNo", data.getOrderNo());
                                        AppManager.getAppManager().currentActivity().startActivity(intent);
                                    }
                                }
                            });
                }
            }, 18, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageHolder.share_tv.setText(spannableString);
            //使TextView可点击
            messageHolder.share_tv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Other types hide the notice line so a recycled holder does not show an earlier row's
            // link.
            messageHolder.tv_lay.setVisibility(View.GONE);
        }

    }


    /**
     * Shares only when ClubUtils reports WeChat as installed; otherwise it shows a short toast and
     * shares nothing.
     */
    public void showShare(@NonNull ShareBean bean) {
        if (ClubUtils.isWxInstall(context)) {
            share(bean, Wechat.NAME);
        } else {
            ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Sends the bean to the named ShareSDK platform as a webpage share, copying the title, URL,
     * text and image URL straight from the bean.
     */
    private void share(@NonNull ShareBean bean, String platformName) {
        Platform wx = ShareSDK.getPlatform(platformName);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(bean.getTitle());
        params.setUrl(bean.getUrl());
        params.setText(bean.getContent());
        params.setImageUrl(bean.getImageUrl());
        // Drawable id 0 means no bundled image. Any other id is opened as a raw resource and
        // decoded into a bitmap.
        if (bean.getDrawable() != 0)
            params.setImageData(BitmapFactory.decodeStream(context.getResources().openRawResource(bean.getDrawable())));
        params.setShareType(Platform.SHARE_WEBPAGE);

        // The listener only logs the outcome, so success, error and cancel all leave the UI
        // unchanged.
        wx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("share", "onComplete");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("share", "onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("share", "onCancel");
            }
        });
        wx.share(params);
    }

    public List<T> getListData() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * add and addList append without notifying the RecyclerView, so the caller must call a notify
     * method afterwards for new rows to appear.
     */
    public void add(T message) {
        list.add(message);
    }

    public void addList(List<T> list) {
        if (this.list != null)
            this.list.addAll(list);
    }

    public void setData(List<T> messages) {
        // A null argument becomes a fresh empty list, which keeps getItemCount and add from
        // failing. No notify is sent here either.
        list = messages == null ? new ArrayList<T>() : messages;
    }

    /**
     * Caches every item_message view that showMessage and onBindViewHolder touch, looked up once
     * when the row is inflated.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout rightPanel;
        public RelativeLayout leftPanel;
        public TextView sender;
        public TextView systemMessage;
        public ImageView leftAvatar;
        public TextView systemMessageTime;
        public TextView rightDesc;
        public ImageView rightAvatar;
        public ProgressBar sending;
        public ImageView error;
        public CheckBox checkBox;
        public RelativeLayout hot_layout;
        public LinearLayout ll_layout;
        public ImageView fasongshibai, fasongzong;
        //特殊消息
        public LinearLayout tv_lay;
        public TextView share_tv;

        public MessageViewHolder(View itemView) {
            super(itemView);
            leftMessage = itemView.findViewById(R.id.leftMessage);
            rightMessage = itemView.findViewById(R.id.rightMessage);
            leftPanel = itemView.findViewById(R.id.leftPanel);
            rightPanel = itemView.findViewById(R.id.rightPanel);
            sending = itemView.findViewById(R.id.sending);
            error = itemView.findViewById(R.id.sendError);
            sender = itemView.findViewById(R.id.sender);
            rightDesc = itemView.findViewById(R.id.rightDesc);
            systemMessage = itemView.findViewById(R.id.systemMessage);
            systemMessageTime = itemView.findViewById(R.id.systemMessageTime);
            leftAvatar = itemView.findViewById(R.id.leftAvatar);
            rightAvatar = itemView.findViewById(R.id.rightAvatar);
            checkBox = itemView.findViewById(R.id.im_chat_check_box);
            hot_layout = itemView.findViewById(R.id.hot_layout);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            fasongshibai = itemView.findViewById(R.id.fasongshibai);
            fasongzong = itemView.findViewById(R.id.fasongzong);
            tv_lay = itemView.findViewById(R.id.tv_lay);
            share_tv = itemView.findViewById(R.id.share_tv);
        }

        /**
         * Forwards to the hosting IMChatActivity when the adapter's context is one; with any other
         * context the call does nothing.
         */
        public void showZengSongTiWen() {
            if (context instanceof IMChatActivity) {
                ((IMChatActivity) context).showZengSongTiWen();
            }
        }
    }
}
