/*
 * Edits one questionnaire question received as the "editBean" extra and returns it to the caller.
 * initView sets the title from the option type: 1 single choice, 2 multiple choice, 3 free text.
 * For choice types it lists the options in the inner Adapter, which keeps a blank input row at the
 * end. Typing into that row turns it into an option and appends a new blank row, up to 26 entries
 * (A to Z). onViewClicked checks the title and options, strips the blank row and sends the bean
 * back with result 1101, or 1102 when an "edit" extra was given.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;
import com.cydavio.syrjys.view.InputWithCounterView;
import com.cydavio.syrjys.widgets.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑问诊单选择
 */
public class AddWenZhenDanDanXuanActivity extends BaseActivity {
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.recycler_dan_xuan)
    RecyclerView recycler;
    @BindView(R.id.add_wenzhendan_edit)
    InputWithCounterView addWenzhendanEdit;
    @BindView(R.id.check_add_wenzhendan)
    CheckBox checkAddWenzhendan;
    /**
     * The question being edited. It is deserialized from the intent, changed in place by the
     * checkbox and the adapter, and sent back whole on confirm.
     */
    MuBan_Details_Bean.TestOptionBean testOptionBean;
    /**
     * Created only for choice types and stays null for option type 3, so the confirm path checks
     * the type before touching it.
     */
    Adapter adapter;
    /**
     * Only whether this is null matters: non-null selects result code 1102 instead of 1101.
     */
    private String edit;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.view_lin)
    View viewLin;

    @Override
    public void initView() {
        // The back arrow asks for confirmation first, because leaving discards the edits; only the
        // right-hand button finishes the activity.
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new NoticeDialog.Builder().leftBtnText("取消").content("返回后，您的编辑将不会保存").rightBtnText("确认返回").rightClickListener(new NoticeDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).build().show(getSupportFragmentManager());
            }
        });
        // Lines below dereference this bean right away, so the caller has to supply "editBean".
        testOptionBean = (MuBan_Details_Bean.TestOptionBean) getIntent().getSerializableExtra("editBean");
        edit = getIntent().getStringExtra("edit");
        if (testOptionBean.getOptionType() == 3) {
            //简述类型  没有下属Item  只有标题
            recycler.setVisibility(View.GONE);
            tv_tag.setVisibility(View.GONE);
            viewLin.setVisibility(View.GONE);
        } else {
            //单选多选
            recycler.setItemAnimator(null);
            recycler.setLayoutManager(new LinearLayoutManager(AddWenZhenDanDanXuanActivity.this));
            // The adapter takes the bean's own option list and appends a blank input row to it, so
            // the bean carries that extra entry until confirm removes it.
            adapter = new Adapter(testOptionBean.getOptions());
            recycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        if (testOptionBean.getOptionType() == 1) {
            tv_title.setText("新增单选题");
        } else if (testOptionBean.getOptionType() == 2) {
            tv_title.setText("新增多选题");
        } else {
            tv_title.setText("新增简述题");
        }
        // Mandatory is stored as 1 and not mandatory as 2; any other stored value shows unchecked.
        checkAddWenzhendan.setChecked(testOptionBean.getIsMandatory() == 1);
        checkAddWenzhendan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testOptionBean.setIsMandatory(checkAddWenzhendan.isChecked() ? 1 : 2);
            }
        });
        if (testOptionBean != null && testOptionBean.getIsMandatory() == 1) {
            checkAddWenzhendan.setChecked(true);
        }
    }

    @Override
    public void initData() {
        addWenzhendanEdit.setContent(testOptionBean.getTitleName());
    }

    @OnClick({R.id.image_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.tv_right:
                // Checks run in order: empty title, then a title over the maximum length, then the
                // option count. Each failure shows a toast and keeps the screen open.
                String content = addWenzhendanEdit.getContent();
                if (TextUtils.isEmpty(content)) {
                    ToastUitl.showShort("请输入问题");
                    addWenzhendanEdit.getmEtInput().requestFocus();
                    addWenzhendanEdit.up(this);
                    return;
                }
                if (content.length() > addWenzhendanEdit.getMaxLength()) {
                    ToastUitl.showShort("已超过最大字数");
                    return;
                }
                if (testOptionBean.getOptionType() != 3) {
                    // This is the same list object the adapter edits, still holding the trailing
                    // blank row.
                    testOptionBean.setOptions(adapter.getOptions());
                    // A size of 1 means only the blank input row exists, so at least one real
                    // option is required; for example, ["Yes", blank] has size 2 and passes.
                    if (testOptionBean.getOptions() == null || testOptionBean.getOptions().size() <= 1) {
                        ToastUitl.showShort("请至少输入一个选项");
                        return;
                    }
                    // The last entry is dropped only when its name is blank. At the 26-entry limit
                    // no new blank row is appended, so the last entry can be a real option, and it
                    // is kept.
                    MuBan_Details_Bean.TestOptionBean.OptionsBean optionsBean = testOptionBean.getOptions().get(testOptionBean.getOptions().size() - 1);
                    if (TextUtils.isEmpty(optionsBean.getOptionName())) {
                        testOptionBean.getOptions().remove(testOptionBean.getOptions().size() - 1);
                    }
                }
                testOptionBean.setTitleName(content);
                Intent intent = new Intent();
                intent.putExtra("testOptionBean", testOptionBean);
                if (edit != null) {
                    setResult(1102, intent);
                } else {
                    setResult(1101, intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_wen_zhen_dan_dan_xuan;
    }

    /**
     * Shows options as EditText rows, and always binds the last list entry as an empty input row
     * with a letter hint.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        List<MuBan_Details_Bean.TestOptionBean.OptionsBean> options;

        public Adapter(List<MuBan_Details_Bean.TestOptionBean.OptionsBean> options) {
            setOptions(options);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_option_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            try {
                // The watcher is detached before setText and reattached afterwards, so filling a
                // row during binding does not run afterTextChanged and change the list.
                holder.et_option.removeTextChangedListener(holder.textWatcherAdaper);
                MuBan_Details_Bean.TestOptionBean.OptionsBean optionsBean = options.get(position);
                // The tags store this row's position for the delete button and the watcher to read
                // later. Rebinding refreshes them after the list shifts.
                holder.et_option.setTag(position);
                holder.iv_del.setTag(position);
                if (position == options.size() - 1) {
                    holder.iv_del.setVisibility(View.GONE);
                    holder.et_option.setText("");
                    // The hint letter is the character 65 + position: position 0 gives A and
                    // position 2 gives C.
                    holder.et_option.setHint("点此输入选项" + (char) (65 + position));
                } else {
                    holder.iv_del.setVisibility(View.VISIBLE);
                    holder.et_option.setText(optionsBean.getOptionName());
                    holder.et_option.setSelection(optionsBean.getOptionName().length());
                }
                holder.et_option.addTextChangedListener(holder.textWatcherAdaper);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // Caps the visible rows at 26, matching the A to Z hint letters.
            if (options.size() >= 26) {
                return 26;
            }
            return options.size();
        }

        /**
         * A null list is replaced by an empty one, and then one blank OptionsBean is always
         * appended as the input row; each call adds another blank row.
         */
        public void setOptions(List<MuBan_Details_Bean.TestOptionBean.OptionsBean> options) {
            if (options == null) {
                options = new ArrayList<>();
            }
            this.options = options;
            this.options.add(new MuBan_Details_Bean.TestOptionBean.OptionsBean());
        }

        public List<MuBan_Details_Bean.TestOptionBean.OptionsBean> getOptions() {
            return options;
        }

        class Holder extends RecyclerView.ViewHolder {

            EditText et_option;
            ImageView iv_del;

            public Holder(View itemView) {
                super(itemView);
                et_option = (EditText) itemView.findViewById(R.id.et_option);
                iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
                iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position comes from the tag set at the last bind.
                        int position = (int) view.getTag();
                        NoticeDialog noticeDialog = new NoticeDialog.Builder().leftBtnText("取消").content("确定要删除此选项吗？").rightBtnText("确认").rightClickListener(new NoticeDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                // Removes the option only after the user confirms.
                                // notifyDataSetChanged then rebinds every row, so the remaining
                                // tags and hint letters shift down.
                                options.remove(position);
                                notifyDataSetChanged();
                            }
                        }).build();
                        noticeDialog.show(getSupportFragmentManager());
                    }
                });
            }

            /**
             * 监听输入
             */
            TextWatcherAdaper textWatcherAdaper = new TextWatcherAdaper() {

                @Override
                public void afterTextChanged(Editable edt) {
                    int position = (int) et_option.getTag();
                    MuBan_Details_Bean.TestOptionBean.OptionsBean optionsBean = options.get(position);
                    // Non-blank text either names an unnamed entry or renames an existing option.
                    // Text that is blank after trimming deletes an option that already had a name.
                    if (!TextUtils.isEmpty(edt.toString().trim())) {
                        if (TextUtils.isEmpty(optionsBean.getOptionName())) {
                            //新加一个InputItem
                            optionsBean.setOptionName(edt.toString());
                            // Below 26 entries a new blank row is appended. For example, typing
                            // into row 1 of [A, blank] gives [A, x, blank], and the new row 2
                            // hints C.
                            if (options.size() < 26) {
                                options.add(new MuBan_Details_Bean.TestOptionBean.OptionsBean());
                                notifyItemChanged(position);
                                notifyItemInserted(options.size() - 1);
                                recycler.smoothScrollToPosition(options.size() - 1);
                            }
                        } else {
                            optionsBean.setOptionName(edt.toString());
                        }
                    } else {
                        //删除
                        if (options.size() > 1 && !TextUtils.isEmpty(optionsBean.getOptionName())) {
                            options.remove(optionsBean);
                            notifyDataSetChanged();
                        }
                    }
                }
            };

        }
    }
}
