/*
 * Collects three on/off flags for a questionnaire template, keeps them in the WenZhenDanDataBen
 * instance and posts the whole template to the server. initView fills that bean from the intent
 * and from an optional MuBan_Details_Bean extra. Checkbox taps keep the bean's flags in step. The
 * create button checks that something is selected before getdatas builds and sends the request. A
 * successful save closes this screen and calls ActivityCollector.finishActivity.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.WenZhenDanDataBen;
import com.cydavio.syrjys.hospital.SetTemplate.utils.ActivityCollector;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class WenZhenDanCreateOkActivity extends AppCompatActivity {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.checkboxTwo)
    CheckBox checkboxTwo;
    @BindView(R.id.checkbox3)
    CheckBox checkbox3;
    @BindView(R.id.tv_create_ok)
    TextView tvCreateOk;

    /**
     * Template details read from the intent extras; when there are no extras, a new bean with all
     * three flags set to "1" is made instead.
     */
    MuBan_Details_Bean muBan_details_bean;
    /**
     * Read from shared preferences under the key "id" and sent as the doctorId parameter.
     */
    private String doctorId;

    String wenzhen;
    String know;
    String name;
    String LabelName;

    /**
     * Compared with "edit" in getdatas, but only when LabelName is present.
     */
    String edit;

    /**
     * Instance obtained from WenZhenDanDataBen.getInstance; its flags, options, name and id are
     * what getdatas sends.
     */
    WenZhenDanDataBen wenZhenDanDataBen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wen_zhen_dan_create_ok);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        wenZhenDanDataBen = WenZhenDanDataBen.getInstance();
        doctorId = SPUtils.getSharedStringData(WenZhenDanCreateOkActivity.this, "id");

        Intent intent = getIntent();
        if (intent != null) {
            wenzhen = intent.getStringExtra("wenzhen");//问诊单
            know = intent.getStringExtra("know");
            name = intent.getStringExtra("name");
            LabelName = intent.getStringExtra("LabelName");
            edit = intent.getStringExtra("edit");

        }


        // All three boxes start checked; the extras below may uncheck them, and without extras
        // they stay checked.
        checkbox.setChecked(true);
        checkboxTwo.setChecked(true);
        checkbox3.setChecked(true);

        Bundle extras = this.getIntent().getExtras();

        if (extras != null) {
            muBan_details_bean = (MuBan_Details_Bean) extras.getSerializable("MuBan_Details_Bean");
            List<MuBan_Details_Bean.TestOptionBean> testOption = muBan_details_bean.getTestOption();
            // Options and the name reach the bean only on this path; without extras the bean keeps
            // whatever it already held.
            wenZhenDanDataBen.setTestOption(testOption);

            wenZhenDanDataBen.setTestName(name);//问诊单名称

            // A value of "1" checks the box, any other value unchecks it, and null leaves the
            // default check in place. Example: isTongue "2" clears checkbox, while a null
            // isSurface keeps checkboxTwo checked.
            String isTongue = muBan_details_bean.getIsTongue();
            if (isTongue != null) {
                if (isTongue.equals("1")) {
                    checkbox.setChecked(true);
                } else {
                    checkbox.setChecked(false);
                }
            }


            if (muBan_details_bean.getIsSurface() != null) {
                if (muBan_details_bean.getIsSurface().equals("1")) {
                    checkboxTwo.setChecked(true);
                } else {
                    checkboxTwo.setChecked(false);
                }
            }

            if (muBan_details_bean.getIsOther() != null) {
                if (muBan_details_bean.getIsOther().equals("1")) {
                    checkbox3.setChecked(true);
                } else {
                    checkbox3.setChecked(false);
                }
            }
        } else {
            muBan_details_bean = new MuBan_Details_Bean();
            muBan_details_bean.setIsOther("1");
            muBan_details_bean.setIsSurface("1");
            muBan_details_bean.setIsTongue("1");
        }

        // The shared bean takes the flags shown by the checkboxes.
        wenZhenDanDataBen.setIsTongue(checkbox.isChecked() ? "1" : "2");
        wenZhenDanDataBen.setIsSurface(checkboxTwo.isChecked() ? "1" : "2");
        wenZhenDanDataBen.setIsOther(checkbox3.isChecked() ? "1" : "2");
    }

    @OnClick({R.id.tv_right, R.id.checkbox, R.id.checkboxTwo, R.id.checkbox3})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_right:
                finish();
                break;
            // "1" means present and "2" absent. Each tap writes the box's new state to the shared
            // bean.
            case R.id.checkbox:
                // CheckBox flips its own checked state before the click handler runs, so isChecked
                // here already reports the state after the tap.
                if (checkbox.isChecked()) {
                    wenZhenDanDataBen.setIsTongue("1");
                } else {
                    wenZhenDanDataBen.setIsTongue("2");
                }
                break;
            case R.id.checkboxTwo:
                if (checkboxTwo.isChecked()) {
                    wenZhenDanDataBen.setIsSurface("1");
                } else {
                    wenZhenDanDataBen.setIsSurface("2");
                }
                break;
            case R.id.checkbox3:
                if (checkbox3.isChecked()) {
                    wenZhenDanDataBen.setIsOther("1");
                } else {
                    wenZhenDanDataBen.setIsOther("2");
                }
                break;
        }
    }


    @OnClick(R.id.tv_create_ok)
    public void onViewClicked() {
        // The warning appears only when all three flags are "2" and the option list exists but is
        // empty. Example: all boxes unchecked with zero options shows the toast; checking any box,
        // or having a null option list, goes on to getdatas.
        if (wenZhenDanDataBen.getIsOther().equals("2") && wenZhenDanDataBen.getIsSurface().equals("2") && wenZhenDanDataBen.getIsTongue().equals("2")
                && wenZhenDanDataBen.getTestOption() != null && wenZhenDanDataBen.getTestOption().size() == 0) {
            Toast.makeText(this, "请至少添加一项", Toast.LENGTH_SHORT).show();
        } else {
            getdatas();
        }

    }

    public void getdatas() {
        Gson gson = new Gson();
        JSONArray jsonArray = new JSONArray();


        // Gson turns the option list into a JSON string, sent as the test parameter; a null list
        // becomes the text "null".
        String json = gson.toJson(wenZhenDanDataBen.getTestOption());                         //检测项目  问诊单

        LogUtils.d("json", json);


        Map<String, String> params = new HashMap<>();

        // Chooses between testId and labelName. With no LabelName, or a LabelName without "edit",
        // testId is the bean's id. With "edit", getIsDoctor 1 gives an empty labelName and the id
        // as testId; any other value sends LabelName and an empty testId.
        if (LabelName != null) {
            if (edit.equals("edit")) {
                if (wenZhenDanDataBen.getIsDoctor() == 1) {
                    params.put("labelName", "");
                    params.put("testId", wenZhenDanDataBen.getId());
                } else {
                    params.put("labelName", LabelName);
                    params.put("testId", "");
                }
            } else {
                params.put("testId", wenZhenDanDataBen.getId());
            }
        } else {
            params.put("testId", wenZhenDanDataBen.getId());
        }
        params.put("doctorId", doctorId);
        params.put("isSurface", wenZhenDanDataBen.getIsSurface());
        params.put("isTongue", wenZhenDanDataBen.getIsTongue());// 1表示有，2表示无
        params.put("isOther", wenZhenDanDataBen.getIsOther());
        // String concatenation turns a missing wenzhen extra into the text "null" rather than a
        // null value.
        params.put("type", "" + wenzhen);
        params.put("isMandatory", "1");

        params.put("testName", wenZhenDanDataBen.getTestName());
        params.put("test", json);


        // The map returned by ParamsSignUtils.getParamsSign is attached first and the raw params
        // after it, so the request carries both.
        Map<String, String> maps = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<MuBan_Bean>> postRequest = OkGo.<BaseResponse<MuBan_Bean>>post(AppConstant.URL.ADD_MUBAN)
                .params(maps)
                .params(params);

        // Only success is handled here: it shows a toast, closes this screen, then calls
        // ActivityCollector.finishActivity for the screens registered earlier.
        postRequest.execute(new DialogCallback<BaseResponse<MuBan_Bean>>(WenZhenDanCreateOkActivity.this) {
            @Override
            public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                Toast.makeText(WenZhenDanCreateOkActivity.this, "您已成功添加问诊单", Toast.LENGTH_SHORT).show();
                WenZhenDanCreateOkActivity.this.finish();
                ActivityCollector.finishActivity();
            }
        });


    }
}
