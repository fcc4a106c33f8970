/*
 * Shows card data fetched from the server and lets the user share a screenshot of it. initData
 * calls getDocInfo, which fills the views from a cached JSON copy when offline and always posts a
 * request. A 1001 reply is cached and passed to setData, which sets the name, position, QR image
 * and bottom tip. The share button captures rl_content_container into a bitmap and hands it, with
 * a fixed title and text, to ClubUtils.showShare.
 */
package com.cydavio.syrjys.personal.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mob.tools.utils.BitmapHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @fileName 我的名片
 */
public class Business_CardActivity extends BaseActivity {

    private NormalTitleBar titleBar;
    private TextView business_card_name;
    private TextView business_card_zhiwei;
    private ImageView business_card_erweima;


    /**
     * Filled by setData. docName is null only until setData has run once, and showShareDialog
     * refuses to share while it is empty.
     */
    private String docName;
    private String docUrl;
    private String positionName;
    private String qrCodeUrl;

    //分享截图
    private RelativeLayout rl_content_container;
    private TextView bottom_tips_tv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_card;
    }
    @Override
    public void initView() {
        initId();
        initTitle();
    }

    @Override
    public void initData() {
        getDocInfo();
    }

    private void initTitle() {
        titleBar.setTitleText("我的名片");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightTitle("分享").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a network connection; without one a toast is shown and no dialog
                // opens.
                if(!NetworkUtil.isNetworkAvailable(mContext)){ToastUitl.showCenter("网络拥堵，请稍后再试");return;}
                showShareDialog();
            }
        });
        titleBar.setRightTitleColor(Color.parseColor("#DA0528"));

    }


    private void initId() {
        rl_content_container = (RelativeLayout) findViewById(R.id.rl_content_container);
        titleBar = (NormalTitleBar) findViewById(R.id.business_card_title_bar);
        business_card_name = (TextView) findViewById(R.id.business_card_name);
        business_card_zhiwei = (TextView) findViewById(R.id.business_card_zhiwei);
        business_card_erweima = (ImageView) findViewById(R.id.business_card_erweima);
        bottom_tips_tv = (TextView) findViewById(R.id.bottom_tips_tv);

    }


    private void showShareDialog() {
        if(TextUtils.isEmpty(docName)) { ToastUitl.showShort("服务器返回数据缺失无法分享信息");return;}

        // If capturing the view throws, the error is printed and the share still goes ahead with a
        // null bitmap. The capture uses the container's current size, so it reflects what is on
        // screen when the button is tapped.
        Bitmap bitmap=null;
        try {
            bitmap = BitmapHelper.captureView(rl_content_container, rl_content_container.getWidth(),
                    rl_content_container.getHeight());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        ShareBean shareBean = new ShareBean();

        shareBean.setTitle(docName+ "医生的邀请-示例健康");


        shareBean.setContent("如有需要可随时线上咨询，关注我随时查看健康常识");
        shareBean.shareType = 2;
        shareBean.setBitmap(bitmap);

        ClubUtils.showShare(mContext,shareBean);
    }


    private void getDocInfo() {
        // Offline, the last cached response under YAOQINGHUANZHE is shown first; the request below
        // is still sent either way.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            //不联网下加载本地数据
            String yaoqinghuanzhe = SPUtils.getSharedStringData(mContext, "YAOQINGHUANZHE");
            BusinessCardBean businessCardBean = GsonUtils.parseData(yaoqinghuanzhe, BusinessCardBean.class);
            setData(businessCardBean);
        }
        Map<String, String> params = new HashMap<>();
        // The doctor id is read from shared preferences under "id" and sent together with its
        // signature.
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<BusinessCardBean>>post(AppConstant.URL.QUERY_PERSONAL)
                .params(signParams)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<BusinessCardBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<BusinessCardBean>> response) {

                        // Only respCode 1001 updates the cache and the views; other replies leave
                        // the offline or earlier data in place.
                        if (response.body().respCode == 1001) {
                            BusinessCardBean businessCardBean = response.body().data;
                            //保存本地
                            SPUtils.setSharedStringData(mContext, "YAOQINGHUANZHE", GsonUtils.toJson(businessCardBean));
                            setData(businessCardBean);
                        }
                    }
                });
    }


    private void setData(BusinessCardBean businessCardBean) {
        if (businessCardBean == null) {
            return;
        }
        // Appending "" turns a null getter result into the text "null". A bean with no name gives
        // docName "null", which the check below skips, so the name view keeps its old text.
        docName = businessCardBean.getDocName() + "";
        docUrl = businessCardBean.getDocUrl() + "";
        positionName = businessCardBean.getPositionName() + "";
        businessCardBean.getDepartNames();
        qrCodeUrl = businessCardBean.getQrCodeUrl() + "";

        String illClassNames = businessCardBean.getIllClassNames();
        String infirmaryName = (String) businessCardBean.getInfirmaryName();



        if (docName != null && !docName.isEmpty() && !"null".equals(docName)) {
            if (business_card_name != null) {
                business_card_name.setText(docName + "");
            }
        }
        if (positionName != null && !positionName.isEmpty() && !"null".equals(positionName)) {
            if (business_card_zhiwei != null) {
                business_card_zhiwei.setText(positionName);
            }
        }


        // The QR url is written to shared preferences under minecard and then read back from there
        // for display, with default_png as the placeholder.
        if(!TextUtils.isEmpty(qrCodeUrl) && !qrCodeUrl.equals("null")) {
            SPUtils.setSharedStringData(mContext, "minecard",qrCodeUrl);
            ImageLoaderUtils.display(this, business_card_erweima, SPUtils.getSharedStringData(mContext, "minecard"), R.drawable.default_png);
        }

        if(!TextUtils.isEmpty(illClassNames) && !illClassNames.equals("null") ) {
            showIll(illClassNames);
        }

        // The tip view is made visible only when the bean has a tip, and the text is framed with
        // long dashes on both sides.
        if(!TextUtils.isEmpty(businessCardBean.getBottomTips())) {
            bottom_tips_tv.setVisibility(View.VISIBLE);
            bottom_tips_tv.setText("— " + businessCardBean.getBottomTips() + " —");
        }

    }

    private void showIll(String illClassNames) {
    }


}
