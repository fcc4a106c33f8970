/*
 * Lets a doctor set up one clinic session and post it to the server. The hospital, date and ids
 * come from the launching intent. The hospital, time slot and repeat pattern are picked in other
 * screens. Those screens report back through onActivityResult, which updates the fields zzState,
 * repeatWay, zidingyi, yiyuan and yiyuanId along with their labels. setData later reads the same
 * fields, so the last pick is what gets sent. Saving runs from the title bar button to a
 * confirmation dialog to setData, and the activity closes only when the request succeeds.
 */
package com.cydavio.syrjys.hospital.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.ZuoZhen_Bianji_Bean;
import com.cydavio.syrjys.personal.ui.SelectHospitalActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class Hospital_ZuoZhen_Add_Activity extends BaseActivity {
    @BindView(R.id.hospital_zuozhen_add)
    NormalTitleBar titleBar;
    @BindView(R.id.zuozhen_nianyueri)
    TextView zuozhenNianyueri;
    @BindView(R.id.zuozhen_zuozhendidian)
    TextView zuozhenZuozhendidian;
    @BindView(R.id.zuozhen_zuozhenshiduan)
    TextView zuozhenZuozhenshiduan;
    @BindView(R.id.zuozhen_chongfufangshi)
    TextView zuozhenChongfufangshi;
    @BindView(R.id.zuozhen_zuozhenfei)
    EditText zuozhenZuozhenfei;
    @BindView(R.id.zuozhen_haoyuanshezhi)
    EditText zuozhenHaoyuanshezhi;
    @BindView(R.id.hospital_zuo_zhen_add_activity)
    LinearLayout hospitalZuoZhenAddActivity;
    @BindView(R.id.zuozhen_search)
    RelativeLayout zuozhenSearch;
    @BindView(R.id.zuozhen_shiduan)
    RelativeLayout zuozhenShiduan;
    @BindView(R.id.zuozhen_chongfu)
    RelativeLayout zuozhenChongfu;
    private String zzDate;
    private String doctorId;
    private String zzDates;
    private String StartTime = "";
    private String EndTime = "";
    private String yiyuan;
    private String yiyuanId;
    private String price;
    /**
     * Time-slot code sent to the server; it starts at "0", which onActivityResult shows as a
     * morning session, and stays so if the slot screen is never used.
     */
    private String zzState = "0";
    /**
     * Repeat-pattern code, starting at "0", which the label mapping shows as never repeating.
     */
    private String repeatWay = "0";
    /**
     * Custom day list, filled only when the repeat screen returns code "4"; setData sends it as
     * zzDates.
     */
    private String zidingyi = "";
    private String day="";
    private String ids;
    private String haoshu;


    @Override
    public int getLayoutId() {
        return R.layout.hospital_zuo_zhen_add_activity;
    }

    @Override
    public void initView() {
        // The logged-in doctor's id is read from shared preferences under key "id" and sent as
        // doctorId by setData.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        Intent intent = getIntent();
        if (intent != null) {
            yiyuan = intent.getStringExtra("yiyuan");
            yiyuanId = intent.getStringExtra("yiyuanId");
            zuozhenZuozhendidian.setText(yiyuan);
            // zzDate is the value posted to the server and handed to the repeat screen, while
            // zzDates is only shown in the date label.
            zzDate = intent.getStringExtra("zzDate");
            zzDates = intent.getStringExtra("zzDates");
            ids = intent.getStringExtra("id");
            zuozhenNianyueri.setText("" + zzDates);
        }

        titleBar.setTitleText("坐诊信息");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Place and amount must both be non-empty before the confirmation dialog opens; the seat
        // count is not checked.
        titleBar.setRightTitle("保存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price = zuozhenZuozhenfei.getText().toString();

                if (!TextUtils.isEmpty(zuozhenZuozhendidian.getText().toString())) {
                    if (!TextUtils.isEmpty(price)) {
                        showNormalDialog();
                    } else {
                        ToastUitl.showShort("请输入坐诊金额");
                    }
                } else {
                    ToastUitl.showShort("请选择坐诊地点");
                }
            }
        });

    }

    private void showNormalDialog() {
        // A new dialog is built on each save tap, using the app's dialog style.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.hosptial_notice_dialog1, null);
        // 点击屏幕外可取消
        dialog.setCanceledOnTouchOutside(true);
        // 点击返回键可取消
        dialog.setCancelable(true);
        dialog.show();
        // The custom view is set after show() because AlertDialog installs its own layout when
        // first shown and would replace a view set earlier.
        dialog.getWindow().setContentView(view);
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        dialog.getWindow().setLayout(-1, -1);

        TextView tv_fangqi = (TextView) view.findViewById(R.id.notice_fangqi);
        TextView tv_baocun = (TextView) view.findViewById(R.id.notice_baocun);
        TextView tv_content = (TextView) view.findViewById(R.id.hospital_notice_dialog_content);
        tv_fangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.hide();
            }
        });
        tv_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same two checks run again on confirm, so setData is reached only with a
                // place and an amount present.
                dialog.hide();
                price = zuozhenZuozhenfei.getText().toString();
                if (!TextUtils.isEmpty(zuozhenZuozhendidian.getText().toString())) {
                    if (!TextUtils.isEmpty(price)) {
                        setData();
                    } else {
                        ToastUitl.showShort("请输入坐诊金额");
                    }
                } else {
                    ToastUitl.showShort("请选择坐诊地点");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match those started in onViewClicked: 1001 for the time slot, 1002 for
        // the repeat pattern and 1011 for the hospital.
        switch (requestCode) {
            case 1001:
                if (data != null) {
                    // The code is stored even when it is outside 0 to 3, in which case the label
                    // keeps its old text; for example, a returned "2" shows the evening label.
                    zzState = data.getStringExtra("zzState");
                    switch (zzState) {
                        case "0":
                            zuozhenZuozhenshiduan.setText("上午出诊");
                            break;
                        case "1":
                            zuozhenZuozhenshiduan.setText("下午出诊");
                            break;
                        case "2":
                            zuozhenZuozhenshiduan.setText("晚上出诊");
                            break;
                        case "3":
                            zuozhenZuozhenshiduan.setText("全天出诊");
                            break;
                    }
                }
                break;
            case 1002:
                if (data != null) {
                    // Only code "4" also reads the extra "day" into zidingyi; the other codes just
                    // change the label.
                    repeatWay = data.getStringExtra("repeatWay");
                    switch (repeatWay) {
                        case "0":
                            zuozhenChongfufangshi.setText("永不重复");
                            break;
                        case "1":
                            zuozhenChongfufangshi.setText("每天重复");
                            break;
                        case "2":
                            zuozhenChongfufangshi.setText("工作日重复");
                            break;
                        case "3":
                            zuozhenChongfufangshi.setText("每周重复");
                            break;
                        case "4":
                            zidingyi = data.getStringExtra("day");
                            zuozhenChongfufangshi.setText("自定义");
                            break;
                    }
                }
                break;
            case 1011:
                // The hospital screen's choice is read from shared preferences rather than from
                // the result intent, and this runs whatever the resultCode; the label changes only
                // when a name was stored.
                yiyuan = SPUtils.getSharedStringData(this, "cerinfirmary");
                yiyuanId = SPUtils.getSharedStringData(this, "cerinfirmaryid");
                if (!TextUtils.isEmpty(yiyuan)) {
                    zuozhenZuozhendidian.setText("" + yiyuan);
                }
                break;
        }
    }

    @Override
    public void initData() {
        zuozhenZuozhenfei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // 去掉金额开头多余的0
                if (editable.toString().length() > 1 && s.startsWith("0")) {
                    editable.replace(0, 1, "");
                }

            }
        });

    }

    @OnClick({R.id.zuozhen_search, R.id.zuozhen_shiduan, R.id.zuozhen_chongfu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zuozhen_search:
                Bundle mBundle = new Bundle();
                // The hospital selection screen receives type "2" and is started with request code
                // 1011.
                mBundle.putString("type", "2");
                startActivityForResult(SelectHospitalActivity.class, mBundle, 1011);
                break;
            case R.id.zuozhen_chongfu:
                // The repeat screen is given the session date, and its answer comes back under
                // request code 1002.
                startActivityForResult(new Intent(this, Hospital_ZuoZhen_Repetition_Activity.class).putExtra("zzDate", zzDate), 1002);
                break;
            case R.id.zuozhen_shiduan:
                startActivityForResult(new Intent(this, Hospital_ZuoZhen_ShiDuan.class), 1001);
                break;
        }
    }

    public void setData() {
        String returnFee = zuozhenZuozhenfei.getText().toString().trim();
        Map<String, String> data = new HashMap<>();
        data.put("doctorId", doctorId);
        data.put("zzState", "" + zzState); // 坐诊状态（0-上午，1-下午，2-晚上，3-全天）
        data.put("id", "");
        data.put("zzDate", "" + zzDate); // 坐诊日期
        data.put("infirmaryId", "" + yiyuanId); // 坐诊医院id
        data.put("price", "" + price);// 金额
        data.put("num", zuozhenHaoyuanshezhi.getText().toString());// 号源数量
        data.put("repeatWay", "" + repeatWay); // 重复方式repeatWay(0-永不重复，1-每天,2-工作日）3-每周其它状态为自定义
        data.put("zzDates", "" + zidingyi);// 自定义天数
        // The request carries both the map produced by ParamsSignUtils from these fields and the
        // raw fields themselves.
        Map<String, String> params = ParamsSignUtils.getParamsSign(data);

        OkGo.<BaseResponse<ZuoZhen_Bianji_Bean>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_SET)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .params(data)
                .execute(new JsonCallback<BaseResponse<ZuoZhen_Bianji_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ZuoZhen_Bianji_Bean>> response) {
                        ZuoZhen_Bianji_Bean body = response.body().data;
                        finish();
                    }
                });
    }

}
