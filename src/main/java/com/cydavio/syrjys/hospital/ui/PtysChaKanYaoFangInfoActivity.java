/*
 * Shows one photo record: a status label chosen by the type extra, the remark, the upload time,
 * and the photos with their count in a nine-image fragment. startActivity puts photoId and type
 * into the intent. initView reads type and looks up the views, and initData then fetches the
 * record, so type is set before getData sends it. The response's comma-separated image URL string
 * becomes a list of ImageItem entries for the fragment.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.QueryPhotosBean;
import com.cydavio.syrjys.hospital.fragment.NineImageFragment;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PtysChaKanYaoFangInfoActivity extends BaseActivity {

    /**
     * Read from the intent, with -1 when absent. It is sent to the server, and the value 4
     * switches the label and shows the extra group.
     */
    private int type;
    private NineImageFragment fg_nine_image;
    private TextView tv_image_count;
    private Group group;
    private TextView tv_time;
    private TextView tv_beizhu;

    public static void startActivity(Context context, String photoId, int type) {
        Intent intent = new Intent(context, PtysChaKanYaoFangInfoActivity.class);
        intent.putExtra("photoId", photoId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        NormalTitleBar normalTitleBar = (NormalTitleBar) findViewById(R.id.toolbar);
        normalTitleBar.setTitleText("查看资料");
        normalTitleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        type = getIntent().getIntExtra("type", -1);
        TextView tv_status = (TextView) findViewById(R.id.tv_status);
        tv_image_count = (TextView) findViewById(R.id.tv_image_count);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);
        if (type == 4) {
            tv_status.setText("患者申请拍方抓药");
            // group is looked up only for type 4; for other types it stays null and keeps the
            // visibility the layout gives it.
            group = (Group) findViewById(R.id.group);
            group.setVisibility(View.VISIBLE);
        } else {
            tv_status.setText("拍照开方");
        }
        // The fragment is declared in the layout, so it is found by id instead of being added in
        // code.
        fg_nine_image = (NineImageFragment) getSupportFragmentManager().findFragmentById(R.id.fg_nine_image);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ptys_cha_kan_yao_fang_info;
    }

    @Override
    public void initData() {
        String photoId = getIntent().getStringExtra("photoId");
        getData(photoId);
    }

    private void getData(String photoId) {
        Map<String, String> bodyParamsMap = new HashMap<>();
        bodyParamsMap.put("photoId", photoId);
        // type is sent as text, for example "4", beside the photo id, and both are included in the
        // signature map.
        bodyParamsMap.put("type", type + "");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(bodyParamsMap);
        OkGo.<BaseResponse<QueryPhotosBean>>post(AppConstant.URL.queryPhotos)
                .params(paramsSign)
                .params(bodyParamsMap)
                .execute(new JsonCallback<BaseResponse<QueryPhotosBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryPhotosBean>> response) {
                        QueryPhotosBean data = response.body().data;
                        tv_beizhu.setText(data.getRemarks());
                        tv_time.setText("上传时间：" + TimeUtil.getCustomTiem(data.getCreateTime(), TimeUtil.dateFormatYMDHMS));
                        String imgUrls = data.getImgUrl();
                        // Example: "a.jpg,b.jpg" splits into two items, which go to the fragment
                        // with a count of 2. An empty or null string shows a count of 0 and leaves
                        // the fragment as it was.
                        if (!TextUtils.isEmpty(imgUrls)) {
                            String[] split = imgUrls.split(",");
                            // String.split drops trailing empty strings, so a string of only
                            // commas gives length 0; the fragment is then not updated and the
                            // count shows 0.
                            if (split.length > 0) {
                                List<ImageItem> imageItems = new ArrayList<>();
                                for (int i = 0; i < split.length; i++) {
                                    ImageItem imageItem = new ImageItem();
                                    // Each URL is used as the item's path as it stands, with no
                                    // trimming.
                                    imageItem.path = split[i];
                                    imageItems.add(imageItem);
                                }
                                fg_nine_image.setImageList(imageItems);
                            }
                            tv_image_count.setText(split.length + "张");
                        } else {
                            tv_image_count.setText("0张");
                        }
                    }
                });
    }
}
