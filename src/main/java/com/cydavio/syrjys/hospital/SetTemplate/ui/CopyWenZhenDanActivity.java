/*
 * Shows the logged-in doctor's question templates in a list and opens one for copying in
 * CompileInquiryActivity. initView reads the doctor id from shared preferences and attaches an
 * empty adapter. initData then fetches the templates with a signed POST and replaces the adapter's
 * contents. Tapping a row registers this activity with ActivityCollector and launches the editor
 * with the row's id plus copy markers.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.WenZhenDanItemAdapter;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_List_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.utils.ActivityCollector;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopyWenZhenDanActivity extends BaseActivity implements WenZhenDanItemAdapter.OnClickHotItemListener{

    /**
     * Read from shared preferences under the key "id"; getDatas sends it, so initView must set it
     * before initData runs.
     */
    String doctorId;
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private WenZhenDanItemAdapter itemAdapter;
    private MuBan_List_Bean bean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_copy_wen_zhen_dan;
    }

    @Override
    public void initView() {
        //先取到doctorId
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        imageLeft.setOnClickListener(view -> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with null data; the rows are filled later in getDatas.
        itemAdapter = new WenZhenDanItemAdapter(R.layout.item_wen_zhen_dan, null);
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnClickItemListener(this);
    }

    @Override
    public void initData() {
        getDatas();
    }

    /*
     * 获取服务器数据
     * */
    public void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("type", "1");
        // The signature map from ParamsSignUtils and the raw parameters are both attached, so the
        // server receives the fields alongside their signature.
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<MuBan_List_Bean>>post(AppConstant.URL.MUBAN_LIST_GET)
                .params(signMap)
                .params(map)
                .execute(new JsonCallback<BaseResponse<MuBan_List_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<MuBan_List_Bean>> response) {
                        // A null data payload leaves the current rows unchanged; otherwise the
                        // rows are cleared before the interrogation list is added, so repeated
                        // loads never duplicate entries.
                        bean = response.body().data;
                        if (bean != null) {
                            List<MuBan_List_Bean.InterrogationBean> interrogation = bean.getInterrogation();
                            itemAdapter.getData().clear();
                            itemAdapter.addData(interrogation);
                            itemAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (bean != null){
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, MuBan_List_Bean.InterrogationBean bean) {
        // The parameter bean is the tapped row and shadows the field of the same name; this screen
        // is added to ActivityCollector before the editor starts.
        ActivityCollector.addActivity(this);
        Intent intent = new Intent(mContext.getApplicationContext(), CompileInquiryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("testId", bean.getid());
        // The editor receives the tapped template's id as testId, together with fuzhi set to
        // "fuzhi" and wenzhen set to "1".
        bundle.putString("fuzhi","fuzhi");
        bundle.putString("wenzhen","1");
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
