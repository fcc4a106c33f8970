/*
 * Lets a doctor view and edit how one patient is managed: a remark, a blacklist flag and a
 * special-follow flag. initView reads the doctor id from shared preferences and the patient id
 * from the launching intent, then wires the title bar and the two check boxes, whose listeners
 * keep the int fields isback and tebie in step with the boxes. initData posts both ids with a sign
 * parameter, fills the form from the reply and keeps the record id in ID. SetPatient posts ID,
 * both flags and the remark text, then broadcasts a refresh and closes the screen.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_GuanLi_Bean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class Hospital_Patient_GuanLi_Activity extends BaseActivity {
    @BindView(R.id.hospital_patient_guanli_titleBar)
    NormalTitleBar TitleBar;
    @BindView(R.id.patient_guanli_beizhu)
    EditText Beizhu;
    @BindView(R.id.patient_guanli_geimingdan)
    CheckBox heimingdan;
    @BindView(R.id.patient_guanli_tebieguanzhu)
    CheckBox Tebieguanzhu;
    @BindView(R.id.hospital_patient_guanli_activity)
    LinearLayout Guanli;
    Intent intent;
    String patientId;
    private String doctorId;
    int tebie = 0;//是否特别关注（0普通关注，1特别关注）
    int isback = 0;//是否黑名单（0不加入，1加入）
    /**
     * Record id taken from the initData reply; it stays empty if the reply had no data, and
     * SetPatient sends it as it is.
     */
    String ID = "";
    private boolean flag=true;
    private boolean flag1=false;
    /**
     * True only while initData checks the blacklist box from server data, so that check does not
     * open the confirmation dialog.
     */
    private boolean loading=false;
    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        intent = getIntent();
        if (intent != null) {
            // Without an intent patientId stays null and initData sends it that way.
            patientId=intent.getStringExtra("patientId");
        }
        TitleBar.setTitleText("管理");
        // A click anywhere on the title bar closes the screen without saving.
        TitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TitleBar.setRightTitle("完成").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPatient();
            }
        });
        flag=heimingdan.isChecked();
        flag1=!heimingdan.isChecked();
        heimingdan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check made by the user asks for confirmation; unchecking sets isback to 0
                // at once with no dialog.
                if (isChecked && !loading) {
                    final NormalDialog dialog = DialogUtils.showDialog(mContext, " ", "加入黑名单后，此用户将不能直接搜索到您，也无法购买您的服务与您交流，但您仍可以在管理页面中找到此用户");
                    dialog.btnTextColor(Color.BLACK, Color.RED);
                    dialog.setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    // Declining: setChecked(false) fires this listener again with
                                    // isChecked false, which reaches the else branch, so isback
                                    // ends at 0 either way.
                                    dialog.dismiss();
                                    isback=0;
                                    heimingdan.setChecked(false);
                                    flag=false;
                                    flag1=true;
                                }
                            },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                    isback=1;
                                    // The box is already checked, so setChecked(true) changes
                                    // nothing and does not fire the listener again; isback of 1 is
                                    // what marks the patient as blacklisted when saving.
                                    heimingdan.setChecked(true);
                                    flag=true;
                                    flag1=false;
                                }
                            });
                } else {
                    isback=0;//设置黑名单不加入
                }
            }
        });
        Tebieguanzhu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tebie = 1;//特别关注设置
                } else {
                    tebie = 0;
                }
            }
        });
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();               //创建集合对象，将请求参数添加进集合中
        map.put("patientId", patientId);
        map.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);    //通过工具类生成sign参数
        ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.HOSPITAL_PATIENT_GUALI).params(paramsSign)).params(map)).execute(new DialogCallback<BaseResponse<Hospital_Patient_GuanLi_Bean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Patient_GuanLi_Bean>> response) {
                Hospital_Patient_GuanLi_Bean data = response.body().data;
                if (data != null) {
                    ID="" + data.getId();
                    // A remark equal to the literal text "null" is shown as an empty field, the
                    // same as a real null.
                    if (data.getRemarks() != null && !data.getRemarks().equals("null")) {
                        Beizhu.setText("" + data.getRemarks());//备注
                    } else {
                        Beizhu.setText("");//备注
                    }
                    // Values other than 0 or 1 leave the box and isback unchanged.
                    switch (data.getIsBlack()) {
                        case 0:
                            heimingdan.setChecked(false);//黑名单
                            isback=0;
                            break;
                        case 1:
                            // loading wraps setChecked so the listener skips the dialog; it is
                            // reset straight away so later user clicks still ask for confirmation.
                            loading=true;
                            heimingdan.setChecked(true);//黑名单
                            loading=false;
                            isback=1;
                            break;
                    }
                    // Server values other than 0 or 1 leave the special-follow box and tebie as
                    // they were.
                    switch (data.getIsFollow()) {
                        case 0:
                            Tebieguanzhu.setChecked(false);//特别关注
                            tebie=0;
                            break;
                        case 1:
                            Tebieguanzhu.setChecked(true);//特别关注
                            tebie=1;
                            break;
                    }
                }
            }
        });
    }
    public void SetPatient(){
        Map<String, String> map = new HashMap<>();               //创建集合对象，将请求参数添加进集合中
        // Each value is sent as a string, e.g. isback 1 and tebie 0 go out as "1" and "0"; the
        // remark is whatever the field holds now.
        map.put("id", ""+ID);
        map.put("isBlack", ""+isback);
        map.put("remarks", ""+Beizhu.getText().toString());
        map.put("isFollow", ""+tebie);
        // The sign is computed from the finished map, so any parameter added after this line would
        // not be covered by it.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);    //通过工具类生成sign参数
        ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.HOSPITAL_PATIENT_SETGUALI).params(paramsSign)).params(map)).execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                // The broadcast goes out before finish so any receiver registered for this action
                // can reload its patient list.
                Intent refresh = new Intent("HospitalPatient_Refresh_BroadcastReceiver");
                sendBroadcast(refresh);//发送广播
                finish();
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_guanli_activity;
    }

}
