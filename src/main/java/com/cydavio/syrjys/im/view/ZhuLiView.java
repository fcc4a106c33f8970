/*
 * Renders one message card from a MessageBean.ZhuLiData item and turns taps on its buttons into
 * navigation, network calls or a callback. The constructor that takes the item stores it and calls
 * initView, which inflates R.layout.zhuli_view and fills the title, fixed text, body and up to two
 * buttons from the item. onClick maps each button to a list index for handleButton. handleButton
 * first reports the click to the server, then picks one destination by the button's jumpPage,
 * noticeType or url. A listener set through setZhuLiJianTing receives clicks that match no
 * destination.
 */
package com.cydavio.syrjys.im.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.indexlib.suspension.QueryIngredientsActivity;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.login.ui.AdwareWebActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity1;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.personal.ui.InviteDoctorActivity;
import com.cydavio.syrjys.personal.ui.Per_CenterActivity;
import com.cydavio.syrjys.ywx.NetSignatureActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for the two buttons and the tv_guan_yu link, so every tap goes
 * through onClick.
 */
public class ZhuLiView extends LinearLayout implements View.OnClickListener {
    /**
     * Message data that drives the whole view; only the constructor taking an item assigns it, and
     * initView and handleButton read it.
     */
    private MessageBean.ZhuLiData zhuLiData;

    private TextView mTvTitle;

    private TextView mTvGudingContent;

    private TextView mTvGuanYu;

    private TextView mTvContent;

    private TextView mTvBt1;

    private TextView mTvBt2;

    /**
     * Optional receiver for button clicks that match no destination; it stays null until
     * setZhuLiJianTing is called, and each call site checks it first.
     */
    private ZhuLiJianTing zhuLiJianTing;

    public ZhuLiView(Context context, MessageBean.ZhuLiData item) {
        super(context);
        zhuLiData = item;
        initView(context);
    }

    /**
     * Used when the view is inflated from XML; no item is supplied here, so initView stops right
     * after inflating the layout.
     */
    public ZhuLiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zhuLiData = zhuLiData;
        initView(context);
    }

    public ZhuLiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        zhuLiData = zhuLiData;
        initView(context);
    }

    /**
     * The layout is inflated before the null check so the view always has its children; with no
     * data, nothing is bound and no click listeners are attached.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.zhuli_view, this);
        if (zhuLiData == null) {
            return;
        }

        // Views are looked up only after the data check, so the TextView fields stay null for a
        // view without data.
        mTvTitle = findViewById(R.id.tv_title);
        mTvGudingContent = findViewById(R.id.tv_guding_content);
        mTvGuanYu = findViewById(R.id.tv_guan_yu);
        mTvGuanYu.setOnClickListener(this);
        mTvContent = findViewById(R.id.tv_content);
        mTvBt1 = findViewById(R.id.tv_bt_1);
        mTvBt1.setOnClickListener(this);
        mTvBt2 = findViewById(R.id.tv_bt_2);
        mTvBt2.setOnClickListener(this);

        if (!TextUtils.isEmpty(zhuLiData.getTitle())) {
            mTvTitle.setText(zhuLiData.getTitle());
            mTvTitle.setVisibility(VISIBLE);
        } else {
            mTvTitle.setVisibility(GONE);
        }

        // Only the value "1", in any letter case, shows the fixed text and the tv_guan_yu link
        // together; null, empty or any other value hides both.
        if (!TextUtils.isEmpty(zhuLiData.getIsFirstShow()) && "1".equalsIgnoreCase(zhuLiData.getIsFirstShow())) {
            mTvGudingContent.setVisibility(VISIBLE);
            mTvGuanYu.setVisibility(VISIBLE);
        } else {
            mTvGudingContent.setVisibility(GONE);
            mTvGuanYu.setVisibility(GONE);
        }

        // When a content list is present, it replaces the plain content. Each map entry becomes
        // its key followed by its value in color B3712F. Example: entries {A:1} then {B:2} give
        // "A<font…>1</font><br><br>B<font…>2</font><br>", so only the first pair is followed by a
        // blank line.
        if (zhuLiData.getContentList() != null && zhuLiData.getContentList().size() > 0) {
            StringBuilder newContent = new StringBuilder();
            for (Map<String, String> contentMap : zhuLiData.getContentList()) {
                for (String key : contentMap.keySet()) {
                    // The builder is empty only before the very first append, because each append
                    // adds at least the font tags.
                    if (TextUtils.isEmpty(newContent.toString())) {
                        newContent.append(key + "<font color='#B3712F'>" + contentMap.get(key) + "</font><br><br>");
                    } else {
                        newContent.append(key + "<font color='#B3712F'>" + contentMap.get(key) + "</font><br>");
                    }
                }
            }
            // Runs after the title step above, so a content list hides the title even when one was
            // set.
            mTvTitle.setVisibility(GONE);
            mTvContent.setText(Html.fromHtml(newContent.toString()));
        } else {
            mTvContent.setText(zhuLiData.getContent());
        }

        // Only the first two entries of the button list are shown; any further entries have no
        // view and can never be clicked.
        if (zhuLiData.getBtnArr() != null && zhuLiData.getBtnArr().size() > 0) {
            try {
                if (zhuLiData.getBtnArr().size() >= 2) {
                    mTvBt1.setVisibility(VISIBLE);
                    mTvBt2.setVisibility(VISIBLE);
                    mTvBt1.setText(zhuLiData.getBtnArr().get(0).getBtnTitle() + ">>");
                    mTvBt2.setText(zhuLiData.getBtnArr().get(1).getBtnTitle() + ">>");
                } else if (zhuLiData.getBtnArr().size() == 1) {
                    mTvBt1.setText(zhuLiData.getBtnArr().get(0).getBtnTitle() + ">>");
                    mTvBt1.setVisibility(VISIBLE);
                    mTvBt2.setVisibility(GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty or missing list hides both buttons.
            mTvBt1.setVisibility(GONE);
            mTvBt2.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The two button views map to list indexes 0 and 1, which handleButton uses to pick the
        // matching btnArr entry.
        switch (v.getId()) {
            case R.id.tv_bt_1:
                handleButton(0);
                break;
            case R.id.tv_bt_2:
                handleButton(1);
                break;

            case R.id.tv_guan_yu:
                Intent intent = new Intent(MyApplication.getContext(), AdwareWebActivity.class);
                intent.putExtra("url", Utils.editUrl(AppConstant.URL.WEB_IP + "weixin/guide/aboutSyrjia.html"));
                intent.putExtra("title", "关于示例应用");
                // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                // required to start an activity from it; CLEAR_TOP removes activities above an
                // existing instance of the target.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MyApplication.getContext().startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Reports the click first, then picks exactly one destination. It tests jumpPage values first,
     * then noticeType values, then a non-empty url, and finally hands the click to the listener.
     */
    private void handleButton(int position) {
        // The click-state request is sent before any navigation and only when the entry has an id;
        // its result does not affect what follows.
        if (!TextUtils.isEmpty(zhuLiData.getBtnArr().get(position).getId())) {
            updateMessClickState(zhuLiData.getBtnArr().get(position).getId());
        }

        if (zhuLiData.getBtnArr() != null && zhuLiData.getBtnArr().size() > 0) {
            if (zhuLiData.getBtnArr().get(position) != null && TextUtils.equals(zhuLiData.getBtnArr().get(position).getJumpPage(), "h5")) {
                // An h5 entry whose htmlUrl contains the video-call page path launches a WeChat
                // mini program with that url as the page path. Any other h5 url is passed through
                // Utils.editUrl and opens in AdwareWebActivity2.
                if (zhuLiData.getBtnArr().get(position).getHtmlUrl().contains("pages/videocall/videocall")) {
                    IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                    req.path = zhuLiData.getBtnArr().get(position).getHtmlUrl();       //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    api.sendReq(req);
                } else
                    AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(zhuLiData.getBtnArr().get(position).getHtmlUrl()));
            } else if (zhuLiData.getBtnArr().get(position) != null && TextUtils.equals(zhuLiData.getBtnArr().get(position).getJumpPage(), "salesHelpAuth")) {
                // Opens the form page with the item's applyUserId appended as the applyUserId
                // query parameter.
                AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML + "?applyUserId=" + zhuLiData.getApplyUserId()));
            } else if (zhuLiData.getBtnArr().get(position) != null && TextUtils.equals(zhuLiData.getBtnArr().get(position).getJumpPage(), "Introduction")) {
                Intent intent = new Intent(MyApplication.getContext(), Per_CenterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getContext().startActivity(intent);
            } else if (zhuLiData.getBtnArr().get(position) != null && TextUtils.equals(zhuLiData.getBtnArr().get(position).getJumpPage(), "signatureDoctor")) {
                // For signatureDoctor the first button opens the signature screen, while any other
                // index posts to the entry's actionUrl.
                if (position == 0) {
                    NetSignatureActivity.startActivity(getContext());
                } else {
                    // The request carries only the signature fields from ParamsSignUtils, since
                    // the params map stays empty; the response is ignored.
                    Map<String, String> params = new HashMap();
                    Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
                    OkGo.<BaseResponse<Object>>post(AppConstant.URL.IP + zhuLiData.getBtnArr().get(position).getActionUrl()).params(paramsSign).params(params).tag(this).execute(new JsonCallback<BaseResponse<Object>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<Object>> response) {
                        }
                    });
                }
            } else if (zhuLiData.getBtnArr().get(position) != null && TextUtils.equals(zhuLiData.getBtnArr().get(position).getJumpPage(), "leadsDoctor")) {

                Intent intent = new Intent(MyApplication.getContext(), InviteDoctorActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MyApplication.getContext().startActivity(intent);
            } else if (zhuLiData.getBtnArr().get(position) != null && TextUtils.equals(zhuLiData.getBtnArr().get(position).getJumpPage(), "newDrugRecord")) {
                Intent intent = new Intent(MyApplication.getContext(), QueryIngredientsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MyApplication.getContext().startActivity(intent);
            } else if (zhuLiData.getBtnArr().get(position) != null && "lookAtKFTeach".equalsIgnoreCase(zhuLiData.getBtnArr().get(position).getNoticeType())) {
                Intent intent = new Intent(MyApplication.getContext(), AdwareWebActivity.class);
                intent.putExtra("url", Utils.editUrl(AppConstant.URL.WEB_IP + "weixin/authentication/kaifang.html?renzheng=1"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MyApplication.getContext().startActivity(intent);
            } else if (zhuLiData.getBtnArr().get(position) != null && "lookAudit".equalsIgnoreCase(zhuLiData.getBtnArr().get(position).getNoticeType())) {
                Intent intent = new Intent(MyApplication.getContext(), AdwareWebActivity1.class);
                intent.putExtra("url", Utils.editUrl(AppConstant.URL.WEB_IP + "weixin/guide/course.html"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                MyApplication.getContext().startActivity(intent);
            } else if (!TextUtils.isEmpty(zhuLiData.getBtnArr().get(position).getUrl())) {
                Intent intent = new Intent(MyApplication.getContext(), AdwareWebActivity2.class);
                intent.putExtra("url", Utils.editUrl(zhuLiData.getBtnArr().get(position).getUrl()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MyApplication.getContext().startActivity(intent);
            } else {
                // Reached when no rule matched; without a listener, the click does nothing beyond
                // the state report.
                if (zhuLiJianTing != null) zhuLiJianTing.onButtonClick(zhuLiData, position);
            }
        } else {
            if (zhuLiJianTing != null) zhuLiJianTing.onButtonClick(zhuLiData, position);
        }
    }


    /**
     * Callback for clicks this view does not handle itself; it receives the whole item and the 0
     * or 1 button index.
     */
    public interface ZhuLiJianTing {
        /**
         * Returns the boxed Void type, so implementations must end with return null.
         */
        Void onButtonClick(MessageBean.ZhuLiData message, int position);
    }

    public void setZhuLiJianTing(ZhuLiJianTing zhuLiJianTing) {
        this.zhuLiJianTing = zhuLiJianTing;
    }

    /**
     * Marks a message as clicked on the server for the doctor id stored in shared preferences
     * under "id".
     */
    private void updateMessClickState(String msgId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", msgId);
        params.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(),"id"));
        Map<String,String> paramsSign = ParamsSignUtils.getParamsSign(params);
        // Both the signature map and the raw params are added to the post. The tag on this view
        // lets OkGo cancel the request by tag, and the empty onSuccess means the reply is not
        // used.
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_PLAT_MESS_RELATION_CLICK_STATE).params(paramsSign).params(params).tag(this).execute(new JsonCallback<BaseResponse<CommStringBean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {


            }
        });
    }
}
