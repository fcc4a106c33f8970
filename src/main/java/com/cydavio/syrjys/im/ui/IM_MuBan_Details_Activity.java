/*
 * Displays one inquiry form, found by the testId extra, and offers actions on it. initView reads
 * the launching intent's extras and sets up the title bar, which of the two action panels shows
 * and what the send button does, then builds the RecyclerView through initRecycleriew. initData
 * then posts the testId and fills the shared adapter and the footer view inflated in initView. The
 * send button returns the server's latest order number to the caller as an activity result. Copy
 * and edit open CompileInquiryActivity, delete posts a removal after confirmation, and share sends
 * a WeChat webpage through ShareSDK or opens ShareWenZhenActivity; initData needs the adapter made
 * in initView, so initView must run first.
 */
package com.cydavio.syrjys.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.ui.CompileInquiryActivity;
import com.cydavio.syrjys.hospital.SetTemplate.utils.ActivityCollector;
import com.cydavio.syrjys.im.adapters.IM_WenZhenDan;
import com.cydavio.syrjys.im.adapters.IM_WenZhenDanListAdapter;
import com.cydavio.syrjys.im.bean.MubanOrderNoBean;
import com.cydavio.syrjys.widgets.NoticeDialog;
import com.cydavio.syrjys.widgets.TwoImageDialogContext;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class IM_MuBan_Details_Activity extends BaseActivity{
    @BindView(R.id.im_muban_details_activity)
    RelativeLayout imMubanDetailsActivity;
    @BindView(R.id.image_recyclerView)
    RecyclerView imageRecyclerView;
    @BindView(R.id.send_hospital)
    Button sendHospital;
    @BindView(R.id.im_muban_titleBar)
    NormalTitleBar imMubanTitleBar;
    /**
     * Alternative action panel to llCopyEdit, shown only for non-default forms whose LabelName is
     * not "1", "2" or "3".
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.lll)
    LinearLayout llCopyEdit;
    /**
     * Widgets of the footer layout im_wenzhendan_surface; initView looks them up in the separately
     * inflated view, not in the activity layout.
     */
    private TextView mImWenzhendanTitleO;
    private TextView mMubanJiahao1;
    private TextView mImWenzhendanTitleT;
    private TextView mMubanJiahao2;
    private TextView mImWenzhendanTitleS;
    private TextView mMubanJiahao3;
    private RelativeLayout rlCopy,rlEdit;
    private TextView tvName;
    private IM_WenZhenDan wenZhenDan;
    /**
     * Values copied from the launching intent in initView; testid keys every request made on this
     * screen.
     */
    String title;
    String testid;
    String clear;
    private String LabelName;
    Intent intent;
    private RelativeLayout imSurface,imTongue,imOther,updata_ziliao;
    private TextView tv_content;
    private TextView imWenzhendanBumO;
    private TextView imWenzhendanBumS;
    private TextView imWenzhendanBumT;
    /**
     * Footer view inflated with no parent in initView and attached to the adapter in
     * initRecycleriew.
     */
    private View view;
    private String serverId;
    String type;
    String patientId;
    String types;
    /**
     * Read with a default of 0, so a missing extra behaves like a non-default form.
     */
    int isDefault;
    public void setListener(IM_WenZhenDan wenZhenDan) {
        this.wenZhenDan = wenZhenDan;
    }
    @Override
    public int getLayoutId() {
        return R.layout.im_muban_details_activity;
    }

    @Override
    public void initView() {
        // ServerId is sent only with the send-button request; LabelName picks the panel and the
        // heading in initData, and is passed to edit and delete.
        serverId = getIntent().getStringExtra("ServerId");
        LabelName = getIntent().getStringExtra("LabelName");
        // Inflated without a parent so it can be added as the adapter footer; every footer widget
        // below is found inside it rather than through the activity's findViewById.
        view = LayoutInflater.from(mContext).inflate(R.layout.im_wenzhendan_surface,null);
        imSurface = view.findViewById(R.id.im_surface);
        imWenzhendanBumS = view.findViewById(R.id.im_wenzhendan_bum_s);
        mImWenzhendanTitleS = view.findViewById(R.id.im_wenzhendan_title_s);
        mMubanJiahao3 = view.findViewById(R.id.muban_jiahao3);
        imTongue = view.findViewById(R.id.im_tongue);
        updata_ziliao = view.findViewById(R.id.updata_ziliao);
        imWenzhendanBumT = view.findViewById(R.id.im_wenzhendan_bum_t);
        tv_content = view.findViewById(R.id.tv_content);
        mImWenzhendanTitleT = view.findViewById(R.id.im_wenzhendan_title_t);
        mMubanJiahao2 = view.findViewById(R.id.muban_jiahao2);
        imOther = view.findViewById(R.id.im_other);
        imWenzhendanBumO = view.findViewById(R.id.im_wenzhendan_bum_o);
        mImWenzhendanTitleO = view.findViewById(R.id.im_wenzhendan_title_o);
        mMubanJiahao1 = view.findViewById(R.id.muban_jiahao1);
        // These three belong to the activity layout, so they use the activity's own findViewById.
        rlCopy = findViewById(R.id.rl_copy);
        rlEdit = findViewById(R.id.rl_edit);
        tvName = findViewById(R.id.tv_name);
        intent = getIntent();
        if (intent!=null){
            testid = intent.getStringExtra("testId");
            title = intent.getStringExtra("title");
            type = intent.getStringExtra("type");
            types = intent.getStringExtra("types");
            clear = intent.getStringExtra("clear");
            isDefault = intent.getIntExtra("isDefault",0);
            // patientId is only assigned when the extra exists; otherwise the send requests put
            // null for it.
            if (intent.hasExtra("patientId")){
                patientId = intent.getStringExtra("patientId");
            }
        }
        // Delete appears in the title bar only for a default form (isDefault 1) opened with
        // neither LabelName nor clear; for example isDefault 1 with LabelName "2" gets no delete
        // action.
        if (LabelName==null && clear ==null && isDefault==1)  {
            imMubanTitleBar.setRightTitle("删除").setOnClickListener(v -> {
                DeleteClick();
            });
        }
        // LabelName "1" to "3" always show the llCopyEdit panel. For any other label, or none,
        // isDefault 1 shows llCopyEdit and anything else shows ll. Exactly one of the two is
        // visible.
        if (LabelName!=null){
            if (LabelName.equals("1") || LabelName.equals("2") || LabelName.equals("3")){
                llCopyEdit.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
            }else {
                if (isDefault==1){
                    llCopyEdit.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.GONE);
                }else {
                    llCopyEdit.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                }
            }
        }else {
            if (isDefault==1){
                llCopyEdit.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
            }else {
                llCopyEdit.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
            }
        }

        // type "1" shows the send button and types picks which result it delivers; type "2" hides
        // it. Other values of type or types leave the button's visibility and click handling as
        // the layout defines them.
        switch (type){
            case "1":
                sendHospital.setVisibility(View.VISIBLE);
                switch (types) {
                    case "2":
                        // Asks the server for the latest order number of this form for the
                        // patient, with manual set to "1". On non-null data it returns testId,
                        // orderNo and type "1" under result code 1004 and closes; null data leaves
                        // the screen open.
                        sendHospital.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // doctorId is the id stored in shared preferences under the key
                                // "id".
                                Map<String,String> params = new HashMap<>();
                                params.put("testId",""+testid);
                                params.put("patientId",patientId);
                                params.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(),"id"));
                                params.put("serverId",serverId);
                                params.put("manual","1");
                                // Both the signed map and the raw params are attached to the
                                // request.
                                Map<String, String> maps = ParamsSignUtils.getParamsSign(params);
                                PostRequest<BaseResponse<MubanOrderNoBean>> muban_order_no_post = OkGo.<BaseResponse<MubanOrderNoBean>>post(AppConstant.URL.IM_QUERY_LAST_ORDER_NO).params(maps).params(params).tag(this);
                                muban_order_no_post.execute(new DialogCallback<BaseResponse<MubanOrderNoBean>>(mContext) {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<MubanOrderNoBean>> response) {
                                        MubanOrderNoBean data = response.body().data;
                                        if (data!=null){
                                            Intent intent = new Intent();
                                            intent.putExtra("testId", data.getTestId());
                                            intent.putExtra("orderNo",data.getOrderNo());
                                            intent.putExtra("type","1");
                                            setResult(1004,intent);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Response<BaseResponse<MubanOrderNoBean>> response) {
                                        super.onError(response);
                                    }
                                });
                            }
                        });
                        break;
                    case "1":
                        // Same request as the types "2" branch, but the result goes back as
                        // RESULT_OK and also carries title2, copied from the launching intent, and
                        // the departId returned by the server.
                        sendHospital.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<String,String> params = new HashMap<>();
                                params.put("testId",""+testid);
                                params.put("patientId",patientId);
                                params.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(),"id"));
                                params.put("serverId",serverId);
                                params.put("manual","1");
                                Map<String, String> maps = ParamsSignUtils.getParamsSign(params);
                                PostRequest<BaseResponse<MubanOrderNoBean>> muban_order_no_post = OkGo.<BaseResponse<MubanOrderNoBean>>post(AppConstant.URL.IM_QUERY_LAST_ORDER_NO).params(maps).params(params).tag(this);
                                muban_order_no_post.execute(new DialogCallback<BaseResponse<MubanOrderNoBean>>(mContext) {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<MubanOrderNoBean>> response) {
                                        MubanOrderNoBean data = response.body().data;
                                        if (data!=null){
                                            Intent intent = new Intent();
                                            intent.putExtra("testId", data.getTestId());
                                            intent.putExtra("orderNo",data.getOrderNo());
                                            intent.putExtra("type","1");
                                            intent.putExtra("title2",getIntent().getStringExtra("title2"));
                                            intent.putExtra("departId",data.getDepartId());
                                            setResult(Activity.RESULT_OK,intent);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Response<BaseResponse<MubanOrderNoBean>> response) {
                                        super.onError(response);
                                    }
                                });
                            }
                        });
                        break;
                }
                break;
            case "2":
                sendHospital.setVisibility(View.GONE);
                break;
        }
        // An empty or null title clears the title text rather than keeping the layout's default.
        if (!TextUtils.isEmpty(title)){
            imMubanTitleBar.setTitleText(""+title);
        }else {
            imMubanTitleBar.setTitleText("");
        }
        // The back arrow closes the screen without setting a result, so the caller receives no
        // order number.
        imMubanTitleBar.setLeftImagSrc(R.drawable.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Creates the adapter that initData later fills; it has to exist before the detail
        // request's onSuccess uses it.
        initRecycleriew();
        rlCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fuzhi marker makes this a copy; the edit listener below sends edit and know
                // markers plus LabelName instead.
                ActivityCollector.addActivity(IM_MuBan_Details_Activity.this);
                Intent intent = new Intent(mContext.getApplicationContext(), CompileInquiryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("testId", testid);
                bundle.putString("fuzhi", "fuzhi");
                bundle.putString("wenzhen", "1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Edit passes the same testId and wenzhen flag as copy, but adds the edit and know markers
        // and, when present, LabelName in place of the fuzhi marker.
        rlEdit.setOnClickListener(view -> {
            ActivityCollector.addActivity(IM_MuBan_Details_Activity.this);
            Intent intent = new Intent(mContext, CompileInquiryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("testId", testid);
            if (LabelName != null){
                bundle.putString("LabelName",LabelName);
            }
            bundle.putString("wenzhen", "1");
            bundle.putString("edit", "edit");
            bundle.putString("know", "know");
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    @Override
    public void initData() {
        // Without a testId nothing is requested, so the list stays empty and the heading is not
        // set.
        if (testid != null){
            Map<String,String> params = new HashMap<>();
            params.put("testId",""+testid);
            Map<String, String> map = ParamsSignUtils.getParamsSign(params);
            // Posts the testId to fetch the form's options and upload flags; the tag here is the
            // activity.
            PostRequest<BaseResponse<MuBan_Details_Bean>> testIdPost = OkGo.<BaseResponse<MuBan_Details_Bean>>post(AppConstant.URL.IM_MUBAN_DETAILS_LIST1)
                    .params(map)
                    .params(params)
                    .tag(this);
            testIdPost.execute(new DialogCallback<BaseResponse<MuBan_Details_Bean>>(mContext) {
                @Override
                public void onSuccess(Response<BaseResponse<MuBan_Details_Bean>> response) {
                    // When data is null nothing on screen changes.
                    MuBan_Details_Bean data = response.body().data;
                    if (data != null){
                        // Labels "1" to "3" get a fixed themed heading; any other label, or none,
                        // uses the name returned by the server.
                        if (LabelName!=null && LabelName.equals("1")){
                            tvName.setText("智能问诊单-儿童专题");
                        }else if (LabelName!=null && LabelName.equals("2")){
                            tvName.setText("智能问诊单-女性专题");
                        }else if (LabelName!=null && LabelName.equals("3")){
                            tvName.setText("智能问诊单-男性专题");
                        }else {
                            tvName.setText(data.getTestName());
                        }
                        adapter.setState(data.getState());
                        adapter.setNewData(data.getTestOption());
                        // Each flag counts as on only when it equals "1". The branches run from
                        // all three flags down to single flags, so the first match names every
                        // enabled upload type. For example surface "1", tongue "0", other "1"
                        // fails the first three tests and lands on the surface-and-other text.
                        // When no flag is "1", updata_ziliao and tv_content keep their current
                        // state.
                        if (data.getIsSurface().equals("1") && data.getIsTongue().equals("1") && data.getIsOther().equals("1")){
                            updata_ziliao.setVisibility(View.VISIBLE);
                            tv_content.setText("患者可上传舌照、正面照或患部照片、其他资料");
                        }else if (data.getIsSurface().equals("1") && data.getIsTongue().equals("1")){
                            updata_ziliao.setVisibility(View.VISIBLE);
                            tv_content.setText("患者可上传舌照、正面照或患部照片");
                        }else if (data.getIsTongue().equals("1") && data.getIsOther().equals("1")){
                            updata_ziliao.setVisibility(View.VISIBLE);
                            tv_content.setText("患者可上传舌照、其他资料");
                        }else if (data.getIsSurface().equals("1") && data.getIsOther().equals("1")){
                            updata_ziliao.setVisibility(View.VISIBLE);
                            tv_content.setText("患者可上传正面照或患部照片、其他资料");
                        }else if (data.getIsTongue().equals("1")){
                            updata_ziliao.setVisibility(View.VISIBLE);
                            tv_content.setText("患者可上传舌照");
                        }else if (data.getIsSurface().equals("1")){
                            updata_ziliao.setVisibility(View.VISIBLE);
                            tv_content.setText("患者可上传正面照或患部照片");
                        }else if (data.getIsOther().equals("1")){
                            updata_ziliao.setVisibility(View.VISIBLE);
                            tv_content.setText("患者可上传其他资料");
                        }
                    }
                }
            });
        }
    }

    /**
     * Turns a zero-based position into a question label with at least two digits: position 0 gives
     * "Q01", 8 gives "Q09", 9 gives "Q10" and 99 gives "Q100".
     */
    private String setSize(int position) {
        position += 1;
        if (position<10){
            return "Q0" + position;
        }else {
            return "Q" + position;
        }
    }

    /**
     * Builds the list adapter with no data and the footer view, then gives the RecyclerView a
     * vertical LinearLayoutManager with nested scrolling turned off.
     */
    private void initRecycleriew() {
        adapter = new IM_WenZhenDanListAdapter(R.layout.im_wenzhendan_item, null, this);
        adapter.addFooterView(view);
        imageRecyclerView.setAdapter(adapter);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        imageRecyclerView.setHasFixedSize(true);
        imageRecyclerView.setNestedScrollingEnabled(false);
        imageRecyclerView.setAdapter(adapter);
        inflater.inflate(com.cydavio.syrjys.R.layout.item_no_no_data, (ViewGroup) imageRecyclerView.getParent(), false);
    }
    IM_WenZhenDanListAdapter adapter;
    /**
     * Opens a confirmation dialog. Only its right button sends the delete request with testId,
     * type "1", LabelName and the stored doctor id. On success it shows a toast and closes the
     * screen; onError is not overridden, so a failed request leaves the screen open.
     */
    public void DeleteClick(){
        new NoticeDialog.Builder().leftBtnText("取消")
                                .content("确定要删除此问诊单吗？")
                                .rightBtnText("确认删除")
                                .rightClickListener(new NoticeDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        Map<String,String> params = new HashMap<>();
                                        params.put("testId",testid);
                                        params.put("type","1");
                                        params.put("labelName",LabelName);
                                        params.put("doctorId", SPUtils.getSharedStringData(mContext,"id"));
                                        Map<String, String> maps = ParamsSignUtils.getParamsSign(params);
                                        PostRequest<BaseResponse<MuBan_Bean>> mubanlist_delete = OkGo.<BaseResponse<MuBan_Bean>>post(AppConstant.URL.MUBAN_LIST_DELETE)
                                                .params(maps)
                                                .params(params);
                                        mubanlist_delete.execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                                            @Override
                                            public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                                                ToastUitl.showShort("删除成功");
                                                finish();
                                            }
                                        });
                                    }
                                })
                                .build()
                                .show(getSupportFragmentManager());
    }

    /**
     * Does the same as the rlCopy listener in initView: opens CompileInquiryActivity with the
     * fuzhi marker for this testId.
     */
    public void copy(View view) {
        ActivityCollector.addActivity(IM_MuBan_Details_Activity.this);
        Intent intent = new Intent(mContext.getApplicationContext(), CompileInquiryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("testId", testid);
        bundle.putString("fuzhi", "fuzhi");
        bundle.putString("wenzhen", "1");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Offers two share paths in one dialog with its left button hidden: WeChat, or
     * ShareWenZhenActivity given the testId and the heading shown in tvName.
     */
    public void share(View view) {
        new TwoImageDialogContext.Builder()
                .setLeftButtonIsGone(true)
                .rightBtnText("取消分享")
                .setRightTextColor(Color.parseColor("#434649"))
                .onImageClickListener(new TwoImageDialogContext.OnImageClickListener() {
                    @Override
                    public void onClickWeChat() {
                        // Unlike the send button, this order-number request carries no patientId
                        // or serverId.
                        Map<String,String> params = new HashMap<>();
                        params.put("testId",""+testid);
                        params.put("doctorId",SPUtils.getSharedStringData(MyApplication.getContext(),"id"));
                        params.put("manual","1");
                        Map<String, String> maps = ParamsSignUtils.getParamsSign(params);
                        PostRequest<BaseResponse<MubanOrderNoBean>> muban_order_no_post = OkGo.<BaseResponse<MubanOrderNoBean>>post(AppConstant.URL.IM_QUERY_LAST_ORDER_NO).params(maps).params(params).tag(this);
                        muban_order_no_post.execute(new DialogCallback<BaseResponse<MubanOrderNoBean>>(mContext) {
                            @Override
                            public void onSuccess(Response<BaseResponse<MubanOrderNoBean>> response) {
                                // The share goes ahead only when respCode equals 1001; any other
                                // code does nothing.
                                if (response.body().respCode == 1001){
                                    MubanOrderNoBean data = response.body().data;
                                    ShareBean shareBean = new ShareBean();
                                    shareBean.setTitle("医生邀请您填写问诊单");
                                    shareBean.setContent("医生给您发送了问诊单，点击填写后与医生进行沟通。");
                                    shareBean.setImageUrl("");
                                    // The link starts from SHARE_IP with its "/syrjia/" segment
                                    // replaced by "/", then adds the
                                    // syrjiaPatientEnd/inquiriesStart path with the response's
                                    // testId and the doctor id as query parameters.
                                    shareBean.setUrl(AppConstant.URL.SHARE_IP.replace("/syrjia/","/")+"syrjiaPatientEnd/inquiriesStart?testId="+data.getTestId()+"&doctorId="+getDoctorId());
                                    // The drawable id is decoded into the share image later, in
                                    // share(ShareBean, String).
                                    shareBean.setDrawable(R.drawable.old_logo_icon);
                                    showShare(shareBean);
                                }
                            }
                        });
                    }

                    @Override
                    public void onClickPatient() {
                        // Uses the heading currently shown, so after initData it is the
                        // label-based text or the server's form name.
                        ShareWenZhenActivity.startActivity(IM_MuBan_Details_Activity.this,testid,tvName.getText().toString());
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }




    /**
     * Shares only when ClubUtils reports WeChat as installed; otherwise a short toast says the
     * client is missing.
     */
    public void showShare(ShareBean shareBean) {
        if (ClubUtils.isWxInstall(mContext)){
            share(shareBean,Wechat.NAME);
        }else{
            ToastUitl.show("未安装微信客户端",Toast.LENGTH_SHORT);
        }
    }

    /**
     * Fills ShareSDK parameters for a webpage share on the platform named by str. A non-zero
     * drawable id is decoded from the raw resource into a Bitmap and set as image data beside the
     * image URL. The listener only logs the outcome under the tag share, so the screen gives no
     * feedback on success, error or cancel.
     */
    private void share(ShareBean shareBean,String str){
        Platform wechat = ShareSDK.getPlatform(str);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(shareBean.getTitle());
        shareParams.setUrl(shareBean.getUrl());
        shareParams.setText(shareBean.getContent());
        shareParams.setImageUrl(shareBean.getImageUrl());
        if (shareBean.getDrawable()!=0){
            shareParams.setImageData(BitmapFactory.decodeStream(mContext.getResources().openRawResource(shareBean.getDrawable())));
        }
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("share","onError");
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("share","onComplete");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("share","onCancel");
            }
        });
        wechat.share(shareParams);
    }
}
