package com.cydavio.syrjys.main.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.adapter.ActivityDetailsAdapter;
import com.cydavio.syrjys.main.bean.ActivityDetailsBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动详情：轮播图/广告/开方页的活动（extra "id"），显示活动图、名称和参加活动的商品，点商品进商品详情
 */
public class ActivityDetailsActivity extends BaseActivity {

    private ImageView activityImage;
    private TextView activityName;
    private ActivityDetailsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_details;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("活动详情");
        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activityImage = findViewById(R.id.activity_details_image);
        activityName = findViewById(R.id.activity_details_name);
        ListView listView = findViewById(R.id.activity_details_list);
        adapter = new ActivityDetailsAdapter(mContext, null, R.layout.activity_details_item);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<ActivityDetailsBean>>post(AppConstant.URL.QUERY_MALL_ACTIVITY_DETAIL)
                .params(params)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<ActivityDetailsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ActivityDetailsBean>> response) {
                        ActivityDetailsBean bean = response.body().data;
                        if (bean == null) {
                            return;
                        }
                        activityName.setText(bean.getName());
                        if (!TextUtils.isEmpty(bean.getPicture())) {
                            ImageLoaderUtils.display(mContext, activityImage, bean.getPicture(), R.drawable.default_png);
                        }
                        adapter.setData(bean.getGoods());
                    }
                });
    }
}
