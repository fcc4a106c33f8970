/*
 * Lets the user add or remove the qita section of a consultation template, then saves the whole
 * template to the server. initView reads an optional template bean from the intent extras, then
 * reads the object returned by WenZhenDanDataBen.getInstance(), whose isOther flag has the final
 * say on whether the qita panel shows and how addWentiQita is colored. The add and delete handlers
 * write isOther and otherName back into that same object. The save button reads its isOther,
 * isSurface and isTongue flags and its test options to decide whether getdatas posts them. For
 * isOther, "1" shows the panel and "2" hides it.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.WenZhenDanDataBen;
import com.cydavio.syrjys.hospital.SetTemplate.utils.ActivityCollector;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 描述：问诊单   其他  添加
 */
public class Add_WenZhen3_Activity extends BaseActivity {

    @BindView(R.id.yixuan1)
    TextView yixuan1;
    @BindView(R.id.shezhaos)
    ImageView shezhaos;
    @BindView(R.id.yixuan_shezhao)
    TextView yixuanShezhao;
    @BindView(R.id.yixuan3)
    TextView yixuan3;
    @BindView(R.id.add_wenti_qita)
    TextView addWentiQita;
    @BindView(R.id.add_wenzhendan_line1)
    RelativeLayout addWenzhendanLine1;
    @BindView(R.id.wenzhendan_qita)
    TextView wenzhendanQita;
    @BindView(R.id.wenzhendan_line2)
    TextView wenzhendanLine2;
    @BindView(R.id.line23)
    ImageView line23;
    @BindView(R.id.line24)
    TextView line24;
    @BindView(R.id.qita_delete2)
    TextView qitaDelete2;
    @BindView(R.id.qita_guanli)
    TextView qitaGuanli;
    @BindView(R.id.qita_btn2)
    LinearLayout qitaBtn2;
    @BindView(R.id.qita_delete3)
    TextView qitaDelete3;
    @BindView(R.id.qita_fuzhi)
    TextView qitaFuzhi;
    @BindView(R.id.qita_bianji)
    TextView qitaBianji;
    @BindView(R.id.qita_btn3)
    LinearLayout qitaBtn3;
    @BindView(R.id.line11)
    TextView line11;
    @BindView(R.id.baocun_qita)
    TextView baocunQita;
    @BindView(R.id.line6)
    LinearLayout line6;
    @BindView(R.id.add_wen_zhen3_activity)
    RelativeLayout addWenZhen3Activity;
    @BindView(R.id.add_qita_titleBar)
    NormalTitleBar addQitaTitleBar;
    @BindView(R.id.qita)
    RelativeLayout qita;
    @BindView(R.id.wenzhendan3_shangyibu)
    TextView wenzhendan3Shangyibu;

    /**
     * Filled only from the template bean's otherName in initView. The add handler doesn't update
     * it, so the copy screen receives either the bean's value or this empty default.
     */
    String othername = "";

    /**
     * Mirrors the template bean's isOther as "1" or "2". It defaults to "1", so with no bean the
     * switch in initView colors addWentiQita #dfdfdf before the data bean check colors it again.
     */
    String isV = "1";

    WenZhenDanDataBen wenZhenDanDataBen;
    /**
     * Value of the "wenzhen" intent extra. It is sent as the type parameter on save and passed as
     * "type" to the copy screen, and stays null when the extra is absent.
     */
    String wenzhen;

    MuBan_Details_Bean muBan_details_bean;

    @Override
    public int getLayoutId() {
        return R.layout.add_wen_zhen3_activity;
    }

    @Override
    public void initData() {

    }

    /**
     * Read from shared preferences under key "id" in initView and sent as doctorId when saving.
     */
    private String doctorId;

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        Intent intent = getIntent();
        if (intent != null) {
            wenzhen = intent.getStringExtra("wenzhen");

        }
        addQitaTitleBar.setTitleText("问诊单");
        // The listener is set on the whole title bar, so a tap anywhere on it closes the screen.
        addQitaTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // For example, a bean with isOther "1" shows qita and takes its otherName, and isOther "2"
        // hides qita and clears othername. A missing bean or a null isOther leaves the field
        // defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            muBan_details_bean = (MuBan_Details_Bean) bundle.getSerializable("muBan_details_bean");
            if (muBan_details_bean != null) {
                if (muBan_details_bean.getIsOther() != null) {
                    if (muBan_details_bean.getIsOther().equals("1")) {
                        qita.setVisibility(View.VISIBLE);
                        othername = muBan_details_bean.getOtherName();
                        isV = "1";
                        if ("".equals(othername)) {
                            othername = "";
                        }
                    } else {
                        isV = "2";
                        qita.setVisibility(View.GONE);
                        othername = "";
                    }
                }

            }
        }
        // Colors addWentiQita from the bean: #dfdfdf when the section is present, #737373 when it
        // has been removed.
        switch (isV) {
            case "1":
                addWentiQita.setTextColor(Color.parseColor("#dfdfdf"));
                break;
            case "2":
                addWentiQita.setTextColor(Color.parseColor("#737373"));
                break;
        }
        // Whatever the bean said, the data bean's isOther wins here: "2" hides qita and uses
        // #737373, and any other value shows it with #dfdfdf. getIsOther() must return non-null
        // here, or equals throws.
        wenZhenDanDataBen = WenZhenDanDataBen.getInstance();
        if (wenZhenDanDataBen.getIsOther().equals("2")) {
            qita.setVisibility(View.GONE);
            addWentiQita.setTextColor(Color.parseColor("#737373"));
        } else {
            qita.setVisibility(View.VISIBLE);
            addWentiQita.setTextColor(Color.parseColor("#dfdfdf"));
        }


        // qitaGuanli and qitaBianji switch which of the two button rows, qitaBtn2 or qitaBtn3, is
        // visible. Each row's delete button goes to deleteItem.
        qitaGuanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qitaBtn3.setVisibility(View.VISIBLE);
                qitaBtn2.setVisibility(View.GONE);
            }
        });
        qitaBianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qitaBtn3.setVisibility(View.GONE);
                qitaBtn2.setVisibility(View.VISIBLE);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Single handler for the six views wired in Add_WenZhen3_Activity_ViewBinding; it chooses the
     * action by view id.
     */
    @OnClick({R.id.qita_delete2, R.id.add_wenti_qita, R.id.qita_delete3, R.id.qita_fuzhi, R.id.baocun_qita, R.id.wenzhendan3_shangyibu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qita_delete2:
                deleteItem();
                break;
            case R.id.add_wenti_qita:
                // Adds the section back: marks isOther "1" in the data bean, shows qita and uses
                // #dfdfdf, the same state initView sets up for isOther "1".
                addWentiQita.setTextColor(Color.parseColor("#dfdfdf"));
                wenZhenDanDataBen.setOtherName("11");
                wenZhenDanDataBen.setIsOther("1");
                qita.setVisibility(View.VISIBLE);
                isV = "1";
                break;
            case R.id.qita_delete3:
                deleteItem();
                break;
            case R.id.qita_fuzhi:
                // The copy screen gets othername and wenzhen as they stand now, not the data
                // bean's current otherName.
                Intent intent = new Intent(Add_WenZhen3_Activity.this, FuZhiWenZhenDan_Activity.class);
                intent.putExtra("otherName", othername);
                intent.putExtra("type", wenzhen);
                startActivity(intent);
                break;
            case R.id.baocun_qita:
                // Saving is refused only when isOther, isSurface and isTongue are all "2" and the
                // test option list exists and is empty. For example, with isTongue "1" and no
                // options, the request is still sent.
                if (wenZhenDanDataBen.getIsOther().equals("2")
                        && wenZhenDanDataBen.getIsSurface().equals("2") &&
                        wenZhenDanDataBen.getIsTongue().equals("2") &&
                        wenZhenDanDataBen.getTestOption() != null && wenZhenDanDataBen.getTestOption().size() == 0) {
                    Toast.makeText(Add_WenZhen3_Activity.this, "请至少添加一项", Toast.LENGTH_SHORT).show();
                } else {
                    getdatas();
                }
                break;
            case R.id.wenzhendan3_shangyibu:
                finish();
                break;
        }
    }

    public void getdatas() {
        // Builds the request from the data bean's current values, turning the test option list
        // into a JSON string sent under "test".
        Gson gson = new Gson();
        JSONArray jsonArray = new JSONArray();
        String json = gson.toJson(wenZhenDanDataBen.getTestOption());
        LogUtils.d("json", json);

        Map<String, String> params = new HashMap<>();
        params.put("testId", wenZhenDanDataBen.getId());
        params.put("doctorId", doctorId);
        params.put("isSurface", wenZhenDanDataBen.getIsSurface());
        params.put("isTongue", wenZhenDanDataBen.getIsTongue());
        params.put("isOther", wenZhenDanDataBen.getIsOther());
        // String concatenation turns a missing wenzhen into the text "null".
        params.put("type", wenzhen + "");
        params.put("testName", wenZhenDanDataBen.getTestName());
        params.put("test", json);

        // The signature is computed from params, and both maps are added to the post, signature
        // fields first.
        Map<String, String> header = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<MuBan_Bean>>post(AppConstant.URL.ADD_MUBAN)
                .params(header) // 添加签名参数
                .params(params) // 添加post请求参数
                .execute(new DialogCallback<BaseResponse<MuBan_Bean>>(mContext) {
                    // Only success is handled here. This screen finishes and
                    // ActivityCollector.finishActivity() is called as well.
                    @Override
                    public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                        Toast.makeText(Add_WenZhen3_Activity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                        ActivityCollector.finishActivity();
                    }
                });

    }

    /**
     * Asks for confirmation first. The first listener only closes the dialog. The second removes
     * the section by undoing what the add handler set: isOther "2", empty otherName, qita hidden
     * and #737373.
     */
    public void deleteItem() {
        final NormalDialog dialog1 = DialogUtils.showDialog(mContext, " ", "是否确定要删除资料");
        dialog1.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog1.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog1.dismiss();
                        isV = "2";
                        qita.setVisibility(View.GONE);
                        wenZhenDanDataBen.setIsOther("2");
                        wenZhenDanDataBen.setOtherName("");
                        addWentiQita.setTextColor(Color.parseColor("#737373"));
                    }
                });


    }
}
