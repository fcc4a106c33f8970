/*
 * Lets the user name a consultation template (type "1") or a follow-up template (type "2") before
 * moving on to the screen that edits its questions. initView reads the launch extras, picks the
 * title and hint, and sets up input limits on the name field. initData loads an existing template
 * when a testId was passed and copies its settings into the shared WenZhenDanDataBen holder.
 * onViewClicked then writes the cleaned name into that holder and opens Add_WenZhen1_Activity with
 * the loaded bean and the mode extras. The next screen reads the draft from the holder, so
 * initData has to finish before the click if an existing template is being edited.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.WenZhenDanDataBen;
import com.cydavio.syrjys.hospital.SetTemplate.utils.ActivityCollector;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Add_WenZhenDan1_Activity extends BaseActivity {
    @BindView(R.id.wenzhendan1_titleBar)
    NormalTitleBar wenzhendan1TitleBar;
    @BindView(R.id.add_wenzhendan)
    ImageView addWenzhendan;
    @BindView(R.id.add_chufangming)
    EditText addChufangming;
    @BindView(R.id.add_chufang_xia)
    TextView addChufangXia;
    @BindView(R.id.add_wenzhendan1_activity)
    LinearLayout addWenzhendan1Activity;
    /**
     * Character cap used by the TextWatcher below; input beyond this length is cut back to the
     * first num characters.
     */
    private int num = 30;
    String testid;
    String know;
    String fuzhi = "";
    /**
     * Starts as the process-wide singleton, but initView swaps in a separate instance when no
     * testId is given.
     */
    WenZhenDanDataBen wenZhenDanDataBen = WenZhenDanDataBen.getInstance();
    MuBan_Details_Bean bean;
    /**
     * Screen mode: "1" and "2" choose the title and hint in initView and are passed on to the next
     * screen.
     */
    String wenzhen = "1";


    @Override
    public int getLayoutId() {
        return R.layout.add_wenzhendan1_activity;
    }

    @Override
    public void initView() {

        Intent intent = getIntent();

        if (null != intent) {
            fuzhi = intent.getStringExtra("fuzhi");
            testid = intent.getStringExtra("testId");
            wenzhen = intent.getStringExtra("wenzhen");
            know = intent.getStringExtra("know");
        }

        // A new template (no testId) clears the singleton's old draft and then uses a fresh object
        // in this field, so the field no longer refers to getInstance().
        if (TextUtils.isEmpty(testid)) {
            WenZhenDanDataBen.getInstance().clearAllData();
            wenZhenDanDataBen = new WenZhenDanDataBen();
        }


        // A null extra is mapped to "" so the switch cannot throw; any value other than "1" or "2"
        // keeps the title and hint from the layout.
        switch (wenzhen == null ? "" : wenzhen) {
            case "1":
                wenzhendan1TitleBar.setTitleText("问诊单");
                addChufangming.setHint("点击添加问诊单");
                break;
            case "2":
                wenzhendan1TitleBar.setTitleText("复诊单");
                addChufangming.setHint("点击添加复诊单");
                break;
            default:
                break;
        }

        wenzhendan1TitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addChufangming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = addChufangming.getText();
                int len = editable.length();
                // Example: with num 30 and 35 characters and the cursor at 33, the text becomes
                // the first 30 characters and the cursor is clamped to 30, so setSelection never
                // gets an index past the end.
                if (len > num) {
                    ToastUitl.showShort("字数超出限制");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, num);
                    // setText calls this watcher again, but the shortened text is no longer over
                    // num, so the call does not loop.
                    addChufangming.setText(newStr);
                    editable = addChufangming.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The character filter runs first and the LengthFilter(20) runs second, so each insert
        // must pass both; this cap is lower than num.
        addChufangming.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
    }

    @Override
    public void initData() {
        // Only a null testId skips the request; an empty string still sends a load request.
        if (testid != null) {

            Map<String, String> param = new HashMap<>();
            param.put("testId", "" + testid);
            // The signed map and the raw parameters are both added to the same POST.
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(param);

            PostRequest<BaseResponse<MuBan_Details_Bean>> post =
                    OkGo.<BaseResponse<MuBan_Details_Bean>>post(AppConstant.URL.MUBAN_LIST_DEFAULT)
                            .params(paramsSign)
                            .params(param);
            post.execute(new DialogCallback<BaseResponse<MuBan_Details_Bean>>(mContext) {

                @Override
                public void onSuccess(Response<BaseResponse<MuBan_Details_Bean>> response) {

                    bean = response.body().data;
                    addChufangming.setText("" + bean.getTestName());
                    //承载模板数据
                    if ("fuzhi".equals(fuzhi)) {
                        wenZhenDanDataBen.setId("");
                    } else {
                        wenZhenDanDataBen.setId("" + bean.getId());
                    }
                    wenZhenDanDataBen.setIsDoctor(bean.getIsDoctor());
                    wenZhenDanDataBen.setIsOther(bean.getIsOther());
                    wenZhenDanDataBen.setIsSurface(bean.getIsSurface());
                    wenZhenDanDataBen.setIsTongue(bean.getIsTongue());
                    wenZhenDanDataBen.setOtherName(bean.getOtherName());
                    // Trims the shown name and removes newline, carriage-return and percent
                    // characters before storing it.
                    String trimname = addChufangming.getText().toString().trim();
                    trimname = trimname.replaceAll("\n", "");
                    trimname = trimname.replaceAll("\r", "");
                    trimname = trimname.replaceAll("%", "");
                    if (!"".equals(trimname)) {
                        wenZhenDanDataBen.setTestName(trimname);
                    }
                    wenZhenDanDataBen.setTestName(bean.getTestName());
                    wenZhenDanDataBen.setTestOption(bean.getTestOption());

                }
            });

        }


    }

    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]|[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find() || source.equals(" ")) {
                ToastUitl.showShort("不支持输入特殊字符");

                return "";
            }
            return null;
        }
    };


    @OnClick(R.id.add_chufang_xia)
    public void onViewClicked() {
        // Only an empty field is refused; the input filter has already blocked single-space
        // inserts.
        if (!"".equals(addChufangming.getText().toString())) {
            Intent intent = new Intent(this, Add_WenZhen1_Activity.class);
            // For a new template the name also goes into the singleton, because in that case the
            // field holds a different object.
            if (TextUtils.isEmpty(testid)) {
                String trimname = addChufangming.getText().toString();
                trimname = trimname.replaceAll("\n", "");
                trimname = trimname.replaceAll("\r", "");
                trimname = trimname.replaceAll("%", "");
                WenZhenDanDataBen.getInstance().setTestName(trimname);
            }
            // Registers this screen with ActivityCollector before the next screen starts.
            ActivityCollector.addActivity(this);
            String trimname = addChufangming.getText().toString();
            trimname = trimname.replaceAll("\n", "");
            trimname = trimname.replaceAll("\r", "");
            trimname = trimname.replaceAll("%", "");
            wenZhenDanDataBen.setTestName(trimname);
            // bean is still null for a new template, or when the load request has not yet
            // returned.
            intent.putExtra("MuBan_Details_Bean", bean);
            Bundle bundle = new Bundle();
            bundle.putString("wenzhen", wenzhen);
            bundle.putString("know",know);
            intent.putExtras(bundle);
            startActivity(intent);

        } else {
            Toast.makeText(this, "请输入处方名", Toast.LENGTH_SHORT).show();
        }
    }

    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" "))
                return "";
            return null;
        }
    };

}
