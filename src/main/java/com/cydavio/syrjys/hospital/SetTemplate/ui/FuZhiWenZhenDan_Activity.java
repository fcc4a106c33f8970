/*
 * Lists templates that can be copied into the current question and copies the chosen one on tap.
 * initView reads the optional OptionBean extra, serialising it to JSON with Gson, and reads the
 * string extras type, id, otherName, isTongue and isSurface before calling getDatas. getDatas
 * posts the doctor id, type and id, then shows either a grid of results or a no-data image and
 * text. onItemClick posts the selection together with the stored extras and the JSON, and on
 * success shows a toast and closes the screen.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.FuZhi_WenZhen_Adapter;
import com.cydavio.syrjys.hospital.SetTemplate.bean.FuZhiMuBanBean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FuZhiWenZhenDan_Activity extends BaseActivity implements FuZhi_WenZhen_Adapter.OnItemOnclick {
    @BindView(R.id.fuzhi_wenzhenmoban)
    FillGridView fuzhiWenzhenmoban;
    @BindView(R.id.nodata)
    ImageView nodataImg;
    @BindView(R.id.nodatatv)
    TextView nodataTv;
    @BindView(R.id.fuzhiwenzhendan_title_bar)
    NormalTitleBar fuzhiTitle;
    String doctorId;
    /**
     * Holds the last fetched template list; initView sets it to an empty list when extras exist
     * without an OptionBean, and getDatas overwrites it.
     */
    List<FuZhiMuBanBean> bean;
    FuZhi_WenZhen_Adapter adapter;
    MuBan_Details_Bean.TestOptionBean optionsBean;
    String json;
    String type = "";
    String id = "";
    String otherName = "";
    String isTongue = "";
    String isSurface = "";

    @Override
    public int getLayoutId() {
        return R.layout.fuzhi_wen_zhen_dan_fragment;
    }

    @Override
    public void initView() {
        fuzhiTitle.setTitleText("选择模板");
        fuzhiTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FuZhiWenZhenDan_Activity.this.finish();
            }
        });
        Gson gson = new Gson();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // json stays null when the OptionBean extra is absent, and it is sent as is as the
            // test parameter in onItemClick.
            optionsBean = (MuBan_Details_Bean.TestOptionBean) bundle.getSerializable("OptionBean");
            if (optionsBean != null) {
                json = gson.toJson(optionsBean);
            } else {
                bean = new ArrayList<>();
            }
        }
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        Intent intent = this.getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            // TextUtils.isEmpty covers null and "", so each missing extra becomes "" and these
            // five values are never null when placed in the request maps.
            if (TextUtils.isEmpty(type)) {
                type = "";
            }
            id = intent.getStringExtra("id");
            if (TextUtils.isEmpty(id)) {
                id = "";
            }

            otherName=intent.getStringExtra("otherName");
            if (TextUtils.isEmpty(otherName)) {
                otherName = "";
            }
            isTongue=intent.getStringExtra("isTongue");
            if (TextUtils.isEmpty(isTongue)) {
                isTongue = "";
            }
            isSurface=intent.getStringExtra("isSurface");
            if (TextUtils.isEmpty(isSurface)) {
                isSurface = "";
            }
        } else {
            type = "";
            id = "";
            otherName="";
            isTongue="";
            isSurface="";
        }
        // Loading starts here, once the extras are read; initData is left empty.
        getDatas();

    }

    @Override
    public void initData() {

    }

    public void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("type", type);
        // The intent's id is sent as testId here but as titleId in onItemClick. With intent id
        // "12" and a tapped template whose id is "34", this request carries testId=12 and the copy
        // request carries titleId=12, testId=34.
        map.put("testId", id);
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<FuZhiMuBanBean>>>post(AppConstant.URL.FUZHI_MUBAN)
                .params(signMap)
                .params(map)
                .execute(new JsonCallback<BaseResponse<List<FuZhiMuBanBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<FuZhiMuBanBean>>> response) {
                        // Each successful response replaces bean and builds a fresh adapter; a
                        // null or empty list hides the grid and shows the no-data image and text
                        // instead.
                        bean =  response.body().data;
                        if (bean != null && bean.size() > 0) {
                            fuzhiWenzhenmoban.setVisibility(View.VISIBLE);
                            nodataImg.setVisibility(View.GONE);
                            nodataTv.setVisibility(View.GONE);
                            adapter = new FuZhi_WenZhen_Adapter(FuZhiWenZhenDan_Activity.this, bean);
                            fuzhiWenzhenmoban.setAdapter(adapter);
                            adapter.setOnClickItemListener(FuZhiWenZhenDan_Activity.this);
                            adapter.notifyDataSetChanged();
                        } else {
                            fuzhiWenzhenmoban.setVisibility(View.GONE);
                            nodataImg.setVisibility(View.VISIBLE);
                            nodataTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, FuZhiMuBanBean bean) {
        Map<String, String> map = new HashMap<>();
        // The current id identifies the target as titleId, and the selected template id goes out
        // as testId; the flags and JSON come from the extras read in initView.
        map.put("titleId", id);
        map.put("testId", bean.getId());
        map.put("otherName",otherName);
        map.put("isTongue",isTongue);
        map.put("isSurface",isSurface);
        map.put("test",json);
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<MuBan_Bean>>post(AppConstant.URL.FUZHIDAO_MUBAN)
                .params(signMap)
                .params(map)
                .execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                        // The toast and finish happen only in onSuccess, after the server has
                        // accepted the copy.
                        ToastUitl.showShort("已复制");
                        FuZhiWenZhenDan_Activity.this.finish();
                    }
                });
    }
}
