/*
 * Edits the question list of an inquiry template in place. initView makes sure the shared
 * WenZhenDanDataBen has a list and hands that same list to the adapter, so every add, replace or
 * remove here changes the shared data and shows after notifyDataSetChanged. Editing goes out to
 * AddWenZhenDanDanXuanActivity and returns through onActivityResult, told apart by request code;
 * next() checks every question before moving on.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.WenZhenDanListAdapter;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.WenZhenDanDataBen;
import com.cydavio.syrjys.hospital.SetTemplate.utils.ActivityCollector;
import com.cydavio.syrjys.hospital.SetTemplate.utils.RequestCode;
import com.cydavio.syrjys.widgets.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of the old inquiry-template flow, opened by Add_WenZhenDan1_Activity once the
 * template has a name: its questions, kept in the shared WenZhenDanDataBen. A question is added or
 * edited in AddWenZhenDanDanXuanActivity (a new one comes back with 1101, an edited one with
 * 1102). "下一步" goes on to the photo items in Add_WenZhen2_Activity with the loaded template, and
 * Add_WenZhen3_Activity saves the whole template.
 */
public class Add_WenZhen1_Activity extends BaseActivity implements WenZhenDanListAdapter.EditItem {

    /**
     * Kept apart from RequestCode.duoxuan, which is used for new questions, so onActivityResult
     * can tell an edit from an addition.
     */
    private static final int REQUEST_EDIT = 1;

    private WenZhenDanListAdapter adapter;
    /**
     * The shared bean's own question list, so what is added here is what the last step saves.
     */
    private List<MuBan_Details_Bean.TestOptionBean> questions;
    /**
     * The template loaded by the previous step, or null for a new one; handed on to step 2.
     */
    private MuBan_Details_Bean muBan_details_bean;
    /**
     * Picks the title: "2" gives 复诊单, anything else, null included, gives 问诊单; also forwarded to
     * the adapter and to step 2.
     */
    private String wenzhen;
    /**
     * Only passed through to step 2.
     */
    private String know;
    /**
     * Index in questions of the question being edited.
     */
    private int pos;

    @Override
    public int getLayoutId() {
        return R.layout.add_wen_zhen1_activity;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        wenzhen = intent.getStringExtra("wenzhen");
        know = intent.getStringExtra("know");
        muBan_details_bean = (MuBan_Details_Bean) intent.getSerializableExtra("MuBan_Details_Bean");

        WenZhenDanDataBen wenZhenDanDataBen = WenZhenDanDataBen.getInstance();
        // Creating the list once before the adapter is built keeps it from holding null and keeps
        // later screens on the same list object.
        if (wenZhenDanDataBen.getTestOption() == null) {
            wenZhenDanDataBen.setTestOption(new ArrayList<>());
        }
        questions = wenZhenDanDataBen.getTestOption();

        NormalTitleBar titleBar = findViewById(R.id.add_wenti_titleBar);
        titleBar.setTitleText("2".equals(wenzhen) ? "复诊单" : "问诊单");
        // The click listener is on the whole title bar, so a tap anywhere on it closes this step.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // WenZhenDanListAdapter counts one row before the questions, so the name sits there.
        View header = inflater.inflate(R.layout.add_wen_zhen1_header, null);
        TextView tvName = header.findViewById(R.id.tv_wenzhen_name);
        tvName.setText(wenZhenDanDataBen.getTestName());

        RecyclerView recyclerView = findViewById(R.id.add_wenti_recyclerview);
        // The adapter receives the live question list itself, so every change to questions below
        // needs only notifyDataSetChanged.
        adapter = new WenZhenDanListAdapter(R.layout.wenzhendan_list_detail_item, questions, this, wenzhen);
        adapter.addHeaderView(header);
        // Edit and delete taps come back to editItem and deleteItem below.
        adapter.setEditItem(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.add_danxuan).setOnClickListener(v -> addQuestion(1));
        findViewById(R.id.add_duoxuan).setOnClickListener(v -> addQuestion(2));
        findViewById(R.id.add_jianshu).setOnClickListener(v -> addQuestion(3));
        findViewById(R.id.shangyibu_wenti).setOnClickListener(v -> finish());
        findViewById(R.id.xiayibu_wenti).setOnClickListener(v -> next());
    }

    @Override
    public void initData() {
    }

    /**
     * Opens the editor for a new question of the given type: 1 single choice, 2 multiple choice,
     * 3 short answer.
     */
    private void addQuestion(int optionType) {
        // The new question carries only its type, so title and options arrive with the result.
        MuBan_Details_Bean.TestOptionBean bean = new MuBan_Details_Bean.TestOptionBean();
        bean.setOptionType(optionType);
        Intent intent = new Intent(this, AddWenZhenDanDanXuanActivity.class);
        intent.putExtra("editBean", bean);
        startActivityForResult(intent, RequestCode.duoxuan);
    }

    /**
     * Every question needs a title, and a choice question at least one named option.
     */
    private void next() {
        // Checks stop at the first problem: for a single-choice question titled "A" with options
        // "" and "x", the option check shows 您还有未输入的选项 and nothing is opened. An empty list
        // passes.
        for (MuBan_Details_Bean.TestOptionBean question : questions) {
            if (TextUtils.isEmpty(question.getTitleName())) {
                ToastUitl.showShort("您还有未输入的题目");
                return;
            }
            // Type 3 is a short answer and needs no options.
            if (question.getOptionType() != 3) {
                List<MuBan_Details_Bean.TestOptionBean.OptionsBean> options = question.getOptions();
                if (options == null || options.isEmpty()) {
                    ToastUitl.showShort("请至少添加一个选项");
                    return;
                }
                for (MuBan_Details_Bean.TestOptionBean.OptionsBean option : options) {
                    if (TextUtils.isEmpty(option.getOptionName())) {
                        ToastUitl.showShort("您还有未输入的选项");
                        return;
                    }
                }
            }
        }
        // Registered only once the checks pass, so a successful save can close this screen with
        // the rest of the flow.
        ActivityCollector.addActivity(this);
        Intent intent = new Intent(this, Add_WenZhen2_Activity.class);
        Bundle bundle = new Bundle();
        // May be null for a new template; putSerializable accepts null.
        bundle.putSerializable("MuBan_Details_Bean", muBan_details_bean);
        bundle.putString("wenzhen", wenzhen);
        bundle.putString("know", know);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data there is nothing to add or replace, so the list stays unchanged.
        if (data == null) {
            return;
        }
        MuBan_Details_Bean.TestOptionBean question = (MuBan_Details_Bean.TestOptionBean) data.getSerializableExtra("testOptionBean");
        // Both the request and result codes must match; a new question is appended at the end.
        if (requestCode == RequestCode.duoxuan && resultCode == 1101) {
            questions.add(question);
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_EDIT && resultCode == 1102) {
            // Replaces the question at pos, which editItem set just before starting the edit.
            questions.set(pos, question);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void editItem(int position, MuBan_Details_Bean.TestOptionBean bean) {
        // Adapter position 1 is the first question.
        pos = position - 1;
        Intent intent = new Intent(this, AddWenZhenDanDanXuanActivity.class);
        intent.putExtra("editBean", bean);
        intent.putExtra("edit", "edit");
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    public void deleteItem(int position, MuBan_Details_Bean.TestOptionBean bean) {
        // Nothing is removed unless the right button is pressed.
        new NoticeDialog.Builder()
                .leftBtnText("取消")
                .content("确认要删除此问题吗？")
                .rightBtnText("确认删除")
                .rightClickListener(() -> {
                    // Removes by object, not by position; since TestOptionBean keeps Object's
                    // equals, only this exact instance goes.
                    questions.remove(bean);
                    adapter.notifyDataSetChanged();
                })
                .build()
                .show(getSupportFragmentManager());
    }
}
