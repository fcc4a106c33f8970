/*
 * Loads one consultation schedule entry by the id passed in the launching Intent, shows it as an
 * editable form, and saves changes to it or deletes it through signed OkGo POST requests. The
 * string fields zzState, repeatWay, dates, Dates, yiyuanId and zidingyi hold the values that are
 * sent back. getDatas fills them first from the server response, and onActivityResult then
 * overwrites them with results from the time-slot, repeat and hospital picker screens. Saving goes
 * from the title-bar button to a confirmation dialog to setData. Both save and delete close the
 * screen from their success callbacks.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_Set_Bean;
import com.cydavio.syrjys.hospital.bean.ZuoZhen_Bianji_Bean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑坐诊信息
 */
public class Hospital_ZuoZhen_Set_Activity extends BaseActivity {


    @BindView(R.id.hospital_zuozhen_set)
    NormalTitleBar titleBar;
    @BindView(R.id.zuozhen_set_nianyueri)
    TextView zuozhenNianyueri;
    @BindView(R.id.zuozhen_set_search)
    RelativeLayout zuozhenSearch;
    @BindView(R.id.zuozhen_set_zuozhendidian)
    TextView zuozhenZuozhendidian;
    @BindView(R.id.zuozhen_set_shiduan)
    RelativeLayout zuozhenShiduan;
    @BindView(R.id.zuozhen_set_zuozhenshiduan)
    TextView zuozhenZuozhenshiduan;
    @BindView(R.id.zuozhen_set_chongfu)
    RelativeLayout zuozhenChongfu;
    @BindView(R.id.zuozhen_set_chongfufangshi)
    TextView zuozhenChongfufangshi;
    @BindView(R.id.zuozhen_set_zuozhenfei)
    EditText zuozhenZuozhenfei;
    @BindView(R.id.zuozhen_set_haoyuanshezhi)
    EditText zuozhenHaoyuanshezhi;
    @BindView(R.id.hospital_zuo_zhen_set_activity)
    LinearLayout hospitalZuoZhenAddActivity;
    @BindView(R.id.zuozhen_item_delete)
    TextView zuozhenItemDelete;

    private String StartTime = "";
    private String EndTime = "";
    /**
     * Doctor id read from shared preferences under key "id" in initView; it is a different value
     * from the record id in the id field.
     */
    private String doctorId = "";
    private String yiyuan = "";
    private String yiyuanId = "";
    /**
     * Time-slot code; "0", "1" and "2" are shown as the morning, afternoon and evening labels, and
     * any other value leaves the label unchanged.
     */
    private String zzState = "";
    /**
     * Entry date string exactly as the server returned it; it is sent back as zzDate and handed to
     * the repeat picker.
     */
    private String dates = "";

    /**
     * Cached fee text. The title-bar save check reads this cached value, while the dialog's save
     * button re-reads the EditText before checking again.
     */
    private String price = "";
    private String haoshu = "";
    /**
     * Repeat code "0" to "4"; after a load it holds the server value, and after the repeat picker
     * it holds the picker's value.
     */
    private String repeatWay = "";
    /**
     * Record id from the Intent, used by load, save and delete alike.
     */
    private String id = "";
    /**
     * Days string from the repeat picker's "day" extra, sent as zzDates; it stays empty until the
     * picker returns.
     */
    private String zidingyi = "";
    /**
     * Days string from the server's getDates, or the previous custom selection; it is passed back
     * into the repeat picker under "Dates".
     */
    private String Dates;
    String zzDate;

    @Override
    public int getLayoutId() {
        return R.layout.hospital_zuo_zhen_set_activity;
    }

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        Intent ItemData = getIntent();
        if (ItemData != null) {
            // getStringExtra returns null when the extra is absent; getDatas and setData would
            // then send the text "null" as the id.
            id = ItemData.getStringExtra("id");
        }
        //获取业务数据
        getDatas();

        titleBar.setTitleText("坐诊信息");
        // The listener is set on the whole title-bar view, so a click on it closes the screen
        // without saving.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Hospital_ZuoZhen_Set_Activity.this.finish();
            }
        });
        // Checks run in a fixed order, place first and then the cached price; only when both pass
        // does the confirmation dialog open, otherwise a short toast names the missing field.
        titleBar.setRightTitle("保存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Builds a full-screen confirmation dialog from a custom layout whose two buttons either hide
     * it or run the same checks again and save.
     */
    private void showNormalDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.hosptial_notice_dialog1, null);
        //点击外面消失
        dialog.setCanceledOnTouchOutside(true);
        //可取消
        dialog.setCancelable(true);
        dialog.show();
        // The custom layout is installed after show(), because AlertDialog sets up its own content
        // when first shown; the window is then stretched to fill the screen.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView fangqi = (TextView) view.findViewById(R.id.notice_fangqi);
        final TextView baocun = (TextView) view.findViewById(R.id.notice_baocun);
        TextView noticeDialogContent = (TextView) view.findViewById(R.id.hospital_notice_dialog_content);

        fangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the dialog without saving; the form keeps its edits.
                dialog.hide();

            }
        });
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reading the fee here catches a fee that was cleared after the title-bar check
                // passed on the cached value.
                price = zuozhenZuozhenfei.getText().toString();
                if (!TextUtils.isEmpty(zuozhenZuozhendidian.getText().toString())) {
                    if (!TextUtils.isEmpty(price)) {
                        // The dialog is left open; the activity finishes only when the save
                        // succeeds.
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


    /**
     * Request codes match onViewClicked: 1001 time slot, 1002 repeat, 1003 hospital. resultCode is
     * never checked, so 1001 and 1002 rely on data being null, while 1003 runs on every return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (data != null) {
                    zzState = data.getStringExtra("zzState");
                    // Codes other than "0" to "2" keep the old label, even though zzState now
                    // holds the new code.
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
                    }
                }
                break;
            case 1002:
                if (data != null) {
                    // zidingyi is replaced for every repeat choice, not only the custom one.
                    zidingyi = data.getStringExtra("day");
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
                            zuozhenChongfufangshi.setText("自定义");
                            // Copying the custom days into Dates lets the picker receive this
                            // selection the next time it is opened.
                            Dates = zidingyi;

                            zidingyi = data.getStringExtra("day");
                            break;
                    }
                }
                break;
            case 1003:
                // The hospital name and id are read from shared preferences rather than from the
                // returned Intent.
                yiyuan = SPUtils.getSharedStringData(this, "cerinfirmary");
                yiyuanId = SPUtils.getSharedStringData(this, "cerinfirmaryid");
                // The label changes only for a non-empty name, but yiyuanId takes the stored id
                // either way.
                if (!TextUtils.isEmpty(yiyuan)) {
                    zuozhenZuozhendidian.setText("" + yiyuan);
                }
                break;
        }
    }

    @Override
    public void initData() {

        // Strips one leading zero whenever the fee has more than one character. Example: "05"
        // becomes "5" and a lone "0" stays. The replace fires this watcher again, so "007" goes to
        // "07" and then to "7".
        zuozhenZuozhenfei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (s.toString().length() > 1 && content.startsWith("0")) {
                    s.replace(0, 1, "");
                }
            }
        });

    }


    /**
     * Opens one picker per row with the request code that onActivityResult handles; the title-bar
     * delete uses the separate no-argument overload.
     */
    @OnClick({R.id.zuozhen_set_search, R.id.zuozhen_set_shiduan, R.id.zuozhen_set_chongfu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zuozhen_set_search:
                Bundle bundle = new Bundle();
                bundle.putString("type", "3");
                startActivityForResult(com.cydavio.syrjys.personal.ui.SelectHospitalActivity.class, bundle, 1003);
                break;
            case R.id.zuozhen_set_shiduan:
                Intent shijian = new Intent(this, Hospital_ZuoZhen_ShiDuan.class);
                startActivityForResult(shijian, 1001);
                break;
            case R.id.zuozhen_set_chongfu:
                Intent chongfu = new Intent(this, Hospital_ZuoZhen_Repetition_Activity.class);
                // Passes the entry date and the current days string so the repeat picker receives
                // the entry's current values.
                chongfu.putExtra("zzDate", dates);
                chongfu.putExtra("Dates", Dates);
                startActivityForResult(chongfu, 1002);
                break;
        }
    }


    /**
     * Reads the fee and the number from their EditTexts at call time; every other value comes from
     * the cached fields, where "" + null would produce the text "null".
     */
    public void setData() {

        price = zuozhenZuozhenfei.getText().toString();
        haoshu = zuozhenHaoyuanshezhi.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("zzState", "" + zzState);
        map.put("id", id + "");
        map.put("zzDate", "" + dates);
        map.put("infirmaryId", yiyuanId + "");
        map.put("price", "" + price);
        map.put("num", "" + haoshu);
        map.put("repeatWay", repeatWay);
        map.put("zzDates", "" + zidingyi);

        // Both the map returned by getParamsSign and the raw map are added as request parameters.
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<ZuoZhen_Bianji_Bean>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_SET)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .params(map)
                .execute(new JsonCallback<BaseResponse<ZuoZhen_Bianji_Bean>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ZuoZhen_Bianji_Bean>> response) {
                        // The screen closes only from the success callback.
                        Hospital_ZuoZhen_Set_Activity.this.finish();
                    }
                });
    }

    /**
     * Posts the record id and copies the returned entry into the cached fields and the form; a
     * null data body leaves the form empty.
     */
    public void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + id);
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<Hospital_ZuoZhen_Set_Bean>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_ITEM)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .params(map)
                .execute(new JsonCallback<BaseResponse<Hospital_ZuoZhen_Set_Bean>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<Hospital_ZuoZhen_Set_Bean>> response) {
                        Hospital_ZuoZhen_Set_Bean data = response.body().data;
                        if (data != null) {
                            //日期转换
                            dates=data.getZzDate();
                            // Parses the server date with one pattern and shows it with the other;
                            // on ParseException the date label stays as it was.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy年mm月dd日");
                            SimpleDateFormat formatss = new SimpleDateFormat("yyyy-mm-dd");
                            try {
                                Date date = formatss.parse(dates);
                                zuozhenNianyueri.setText(format.format(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            haoshu = "" + data.getNum();
                            zzState = data.getZzState() + "";
                            zzDate=data.getZzDate().toString();
                            dates = data.getZzDate().toString();

                            repeatWay = data.getRepeatWay();
                            zuozhenZuozhendidian.setText(data.getInfirmaryName() + "");
                            // The price goes through Double and is cut to an int for display.
                            // Example: "120.5" shows as "120". A non-numeric price throws
                            // NumberFormatException.
                            double parstDouble = Double.valueOf(data.getPrice());
                            Dates = "" + data.getDates();
                            zuozhenZuozhenfei.setText((int) parstDouble + "");
                            // Caching the displayed fee lets the title-bar check pass right after
                            // loading.
                            price = zuozhenZuozhenfei.getText().toString();

                            zuozhenHaoyuanshezhi.setText(data.getNum() + "");
                            yiyuanId = data.getInfirmaryId().toString();

                            // Same code-to-label mapping as onActivityResult uses for request
                            // 1001.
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
                            }
                            // Here repeatWay is parsed as an int, whereas onActivityResult
                            // switches on the raw string.
                            switch (Integer.parseInt(data.getRepeatWay())) {
                                case 0:
                                    zuozhenChongfufangshi.setText("永不重复");
                                    break;
                                case 1:
                                    zuozhenChongfufangshi.setText("每天重复");
                                    break;
                                case 2:
                                    zuozhenChongfufangshi.setText("工作日重复");
                                    break;
                                case 3:
                                    zuozhenChongfufangshi.setText("每周重复");
                                    break;
                                case 4:
                                    zuozhenChongfufangshi.setText("自定义");
                                    break;
                            }

                        }
                    }
                });
    }

    @OnClick(R.id.zuozhen_item_delete)
    public void onViewClicked() {
        // The first button only closes the dialog; the second posts the delete.
        NormalDialog d=DialogUtils.showDialog(mContext," ","是否删除坐诊信息");
        d.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                d.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                Map<String, String> params = ParamsSignUtils.getParamsSign(map);
                OkGo.<BaseResponse<ZuoZhen_Bianji_Bean>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_ITEM_DELETE)
                        .cacheMode(CacheMode.NO_CACHE)
                        .params(params)
                        .params(map)
                        .execute(new JsonCallback<BaseResponse<ZuoZhen_Bianji_Bean>>() {
                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ZuoZhen_Bianji_Bean>> response) {
                                Hospital_ZuoZhen_Set_Activity.this.finish();
                            }
                        });
                // The dialog closes right after the request is queued, without waiting for the
                // response; the screen closes only when the delete succeeds.
                d.dismiss();
            }
        });


    }
}
