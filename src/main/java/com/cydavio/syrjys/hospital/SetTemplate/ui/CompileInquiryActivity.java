/*
 * Edits a questionnaire template: a name field in a list header above a list of questions, each
 * typed 1, 2 or 3 (3 being the type that needs no options). Intent extras set the mode; when a
 * testId is given, initData fetches the template, fills the name and list, and copies its fields
 * into wenZhenDanDataBen. The three add buttons and each item's edit action open
 * AddWenZhenDanDanXuanActivity, and onActivityResult appends or replaces the returned question.
 * The save button checks the name, questions and options, then passes the name and bean on to
 * WenZhenDanCreateOkActivity. The testOption list backs the adapter and is shared by every step,
 * and pos carries the edited index from editItem to onActivityResult.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.WenZhenDanListAdapter;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.WenZhenDanDataBen;
import com.cydavio.syrjys.hospital.SetTemplate.fragment.FullyLinearLayoutManager;
import com.cydavio.syrjys.hospital.SetTemplate.utils.ActivityCollector;
import com.cydavio.syrjys.hospital.SetTemplate.utils.RequestCode;
import com.cydavio.syrjys.widgets.NoticeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompileInquiryActivity extends BaseActivity implements WenZhenDanListAdapter.EditItem {

    /**
     * Maximum name length in characters; the text watcher cuts the name back to this, and it
     * equals the LengthFilter(10) set on the same field.
     */
    private int num = 10;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.danxuan)
    TextView danxuan;
    @BindView(R.id.duoxuan)
    TextView duoxuan;
    @BindView(R.id.jianshu)
    TextView jianshu;
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.add_wenzhendan_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    EditText addChufangming;
    ImageView imgClear;
    WenZhenDanListAdapter adapter;
    MuBan_Details_Bean bean;
    String fuzhi = "";   //复制的标志
    String testid;  //模板的id
    String wenzhen = "1";   //1代表问诊单 2代表复诊单
    /**
     * Starts as the shared singleton; initView swaps in a fresh instance when no testId is given,
     * so a new template's edits do not go into the singleton.
     */
    WenZhenDanDataBen wenZhenDanDataBen = WenZhenDanDataBen.getInstance();
    /**
     * Only addSchemeCard appends here, adding the same bean it adds to testOption.
     */
    List<MuBan_Details_Bean.TestOptionBean> list = new ArrayList<>();
    View viewLine;
    String know;
    /**
     * When "1", "2" or "3", the name field is locked and its clear button hidden.
     */
    String LabelName;
    /**
     * When "edit", initData shows a fixed title for labels 1 to 3, and the save step forwards this
     * value along with LabelName.
     */
    String edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_compile_inquiry;
    }



    @Override
    public void initView() {
        // The header is inflated with no parent and added as adapter header at position 0, so
        // adapter positions sit one above indexes in testOption.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_header_webzhendan, null);
        addChufangming = (EditText) inflate.findViewById(R.id.add_chufangming);
        imgClear = inflate.findViewById(R.id.img_clear);
        viewLine = inflate.findViewById(R.id.view_line);
        Intent intent = getIntent();
        // A missing extra leaves its field null; initData relies on that for testid.
        if (intent != null) {
            fuzhi = intent.getStringExtra("fuzhi");
            testid = intent.getStringExtra("testId");
            wenzhen = intent.getStringExtra("wenzhen");
            know = intent.getStringExtra("know");
            LabelName = intent.getStringExtra("LabelName");
            edit = intent.getStringExtra("edit");
        }

        // With no template id, the singleton is cleared and an empty bean is made, so the save
        // check on bean passes without any network load.
        if(TextUtils.isEmpty(testid)){
            WenZhenDanDataBen.getInstance().clearAllData();
            wenZhenDanDataBen = new WenZhenDanDataBen();
            bean = new MuBan_Details_Bean();
        }





        // Must exist before the adapter is built, since the adapter gets this list and both the
        // fetch and onActivityResult add to it.
        testOption = new ArrayList<>();
        // Only "1" and "2" set a title; any other value leaves the layout's text.
        switch (wenzhen) {

            case "1":
                tvTitle.setText("编辑问诊单");
                break;
            case "2":
                tvTitle.setText("编辑复诊单");
                break;
        }

        //LabelName为1、2、3时名称不可编辑
        if (LabelName != null && LabelName.equals("1")) {
            // Read-only for labels 1 to 3; up() later sets the field focusable again.
            addChufangming.setFocusable(false);
            imgClear.setVisibility(View.GONE);
            viewLine.setVisibility(View.INVISIBLE);
        } else if (LabelName != null && LabelName.equals("2")) {
            addChufangming.setFocusable(false);
            imgClear.setVisibility(View.GONE);
            viewLine.setVisibility(View.INVISIBLE);
        } else if (LabelName != null && LabelName.equals("3")) {
            addChufangming.setFocusable(false);
            imgClear.setVisibility(View.GONE);
            viewLine.setVisibility(View.INVISIBLE);
        }


        //点击时弹窗
        imageLeft.setOnClickListener(view -> {

            // Confirming finishes the screen and drops all edits; cancelling only closes the
            // dialog.
            new NoticeDialog.Builder()
                    .leftBtnText("取消")
                    .content("返回后，您的编辑将不会保存")
                    .rightBtnText("确认返回")
                    .rightClickListener(() -> finish())
                    .build()
                    .show(getSupportFragmentManager());

        });


        // The watcher and filters are in place before initData's setText runs, so a fetched name
        // also passes through them and is stored by the watcher.
        editChuFangName();


        // The mode flag picks which value goes to the adapter; no adapter is built for any other
        // value.
        if ("1".equals(wenzhen)) {
            adapter = new WenZhenDanListAdapter(R.layout.wenzhendan_list_detail_item, testOption, this, "1");
        } else if ("2".equals(wenzhen)) {
            adapter = new WenZhenDanListAdapter(R.layout.wenzhendan_list_detail_item, testOption, this, "2");
        }

        adapter.addHeaderView(inflate);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Registers this activity for the editItem and deleteItem callbacks.
        adapter.setEditItem(this);
    }



    private void editChuFangName() {

        addChufangming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the field's own Editable instead of s so the cursor can be read and reset
                // on it.
                Editable editable = addChufangming.getText();
                int len = editable.length();


                // Stores the trimmed name on every change, before the length check; after a cut,
                // the recursive setText stores the shortened name.
                wenZhenDanDataBen.setTestName(s.toString().trim());


                // Example: 12 characters with the cursor at 12 are cut to the first 10, and the
                // cursor is clamped from 12 to 10.
                if (len > num) {
                    ToastUitl.showShort("字数超出限制");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, num);


                    // setText fires this watcher again with length 10, which skips this branch and
                    // ends the recursion.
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
                // The clear button shows only for non-empty text when the label is not 1, 2 or 3.
                if (TextUtils.isEmpty(s.toString())) {
                    imgClear.setVisibility(View.GONE);
                } else if(LabelName!=null&&LabelName.equals("1")||LabelName!=null&&LabelName.equals("2")||LabelName!=null&&LabelName.equals("3")){
                    imgClear.setVisibility(View.GONE);
                }else{
                    imgClear.setVisibility(View.VISIBLE);
                }


            }
        });

        // The character check runs before the 10-character cap.
        addChufangming.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});

    }

    InputFilter inputFilter = new InputFilter() {

        // Matches two surrogate ranges, the U+2600 to U+27FF block, and a set of ASCII and
        // full-width punctuation.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // One match anywhere in the inserted text rejects the whole insertion, so pasting
            // "ab!" adds nothing; a lone space is also rejected, while longer text with spaces
            // passes.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find() || source.equals(" ")) {

                ToastUitl.showShort("不支持输入特殊字符");
                return "";
            }
            // null keeps the inserted text as typed.
            return null;
        }
    };



    @Override
    public void initData() {
        // Only an existing template is fetched; a new one starts with an empty list.
        if (testid != null) {
            Map<String, String> params = new HashMap<>();
            params.put("testId", testid + "");


            // The signature map and the plain parameters are both attached to the POST.
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

            PostRequest<BaseResponse<MuBan_Details_Bean>> baseResponsePostRequest = OkGo.<BaseResponse<MuBan_Details_Bean>>post(AppConstant.URL.MUBAN_LIST_DEFAULT)
                    .params(paramsSign)
                    .params(params);

            baseResponsePostRequest.execute(new DialogCallback<BaseResponse<MuBan_Details_Bean>>(mContext) {
                @Override
                public void onSuccess(Response<BaseResponse<MuBan_Details_Bean>> response) {
                    // Replaces the bean; until this returns for an existing template, bean stays
                    // null and saving is blocked with a "loading" message.
                    bean = response.body().data;
                    if (bean.getTestName() != null) {

                        // In edit mode, labels 1 to 3 show a fixed title instead of the stored
                        // name.
                        if (edit != null && edit.equals("edit")) {
                            if (bean.getLabelName() != null && bean.getLabelName().equals("1")) {
                                addChufangming.setText("智能问诊单-儿童专题");
                            } else if (bean.getLabelName() != null && bean.getLabelName().equals("2")) {
                                addChufangming.setText("智能问诊单-女性专题");
                            } else if (bean.getLabelName() != null && bean.getLabelName().equals("3")) {
                                addChufangming.setText("智能问诊单-男性专题");
                            } else {
                                addChufangming.setText(bean.getTestName() + "");
                            }
                        } else {
                            addChufangming.setText(bean.getTestName() + "");
                        }

                        //LabelName为1、2、3时隐藏清除按钮
                        if (LabelName != null && LabelName.equals("1")) {
                            imgClear.setVisibility(View.GONE);
                        } else if (LabelName != null && LabelName.equals("2")) {
                            imgClear.setVisibility(View.GONE);
                        } else if (LabelName != null && LabelName.equals("3")) {
                            imgClear.setVisibility(View.GONE);
                        } else {
                            imgClear.setVisibility(View.VISIBLE);
                        }


                    }

                    // Copy mode blanks the id so the source template's id is not carried into the
                    // saved data.
                    if ("fuzhi".equals(fuzhi)) {
                        wenZhenDanDataBen.setId("");
                    } else {
                        wenZhenDanDataBen.setId(bean.getId() + "");

                    }
                    wenZhenDanDataBen.setIsDoctor(bean.getIsDoctor());
                    wenZhenDanDataBen.setIsOther(bean.getIsOther());
                    wenZhenDanDataBen.setIsSurface(bean.getIsSurface());
                    wenZhenDanDataBen.setIsTongue(bean.getIsTongue());
                    wenZhenDanDataBen.setOtherName(bean.getOtherName());
                    wenZhenDanDataBen.setTestName(bean.getTestName());
                    wenZhenDanDataBen.setTestOption(bean.getTestOption());

                    List<MuBan_Details_Bean.TestOptionBean> testOptionBeanList = bean.getTestOption();
                    // Adds the fetched questions to the list the adapter shows; getData later sets
                    // the adapter's list on wenZhenDanDataBen.
                    testOption.addAll(testOptionBeanList);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                }
            });
        }
    }

    /**
     * Empties the name, then up() refocuses the field and opens the keyboard, even if it was
     * locked.
     */
    public void clear(View view) {
        addChufangming.setText("");



        up();
    }

    @OnClick({R.id.danxuan, R.id.duoxuan, R.id.jianshu, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each add button opens the editor with a blank question of type 1, 2 or 3 under the
            // same request code; the result is appended at the 1101 branch.
            case R.id.danxuan:
                MuBan_Details_Bean.TestOptionBean danxaunbean = new MuBan_Details_Bean.TestOptionBean();
                danxaunbean.setOptionType(1);
                Intent intent = new Intent(this, AddWenZhenDanDanXuanActivity.class);
                intent.putExtra("editBean", danxaunbean);
                startActivityForResult(intent, RequestCode.duoxuan);
                break;
            case R.id.duoxuan:
                MuBan_Details_Bean.TestOptionBean duoxuanbean = new MuBan_Details_Bean.TestOptionBean();
                duoxuanbean.setOptionType(2);
                Intent intent1 = new Intent(this, AddWenZhenDanDanXuanActivity.class);
                intent1.putExtra("editBean", duoxuanbean);
                startActivityForResult(intent1, RequestCode.duoxuan);
                break;
            case R.id.jianshu:
                MuBan_Details_Bean.TestOptionBean jianshubean = new MuBan_Details_Bean.TestOptionBean();
                jianshubean.setOptionType(3);
                Intent intent2 = new Intent(this, AddWenZhenDanDanXuanActivity.class);
                intent2.putExtra("editBean", jianshubean);
                startActivityForResult(intent2, RequestCode.duoxuan);
                break;
            case R.id.tv_right:

                // Checks the untrimmed text, so a name of only spaces passes here and is trimmed
                // later.
                if (TextUtils.isEmpty(addChufangming.getText().toString())) {
                    ToastUitl.showShort("请输入问诊单名称");
                    up();
                    return;
                }


                // Called before any check below, so it runs even when saving is refused.
                ActivityCollector.addActivity(this);
                // Copies the adapter's current list into wenZhenDanDataBen so the checks below see
                // deletes and edits.
                getData();
                List<MuBan_Details_Bean.TestOptionBean> testOption = wenZhenDanDataBen.getTestOption();
                if (testOption.size() > 0) {
                    for (int i = 0; i < testOption.size(); i++) {
                        MuBan_Details_Bean.TestOptionBean testOptionBean = testOption.get(i);
                        if (TextUtils.isEmpty(testOptionBean.getTitleName())) {
                            Toast.makeText(this, "您还有未输入的题目", Toast.LENGTH_SHORT).show();
                            return;
                        } else {

                            // Type 3 questions need no options, so only their title is checked.
                            if (testOptionBean.getOptionType() == 3) {
                                continue;
                            }
                            List<MuBan_Details_Bean.TestOptionBean.OptionsBean> options = testOptionBean.getOptions();

                            // Choice questions need at least one option, and every option needs a
                            // name.
                            if (options.size() < 1) {
                                Toast.makeText(this, "请至少添加一个选项", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            for (int i1 = 0; i1 < options.size(); i1++) {
                                MuBan_Details_Bean.TestOptionBean.OptionsBean optionsBean = options.get(i1);
                                if (TextUtils.isEmpty(optionsBean.getOptionName())) {
                                    Toast.makeText(this, "您还有未输入的选项", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    ToastUitl.showShort("请至少添加一个问题");
                    return;
                }


                Intent intent3 = new Intent(this, WenZhenDanCreateOkActivity.class);
                if (wenZhenDanDataBen != null) {
                    // bean is null only while an existing template is still loading.
                    if (bean == null) {
                        ToastUitl.showShort("数据加载中，请稍候");
                        return;
                    }
                    bean.setTestOption(wenZhenDanDataBen.getTestOption());
                }


                // Trims, then removes newlines, carriage returns and percent signs.
                String name = addChufangming.getText().toString().trim().replaceAll("\n", "").replaceAll("\r", "").replaceAll("%", "");

                Bundle bundle = new Bundle();

                bundle.putString("name", name);
                bundle.putSerializable("MuBan_Details_Bean", bean);
                bundle.putString("wenzhen", wenzhen);
                bundle.putString("know", know);


                // Label and edit flag go on only when the label is known and the screen is in edit
                // mode.
                if (LabelName != null&&"edit".equals(edit)) {
                    bundle.putString("LabelName", LabelName);
                    bundle.putString("edit", edit);

                }


                intent3.putExtras(bundle);
                startActivity(intent3);
                break;
        }
    }

    /**
     * 对输入框强制获得焦点,并弹出软键盘
     */
    private void up() {
        //对输入框强制获得焦点
        addChufangming.setFocusable(true);
        // Needed because setFocusable(false) in initView also turned off focus in touch mode.
        addChufangming.setFocusableInTouchMode(true);
        addChufangming.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(addChufangming, 0);
    }


    /**
     * Index in testOption of the question being edited; set by editItem and used when the 1102
     * result comes back.
     */
    private int pos;
    private List<MuBan_Details_Bean.TestOptionBean> testOption;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1101 after an add appends the returned question; request code 1 with 1102 replaces the
        // item at pos.
        if (requestCode == RequestCode.duoxuan && resultCode == 1101) {

            MuBan_Details_Bean.TestOptionBean testOptionBean = ((MuBan_Details_Bean.TestOptionBean) (data != null ? data.getSerializableExtra("testOptionBean") : null));
            testOption.add(testOptionBean);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 1 && resultCode == 1102) {
            MuBan_Details_Bean.TestOptionBean testOptionBean = ((MuBan_Details_Bean.TestOptionBean) (data != null ? data.getSerializableExtra("testOptionBean") : null));

            testOption.set(pos, testOptionBean);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Adds a blank question of the given type to testOption and list.
     */
    void addSchemeCard(int type) {

        // Scrolls to the adapter position equal to the old size, which is the last existing
        // question because the header takes position 0.
        recyclerView.scrollToPosition(testOption.size() + 1 - 1);
        MuBan_Details_Bean.TestOptionBean bean = new MuBan_Details_Bean.TestOptionBean();
        bean.setOptionType(type);
        testOption.add(bean);
        list.add(bean);
        // Example: with 2 questions, the new one sits at index 2 and size becomes 3, which is its
        // adapter position after the header.
        this.adapter.notifyItemInserted(testOption.size());


    }

    //编辑
    @Override
    public void editItem(int pos1, MuBan_Details_Bean.TestOptionBean bean) {
        // Adapter positions include the header, so position 1 maps to index 0.
        pos = pos1 - 1;
        Intent intent = new Intent(this, AddWenZhenDanDanXuanActivity.class);
        intent.putExtra("editBean", bean);
        intent.putExtra("edit", "edit");

        // Request code 1 pairs with the 1102 branch in onActivityResult.
        startActivityForResult(intent, 1);

    }

    //删除
    @Override
    public void deleteItem(int pos, MuBan_Details_Bean.TestOptionBean testOptionBean) {

        NoticeDialog.Builder builder = new NoticeDialog.Builder();
        NoticeDialog dialog = builder.leftBtnText("取消")
                .content("确认要删除此问题吗？")
                .rightBtnText("确认删除")
                .rightClickListener(new NoticeDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {

                        // Removes by object, not by position, and only after the user confirms.
                        adapter.getData().remove(testOptionBean);
                        adapter.notifyDataSetChanged();
                    }
                }).build();

        dialog.show(getSupportFragmentManager());

    }

    /**
     * 获取数据
     */
    private void getData() {
        // adapter is null only when wenzhen was neither "1" nor "2".
        if (adapter != null) {
            List<MuBan_Details_Bean.TestOptionBean> testOptions = adapter.getData();

            wenZhenDanDataBen.setTestOption(testOptions);
            Log.d("aa", "wenZhenDanDataBen.getTestOption(): " + testOptions);
        }
    }
}
