/*
 * Shows the details of one submitted prescription request passed in as a serialized bean, and for
 * photo requests fetches and displays the uploaded pictures. startActivity packs the bean into the
 * intent, and initView reads it back under the same key. initView then fills in name, gender, age,
 * upload time and a status message chosen by the bean's type, and looks up the nine-image
 * fragment. For type 1 only, initData posts a signed query whose callback splits the returned
 * comma-separated URL string into image items for that fragment.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.hospital.bean.QueryPhotosBean;
import com.cydavio.syrjys.hospital.fragment.NineImageFragment;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PtysWaitKaiFangActivity extends BaseActivity {
    private PtysItemBean ptysItemBean;
    private NineImageFragment fg_nine_image;


    /**
     * The extra key here must match the one initView reads, and the bean must be Serializable
     * because it is read back with getSerializableExtra.
     */
    public static void startActivity(Context context, PtysItemBean ptysItemBean) {
        Intent intent = new Intent(context, PtysWaitKaiFangActivity.class);
        intent.putExtra("ptysItemBean", ptysItemBean);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Every later line reads this bean without a null check, so the activity must be opened
        // with a bean, as startActivity does.
        ptysItemBean = (PtysItemBean) getIntent().getSerializableExtra("ptysItemBean");

        NormalTitleBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleText("处方详情");
        toolbar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(ptysItemBean.getName());

        TextView tv_gender = findViewById(R.id.tv_gender);
        if (!TextUtils.isEmpty(ptysItemBean.getSex())) {
            // A sex of "0" shows 男 and any other non-empty value shows 女; an empty value leaves
            // the layout's own text.
            tv_gender.setText("0".equals(ptysItemBean.getSex()) ? "男" : "女");
        }

        TextView tv_age = findViewById(R.id.tv_age);
        if (!TextUtils.isEmpty(ptysItemBean.getAge())) {
            tv_age.setText(ptysItemBean.getAge() + "岁");
        }


        TextView tv_gender_age = findViewById(R.id.tag2);
        // tag2 is hidden only when name, sex and age are all empty; any one of them keeps it
        // visible.
        if (TextUtils.isEmpty(ptysItemBean.getName())
                && TextUtils.isEmpty(ptysItemBean.getSex())
                && TextUtils.isEmpty(ptysItemBean.getAge())) {
            tv_gender_age.setVisibility(View.GONE);
        } else {
            tv_gender_age.setVisibility(View.VISIBLE);
        }

        TextView tv_time = findViewById(R.id.tv_time);
        tv_time.setText("上传时间:" + TimeUtil.getCustomTiem(ptysItemBean.getCreateTime(), TimeUtil.dateFormatYMDHMS));

        TextView tv_status = findViewById(R.id.tv_status);
        TextView tv_status_info = findViewById(R.id.tv_status_info);
        // Type 1 marks a photo request, whose hint mentions tapping for a larger picture; every
        // other type is shown as a phone request.
        if (ptysItemBean.getType() == 1) {
            tv_status.setText("已拍照开方");
            tv_status_info.setText("* 您已提交拍照开方，平台药师正在处理中，请稍等。点击可查看大图");
        } else {
            tv_status.setText("已电话开方");
            tv_status_info.setText("* 您已提交电话开方，平台药师正在处理中，请稍等。");
        }

        // Kept in a field because the network callback in getData fills this fragment.
        fg_nine_image = (NineImageFragment) getSupportFragmentManager().findFragmentById(R.id.fg_nine_image);
    }

    @Override
    public void initData() {
        // Only type 1 requests query for pictures; for other types no request is sent.
        if (ptysItemBean.getType() == 1) {
            // 拍照开方
            getData(ptysItemBean.getPhotoId());
        }
    }

    private void getData(String photoId) {
        Map<String, String> params = new HashMap<>();
        params.put("photoId", photoId);
        params.put("type", "1");
        // The signature is computed from params as it stands here, and both maps are then posted,
        // so a parameter added to params after this line would not be covered by the signature.
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        OkGo
                .<BaseResponse<QueryPhotosBean>>post(AppConstant.URL.queryPhotos)
                .params(sign)
                .params(params)
                .execute(new JsonCallback<BaseResponse<QueryPhotosBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryPhotosBean>> response) {
                        String imgUrl = response.body().data.getImgUrl();
                        if (!TextUtils.isEmpty(imgUrl)) {
                            // String.split drops trailing empty pieces: "a.jpg,b.jpg," gives two
                            // items, and "," gives an empty array, which the length check below
                            // skips. A leading comma still yields an empty first path.
                            String[] split = imgUrl.split(",");
                            if (split.length > 0) {
                                List<ImageItem> mImageItemList = new ArrayList<>();
                                for (int i = 0; i < split.length; i++) {
                                    ImageItem imageItem = new ImageItem();
                                    imageItem.path = split[i];
                                    mImageItemList.add(imageItem);
                                }
                                // Hands the fragment one ImageItem per URL, with only path set.
                                fg_nine_image.setImageList(mImageItemList);
                            }
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ptys_wait_kai_fang;
    }

}
