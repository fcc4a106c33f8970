/*
 * Shows the doctor's business card (name, position, avatar, QR code and hospital name) and shares
 * a screenshot of it. initData calls getDocInfo. When the network is down, getDocInfo first fills
 * the card from JSON cached under "YAOQINGHUANZHE", then in every case posts two signed requests
 * with the stored doctor id. The personal-info response refreshes that cache and the card, and the
 * free-clinic response fills the activity end time and hospital name. The share button captures
 * the content view and hands it to ClubUtils.showShare, but only after setData has set docName.
 */
package com.cydavio.syrjys.personal.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mob.tools.utils.BitmapHelper;

import java.util.HashMap;
import java.util.Map;

public class Yzfw_CardActivity extends BaseActivity {

    private ImageView business_card_title_bar;
    private TextView business_card_name;
    private TextView business_card_zhiwei;
    private ImageView business_card_image;
    private ImageView business_card_erweima;
    private TextView tvHospitalName;
    private TextView fenxiang;

    @Override
    public void initView() {
        // initId must run first because it looks up every view that setData and the share path
        // later use; initTitle currently does nothing.
        initId();
        initTitle();
    }
    /**
     * These values are filled only by setData; docName stays null until then, and showShareDialog
     * checks it.
     */
    private String docUrl;
    private String docName;
    private String qrCodeUrl;
    private String positionName;

    private void initId() {
        business_card_title_bar = findViewById(R.id.business_card_title_bar);
        business_card_title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        business_card_name = findViewById(R.id.business_card_name);
        business_card_zhiwei = findViewById(R.id.business_card_zhiwei);
        business_card_image = findViewById(R.id.business_card_image);
        business_card_erweima = findViewById(R.id.business_card_erweima);
        tvHospitalName = findViewById(R.id.tv_hospital_name);


        fenxiang = findViewById(R.id.fenxiang);
        fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The title bar and share button are GONE while showShareDialog runs its capture,
                // and are made visible again as soon as it returns within the same click.
                business_card_title_bar.setVisibility(View.GONE);
                fenxiang.setVisibility(View.GONE);

                showShareDialog();

                business_card_title_bar.setVisibility(View.VISIBLE);
                fenxiang.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showShareDialog() {
        // 分享
        if (!TextUtils.isEmpty(docName)) {
            Bitmap bitmap = null;
            // Any capture failure, Error included, is caught and leaves bitmap null; the share
            // still goes ahead with a null bitmap.
            try {
                bitmap = BitmapHelper.captureView(findViewById(android.R.id.content), findViewById(android.R.id.content).getWidth(), findViewById(android.R.id.content).getHeight());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ShareBean bean = new ShareBean();
            bean.setTitle(docName + "医生的邀请-上医明家");
            bean.setContent("如有需要可随时线上咨询，关注我随时查看健康常识");
            bean.shareType = 2;
            bean.setBitmap(bitmap);
            ClubUtils.showShare(mContext, bean);
        } else {
            // The toast reports that data from the server is missing, so nothing can be shared.
            ToastUitl.showShort("服务器返回数据缺失无法分享信息");
        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_yzfw_card;
    }

    @Override
    public void initData() {
        getDocInfo();
    }

    private void getDocInfo() {
        // The cached card is shown only when offline, and the requests below are still issued
        // afterwards, so a later success overwrites it.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            String yaoqinghuanzhe = com.cydavio.mylibrary.commonutils.SPUtils.getSharedStringData(mContext, "YAOQINGHUANZHE");
            BusinessCardBean businessCardBean = GsonUtils.parseData(yaoqinghuanzhe, BusinessCardBean.class);
            setData(businessCardBean);
        }
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("doctorId", com.cydavio.mylibrary.commonutils.SPUtils.getSharedStringData(mContext, "id"));
        // The signature is built from the doctorId map, and both maps are posted; the second
        // request repeats this with its own map.
        Map<String, String> sign = ParamsSignUtils.getParamsSign(stringStringMap);
        OkGo.<BaseResponse<BusinessCardBean>>post(AppConstant.URL.QUERY_PERSONAL)
                .params(sign)
                .params(stringStringMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<BusinessCardBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<BusinessCardBean>> response) {
                        // On code 1001 the card JSON is cached before it is displayed, so a later
                        // offline opening shows the latest successful result.
                        if (response.body().respCode == 1001) {
                            BusinessCardBean beanData = response.body().data;
                            com.cydavio.mylibrary.commonutils.SPUtils.setSharedStringData(mContext, "YAOQINGHUANZHE", GsonUtils.toJson(beanData));
                            setData(beanData);
                        }
                    }
                });


        Map<String, String> stringStringMap1 = new HashMap<>();
        stringStringMap1.put("doctorId", com.cydavio.mylibrary.commonutils.SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> signParams1 = ParamsSignUtils.getParamsSign(stringStringMap1);
        OkGo.<BaseResponse<FreeClinicBean>>post(AppConstant.URL.sharingFreeClinic)
                .params(signParams1)
                .params(stringStringMap1)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<FreeClinicBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<FreeClinicBean>> response) {
                        // Returns early once the activity is finishing, so no view lookups or text
                        // updates run on a closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        if (response.body().respCode == 1001) {
                            FreeClinicBean beanData = response.body().data;
                            TextView tvActEndTime = (TextView) findViewById(R.id.skgksk);
                            tvActEndTime.setText("活动结束时间: " + beanData.actEndTime);
                            // The literal string "null" is rejected along with empty text, so the
                            // hospital name in the layout stays as it is in either case.
                            if (!TextUtils.isEmpty(beanData.infirmaryName) && !beanData.infirmaryName.equals("null")) {
                                tvHospitalName.setText(beanData.infirmaryName);
                            }
                        }
                    }
                });
    }


    /**
     * Appending "" turns a null field into the text "null", so each check below rejects both empty
     * strings and "null". For example, a null doctor URL becomes "null", and the avatar is not
     * loaded at all.
     */
    private void setData(BusinessCardBean beanData) {

        docName = beanData.getDocName() + "";
        docUrl = beanData.getDocUrl() + "";
        positionName = beanData.getPositionName() + "";
        qrCodeUrl = beanData.getQrCodeUrl() + "";
        String infirmaryName = (String) beanData.getInfirmaryName();

        if (docName != null && docName.length() != 0 && !"null".equals(docName) && business_card_name != null) {
            business_card_name.setText(docName);
        }
        if (positionName != null && positionName.length() != 0 && !"null".equals(positionName) && business_card_zhiwei != null) {
            business_card_zhiwei.setText(positionName);
        }
        if (!TextUtils.isEmpty(docUrl) && !docUrl.equals("null") && business_card_image != null) {
            ImageLoaderUtils.displayCircle(this, business_card_image, docUrl, R.drawable.head_doctor_default);
        }
        if (!TextUtils.isEmpty(qrCodeUrl) && !qrCodeUrl.equals("null")) {
            ImageLoaderUtils.display(this, business_card_erweima, qrCodeUrl, R.drawable.default_png);
        }
    }

    private void initTitle() {


    }

    /**
     * Holds the free-clinic response fields read in the callback above; getDocInfo reads
     * actEndTime and infirmaryName directly, which Java allows for the private fields of a nested
     * class.
     */
    class FreeClinicBean {
        private String actEndTime;
        private String infirmaryName;
        private String yztName;
    }
}
