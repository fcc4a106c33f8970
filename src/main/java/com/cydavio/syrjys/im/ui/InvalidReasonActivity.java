/*
 * Lets a doctor void a conditioning plan by choosing one cancellation reason from a
 * server-supplied list, or typing a free-text one, and posting it. initView copies the Intent
 * extras and sets up the list. initData fetches the reasons and appends a local "其他" entry at the
 * end. The inner adapter keeps at most one row selected and writes typed text into qitaYuanYin. On
 * confirm, onViewClicked turns the selection into yuanyin, and xiuGaiYf submits it and finishes
 * with result code 1002 on success.
 */
package com.cydavio.syrjys.im.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ResultBean;
import com.cydavio.syrjys.personal.bean.InvalidReasonBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvalidReasonActivity extends BaseActivity {

    @BindView(R.id.zuofei_titleBar)
    NormalTitleBar zuofeiTitleBar;
    @BindView(R.id.zuofei_recycview)
    RecyclerView zuofeiRecycview;
    @BindView(R.id.zuofei_cancle)
    Button zuofeiCancle;
    @BindView(R.id.zuofei_ok)
    Button zuofeiOk;
    private InvalidReasonAdapter adapter;
    private String patientId;//患者的Id
    private String receipeOrderNo;//调理方案的编号
    private String orderNo;
    private String qitaYuanYin = "";//其他原因输入
    private String yuanyin = "";//最终被选中的原因；
    private String name;
    private String gender;
    private String age;

    /**
     * Copies the Intent extras into fields. The cancel button later forwards orderNo, name, gender
     * and age, and xiuGaiYf sends receipeOrderNo, so a missing extra is passed on as null. A click
     * anywhere on the title bar closes the screen.
     */
    @Override
    public void initView() {
        patientId = getIntent().getStringExtra("patientId");
        receipeOrderNo = getIntent().getStringExtra("receipeOrderNo");
        orderNo = getIntent().getStringExtra("orderNo");
        name = getIntent().getStringExtra("name");
        gender = getIntent().getStringExtra("gender");
        age = getIntent().getStringExtra("age");
        zuofeiTitleBar.setTitleText("作废调理方案");
        zuofeiTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvalidReasonActivity.this.finish();
            }
        });
        initRecycleriew();
    }

    private void initRecycleriew() {
        // The adapter starts with no data; rows appear only after initData's request succeeds and
        // calls setNewData.
        adapter = new InvalidReasonAdapter(R.layout.item_inbalid_reason, null);
        zuofeiRecycview.setAdapter(adapter);
        zuofeiRecycview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        zuofeiRecycview.setAdapter(adapter);
    }

    @Override
    public void initData() {
        //获取作废原因
        Map<String, String> map = new HashMap<>();
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<List<InvalidReasonBean>>> params = OkGo.<BaseResponse<List<InvalidReasonBean>>>post(AppConstant.URL.ONVALID_REASON)
                .params(paramsSign)
                .params(map);
        params.execute(new JsonCallback<BaseResponse<List<InvalidReasonBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<InvalidReasonBean>>> response) {
                // Rows are shown only when respCode is 1001; any other code leaves the list empty
                // with no message.
                if (1001 == response.body().respCode) {
                    List<InvalidReasonBean> data = response.body().data;
                    // A local "其他" row is appended last. onViewClicked treats the last index as
                    // this free-text option, so it must stay at the end, and convert shows the
                    // text box only for a selected row with exactly this content.
                    InvalidReasonBean bean = new InvalidReasonBean();
                    bean.setSelect(false);
                    bean.setContent("其他");
                    data.add(bean);
                    adapter.setNewData(data);
                }
            }
        });

    }

    /**
     * Posts the chosen reason to void the plan. The server's orderNo field gets receipeOrderNo,
     * not orderNo; doctorId comes from the "id" shared preference; and cancleNote is yuanyin,
     * which onViewClicked has already checked to be non-empty.
     */
    private void xiuGaiYf() {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", receipeOrderNo);
        map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        map.put("cancleNote", yuanyin);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<ResultBean>> params = OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.OK_ONVALID_REASON)
                .params(paramsSign)
                .params(map);
        params.execute(new JsonCallback<BaseResponse<ResultBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                if (1001 == response.body().respCode) {
                    ResultBean data = response.body().data;
                    // Result code 1002 tells the opening screen that the plan was voided. Any
                    // other respCode keeps this screen open and shows the server's respMsg.
                    setResult(1002);
                    finish();
                } else {
                    ToastUitl.show(response.body().respMsg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invalid_reason;
    }

    @OnClick({R.id.zuofei_cancle, R.id.zuofei_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zuofei_cancle:
                // Cancelling opens the plan preview with the same order and patient details, then
                // finishes this screen.
                Intent intent = new Intent(mContext, PreViewToningSolutionsActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("name", name);
                intent.putExtra("gender", gender);
                intent.putExtra("age", age);
                startActivity(intent);
                finish();
                break;
            case R.id.zuofei_ok:
                // Turns the selection into yuanyin. The adapter keeps at most one row selected, so
                // at most one branch assigns. The last row is the appended "其他" entry, so its
                // reason is the trimmed typed text rather than its label. For example, with rows
                // A, B and 其他 and only B selected, yuanyin becomes "B".
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (i == adapter.getData().size() - 1 && adapter.getData().get(i).isSelect()) {
                        //是否选中选项中的最后一个
                        yuanyin = qitaYuanYin;
                    } else {
                        //遍历判断选中选项中的内容
                        if (adapter.getData().get(i).isSelect()) {
                            yuanyin = adapter.getData().get(i).getContent();
                        }
                    }

                }
                // Selecting 其他 with a blank or spaces-only entry gives an empty qitaYuanYin. In
                // that case, or with nothing chosen while yuanyin still has its initial empty
                // value, the toast asks for a reason and nothing is sent.
                if (TextUtils.isEmpty(yuanyin)) {
                    ToastUitl.show("请选择原因", Toast.LENGTH_SHORT);
                } else {
                    xiuGaiYf();
                }
                break;
        }
    }

    /**
     * Binds each reason row: a check box that mirrors the bean's select flag, and an edit box used
     * only by the 其他 row. Selection state lives in the beans of getData(), which onViewClicked
     * reads.
     */
    public class InvalidReasonAdapter extends BaseQuickAdapter<InvalidReasonBean> {

        public InvalidReasonAdapter(int layoutResId, List<InvalidReasonBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final InvalidReasonBean invalidReasonBean) {
            baseViewHolder.setText(R.id.item_ir_cotent, invalidReasonBean.getContent());
            CheckBox checkBox = baseViewHolder.getView(R.id.item_ir_check);
            EditText editText = baseViewHolder.getView(R.id.item_ir_edit);
            checkBox.setChecked(invalidReasonBean.isSelect());
            // The check box and the whole row run the same single-choice toggle. Each then redraws
            // every row, so convert re-applies the checks and the text box visibility.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop reads invalidReasonBean.isSelect() on each pass, after its own row
                    // may already have flipped. Trace, clicking an unselected row 1 of 3: row 0
                    // gets false, row 1 flips to true, row 2 sees true and gets !true = false.
                    // Clicking a selected row 1: row 0 gets false, row 1 flips to false, row 2
                    // gets false, so every row ends unselected.
                    for (int i = 0; i < getData().size(); i++) {
                        //遍历列表数据，如果当前点击的item.isSelect为false，则赋值当前点击的item，并把列表数据全部置为false
                        //判断当前是否点击的是当前item的第{i}个；
                        if (i == baseViewHolder.getPosition()) {
                            getData().get(i).setSelect(!invalidReasonBean.isSelect());
                        } else {
                            if (!invalidReasonBean.isSelect()) {
                                getData().get(i).setSelect(invalidReasonBean.isSelect());
                            } else {
                                getData().get(i).setSelect(!invalidReasonBean.isSelect());
                            }

                        }
                    }
                    notifyDataSetChanged();

                }
            });
            baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < getData().size(); i++) {
                        //遍历列表数据，如果当前点击的item.isSelect为false，则赋值当前点击的item，并把列表数据全部置为false
                        //判断当前是否点击的是当前item的第{i}个；
                        if (i == baseViewHolder.getPosition()) {
                            getData().get(i).setSelect(!invalidReasonBean.isSelect());
                        } else {
                            if (!invalidReasonBean.isSelect()) {
                                getData().get(i).setSelect(invalidReasonBean.isSelect());
                            } else {
                                getData().get(i).setSelect(!invalidReasonBean.isSelect());
                            }
                        }
                    }
                    notifyDataSetChanged();

                }
            });
            // The text box shows only for the selected 其他 row. When a visible box is hidden, its
            // text is also cleared, so selecting the row again starts empty.
            if ("其他".equals(invalidReasonBean.getContent()) && invalidReasonBean.isSelect()) {
                editText.setVisibility(View.VISIBLE);
            } else {
                if (editText.getVisibility() == View.VISIBLE) {
                    editText.setVisibility(View.GONE);
                    editText.setText("");
                }
            }
            // Rejects any inserted text that contains a character in the listed ranges. Returning
            // "" drops the whole insertion, while returning null keeps it unchanged, per the
            // InputFilter contract.
            InputFilter emojiFilter = new InputFilter() {
                Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                    Matcher emojiMatcher = emoji.matcher(source);

                    if (emojiMatcher.find()) {

                        ToastUitl.show("不支持输入表情", Toast.LENGTH_SHORT);

                        return "";

                    }

                    return null;

                }

            };

            // setFilters replaces any filters already on the box, including one created from a
            // layout maxLength attribute.
            editText.setFilters(new InputFilter[]{emojiFilter});
            //编辑框监听
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Keeps the latest typed reason, trimmed, in the activity field that
                    // onViewClicked reads for the 其他 row.
                    qitaYuanYin = editable.toString().trim();
                }
            });

        }
    }
}
