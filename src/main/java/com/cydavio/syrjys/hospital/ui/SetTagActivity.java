/*
 * Lets a doctor pick tag groups for one patient and saves them. It starts from the patient's
 * current tags passed in the intent, loads the doctor's groups from the server and marks the
 * matching ones as checked. It shows two wrapping lists: every server group, and the selected tags
 * followed by a text field for typing new ones. Both lists hold the same AllGroupBean objects, so
 * a flag changed through one adapter is what the other binds from. Saving posts the selected group
 * ids plus any new names, then returns the selected names joined by spaces as the activity result.
 */
package com.cydavio.syrjys.hospital.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.hospital.bean.AllGroupBean;
import com.cydavio.syrjys.main.bean.GroupPatientBean;
import com.cydavio.syrjys.main.bean.ResultBaseBean;
import com.cydavio.syrjys.prescribe.AutoLineFeedLayoutManager;
import com.cydavio.syrjys.prescribe.ui.PatientLabelBean;
import com.cydavio.syrjys.widgets.ConfirmOrCancelDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetTagActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every group returned by the server for this doctor; filled only in queryGroup's success
     * callback and shown by allItemAdapter.
     */
    private List<AllGroupBean> allGroup = new ArrayList();
    /**
     * Currently selected tags. This exact list object is handed to CheckedItemAdapter, so inserts
     * and removals made through that adapter change checklist too, and toSave reads it directly.
     */
    private List<AllGroupBean> checklist = new ArrayList();
    private RecyclerView mRvCheckedList;
    private CheckedItemAdapter checkItemAdapter;

    private RecyclerView mRvDataList;
    private AllItemAdapter allItemAdapter;

    private String patientId;
    private String doctorId;
    private TextView tv_ok;
    /**
     * The patient's tags as they were on entry, converted to AllGroupBean; stays null when the
     * caller passed no tags, and each check of it guards against that.
     */
    private List<AllGroupBean> patentsCheckedTags;

    /**
     * Starts the screen for a result. The label list is put in as a Serializable cast, so the
     * caller must pass a serializable List such as ArrayList, or the cast throws
     * ClassCastException.
     */
    public static void startActivtyForResult(Activity activity, String patientId, List<PatientLabelBean.PatientLabe> groupPatientBeans, int requsetCode) {
        Intent intent = new Intent(activity, SetTagActivity.class);
        intent.putExtra("patientId", patientId);

        intent.putExtra("groupPatientBeans", (Serializable) groupPatientBeans);
        activity.startActivityForResult(intent, requsetCode);
    }

    @Override
    public void initView() {
        // The doctor id is read from shared preferences under the key "id" and sent with both
        // server requests.
        doctorId = SPUtils.getSharedStringData(this, "id");
        patientId = getIntent().getStringExtra("patientId");
        // Each PatientLabe is turned into an AllGroupBean whose groupId is the label's id, so
        // these beans can later be matched against server groups by id in queryGroup.
        List<PatientLabelBean.PatientLabe> patienGroups = (List<PatientLabelBean.PatientLabe>) getIntent().getSerializableExtra("groupPatientBeans");
        if (patienGroups != null && patienGroups.size() > 0) {
            patentsCheckedTags = new ArrayList<>();
            for (PatientLabelBean.PatientLabe groupPatientBean : patienGroups) {

                AllGroupBean allGroupBean = new AllGroupBean();
                allGroupBean.setGrouping(groupPatientBean.getGrouping());
                allGroupBean.setGroupId(groupPatientBean.getId());
                patentsCheckedTags.add(allGroupBean);
            }
        }


        findViewById(R.id.iv_back).setOnClickListener(this);

        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        mRvCheckedList = findViewById(R.id.rv_checked_list);
        mRvCheckedList.setLayoutManager(new AutoLineFeedLayoutManager());
        mRvDataList = findViewById(R.id.rv_data_list);
        mRvDataList.setLayoutManager(new AutoLineFeedLayoutManager());

        // Adapters are bound to the still-empty lists here; queryGroup fills the same lists later
        // and then notifies both adapters.
        checkItemAdapter = new CheckedItemAdapter(checklist);
        mRvCheckedList.setAdapter(checkItemAdapter);

        allItemAdapter = new AllItemAdapter(allGroup);
        mRvDataList.setAdapter(allItemAdapter);
    }

    @Override
    public void initData() {
        // Runs the group query once the views exist, since its callback notifies both adapters and
        // touches tv_ok.
        queryGroup();
    }

    /**
     * Fetches the doctor's groups with signed parameters, tagged with this activity so OkGo can
     * match the request to it.
     */
    private void queryGroup() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<List<GroupPatientBean>>> post = OkGo.<BaseResponse<List<GroupPatientBean>>>post(AppConstant.URL.queryGropBydoctorIdcon).params(paramsSign).params(map);
        post.tag(this);
        post.execute(new DialogCallback<BaseResponse<List<GroupPatientBean>>>(this) {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<List<GroupPatientBean>>> response) {
                // The response can arrive after the user has left; a finishing activity ignores it
                // so no views or lists are changed.
                if (SetTagActivity.this.isFinishing()) return;

                List<GroupPatientBean> data = response.body().data;
                // With no server groups, neither list is filled, so earlier tags are not shown
                // either; the adapters are still notified below.
                if (data != null && data.size() > 0) {

                    for (GroupPatientBean bean : data) {
                        AllGroupBean allGroupBean = new AllGroupBean();
                        allGroupBean.setGrouping(bean.getGrouping());
                        allGroupBean.setGroupId(bean.getId());
                        allGroup.add(allGroupBean);
                    }

                    // 将以前选中的分组展示数据
                    if (patentsCheckedTags != null && patentsCheckedTags.size() > 0) {

                        // Each earlier tag is matched by groupId, ignoring case. A match puts the
                        // server's own bean into checklist, marked checked and not marked for
                        // deletion, so one object is shared by both lists. For example, earlier
                        // tags with ids 5 and 7 against server groups 5 and 9 give checklist
                        // [server bean 5, earlier bean 7].
                        for (AllGroupBean bean : patentsCheckedTags) {
                            boolean isContains = false;
                            for (AllGroupBean allGroupBean : allGroup) {
                                if (bean.getGroupId().equalsIgnoreCase(allGroupBean.getGroupId())) {
                                    isContains = true;
                                    allGroupBean.isChecked = true;
                                    allGroupBean.isShowDel = false;
                                    checklist.add(allGroupBean);
                                    break;
                                }
                            }
                            // An earlier tag with no server counterpart is still kept as selected,
                            // using the bean built in initView.
                            if (!isContains) {
                                checklist.add(bean);
                            }
                        }
                    }
                }

                // Both adapters must be refreshed, because checklist and the checked flags in
                // allGroup were both just changed.
                checkItemAdapter.notifyDataSetChanged();
                allItemAdapter.notifyDataSetChanged();
                checkIsEnableTvOk();
            }
        });

    }

    /**
     * Asks whether to save the edit: the left button closes without saving and the right one runs
     * the same save as tv_ok.
     */
    private void isSaveDialog() {
        ConfirmOrCancelDialog.Builder builder = new ConfirmOrCancelDialog.Builder()
                .setContent("是否保存本次编辑？")
                .leftBtnText("不保存")
                .rightBtnText("保存")
                .leftClickListener(new ConfirmOrCancelDialog.OnLeftClickListener() {
                    @Override
                    public void onClick() {
                        SetTagActivity.this.finish();
                    }
                })
                .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        toSave();
                    }
                });
        ConfirmOrCancelDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back leaves at once with no result set and nothing saved.
                finish();
                break;
            case R.id.tv_ok:
                toSave();
                break;

        }
    }


    /**
     * Refreshes tv_ok after each change to the selection. Both branches enable it, so saving is
     * allowed even with nothing selected.
     */
    private void checkIsEnableTvOk() {
        if (checklist != null && checklist.size() > 0) {
            tv_ok.setEnabled(true);
        } else {
            tv_ok.setEnabled(true);
        }
    }

    /**
     * Collects what the user picked plus any text still typed in the input row but not yet
     * confirmed with Done, then posts it.
     */
    private void toSave() {
        String inputStr = "";
        if (checkItemAdapter != null && checkItemAdapter.getItemCount() > 0 && mRvCheckedList != null && mRvCheckedList.getLayoutManager() != null) {
            RecyclerView.LayoutManager layoutManager = mRvCheckedList.getLayoutManager();
            // The input row is the adapter's last position, so the child at that index is read for
            // its EditText; typed text is trimmed before use.
            View view = layoutManager.getChildAt(checkItemAdapter.getItemCount() - 1);
            EditText edit = view.findViewById(R.id.et_input);
            if (edit != null && !TextUtils.isEmpty(edit.getText())) {
                inputStr = edit.getText().toString().trim();
            }
        }
        // Separator placed between new group names in the groupings parameter.
        String split = "3_3 ,";
        insertOnePatientInGroup(createGroupIds(checklist), createGrouping(checklist, inputStr, split));


    }

    /**
     * 获取已选中的所有分组信息
     */
    private String createGroupIds(List<AllGroupBean> checklist) {
        // Joins the ids of the selected tags with commas, skipping tags without an id, which are
        // new names. Selected ids 5 and 9 plus a new name give "5,9"; the trailing comma is
        // removed after the loop.
        if (checklist != null && checklist.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (AllGroupBean bean : checklist) {
                if (!TextUtils.isEmpty(bean.getGroupId())) {
                    builder.append(bean.getGroupId()).append(",");
                }
            }
            if (builder.length() > 0) {
                return builder.deleteCharAt(builder.length() - 1).toString();
            } else return "";
        } else {
            return "";
        }
    }

    /**
     * 获取创建的新分组
     */
    private String createGrouping(List<AllGroupBean> checklist, String inputStr, String split) {
        // Returns an empty string only when there is nothing selected and no typed text.
        if ((checklist == null || checklist.size() <= 0) && TextUtils.isEmpty(inputStr))
            return "";
        StringBuilder builder = new StringBuilder();
        // Only tags without a groupId are new groups, so those with an id are skipped here and are
        // sent through createGroupIds instead.
        for (AllGroupBean bean : checklist) {
            if (!TextUtils.isEmpty(bean.getGroupId())) {
                continue;
            }
            builder.append(bean.getGrouping()).append(split);

        }
        // Typed text goes last with no separator after it. For new tags B and C and input D the
        // result is "B3_3 ,C3_3 ,D"; with no input it is "B3_3 ,C".
        if (!TextUtils.isEmpty(inputStr)) {
            builder.append(inputStr);
            return builder.toString();
        }

        // Without typed text the trailing separator is cut off by its full length, so a separator
        // of several characters is removed whole.
        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - split.length());
        } else {
            return "";
        }
    }

    /**
     * 获取分组名称列表
     */
    private String createAllGrouping(List<AllGroupBean> checklist, String inputStr, String split) {

        // Joins every selected name, new or existing, with the separator; the inputStr parameter
        // is not read. Names A and B with a single space give "A B".
        StringBuilder builder = new StringBuilder();
        for (AllGroupBean bean : checklist) {
            builder.append(bean.getGrouping()).append(split);
        }

        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - split.length());
        } else {
            return "";
        }
    }

    /**
     * Reports whether the selection differs from the tags on entry by comparing names, ignoring
     * case. Different sizes, or any selected name missing from the original tags, count as a
     * change; an empty selection is a change only if there were tags on entry.
     */
    private boolean checkIsChange() {

        if (checklist.size() > 0) {
            if (patentsCheckedTags != null && patentsCheckedTags.size() > 0) {
                if (checklist.size() == patentsCheckedTags.size()) {

                    for (AllGroupBean bean : checklist) {
                        boolean isContains = false;
                        for (AllGroupBean groupPatientBean : patentsCheckedTags) {
                            if (bean.getGrouping().equalsIgnoreCase(groupPatientBean.getGrouping())) {
                                isContains = true;
                                break;
                            }
                        }
                        if (!isContains) {
                            return true;
                        }
                    }
                    return false;

                } else {
                    return true;
                }
            } else {
                return true;
            }

        } else {
            if (patentsCheckedTags != null && patentsCheckedTags.size() > 0) {
                return true;
            }
            return false;
        }

    }

    /**
     * 为患者添加分组标签
     */
    private void insertOnePatientInGroup(String groupIds, String groupings) {
        // groupIds carries the existing groups and groupings the new names; both are signed
        // together with the doctor and patient ids.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("groupIds", groupIds);
        params.put("groupings", groupings);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        com.lzy.okgo.request.PostRequest<BaseResponse<ResultBaseBean>> post = OkGo.<BaseResponse<ResultBaseBean>>post(AppConstant.URL.addDoctorPatientLabel).params(paramsSign).params(params);
        post.tag(this);
        post.execute(new DialogCallback<BaseResponse<ResultBaseBean>>(this) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ResultBaseBean>> response) {
                // On success the names of all selected tags, space-separated, are returned under
                // "checklist" with RESULT_OK and the screen closes; on failure it stays open.
                if (SetTagActivity.this.isFinishing()) return;
                Intent intent = new Intent();
                intent.putExtra("checklist", createAllGrouping(checklist, "sb", " "));

                setResult(Activity.RESULT_OK, intent);

                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_group_or_therapeutic_schedule;
    }

    /**
     * 已选中的分组适配器
     */
    class CheckedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The three row kinds: the trailing text field, a selected tag marked for deletion, and a
         * plain selected tag.
         */
        private final static int Type_Input_Item = 1;
        private final static int Type_Del_Item = 2;
        private final static int Type_Default_Item = 3;

        private List<AllGroupBean> list;

        public CheckedItemAdapter(List<AllGroupBean> list) {
            // The passed list is kept as is, not copied, so it stays the same object as checklist.
            this.list = list == null ? new ArrayList<AllGroupBean>() : list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {

            if (type == Type_Input_Item) {
                return new InputViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fenzhu_zhiliaofangshi_input_layout, viewGroup, false));
            } else if (type == Type_Del_Item) {
                return new DelViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fenzhu_zhiliaofangshi_del_layout, viewGroup, false));
            } else if (type == Type_Default_Item) {
                return new DefaultViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fenzhu_zhiliaofangshi_layout_cb, viewGroup, false));
            }
            // getItemViewType only ever returns the three known types, so this null is not reached
            // by the types it produces.
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == Type_Input_Item) {
                InputViewHolder inputViewHolder = (InputViewHolder) holder;
                // Binding the input row clears its text and background, focuses it and posts the
                // keyboard call, so it runs once the view is attached and can receive focus.
                inputViewHolder.et_input.setText("");
                inputViewHolder.et_input.setBackground(null);
                inputViewHolder.et_input.requestFocus();
                inputViewHolder.et_input.post(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showKeyboard(SetTagActivity.this.mContext, inputViewHolder.et_input);
                    }
                });

            } else if (type == Type_Del_Item) {
                DelViewHolder delViewHolder = (DelViewHolder) holder;
                AllGroupBean allGroupBean = list.get(position);
                delViewHolder.tv_data.setText(allGroupBean.getGrouping());

            } else if (type == Type_Default_Item) {
                DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
                AllGroupBean allGroupBean = list.get(position);
                defaultViewHolder.itemView.setTag(allGroupBean);
                defaultViewHolder.tv_data.setText(allGroupBean.getGrouping());

            }
        }


        /**
         * One row more than the selected tags, for the trailing text field; with no selection the
         * count is 1 and only the field shows.
         */
        @Override
        public int getItemCount() {
            return list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the text field; every other position maps to a list
            // entry, and isShowDel picks the delete look.
            if (position == getItemCount() - 1) {
                return Type_Input_Item;
            } else {
                AllGroupBean bean = list.get(position);
                if (bean.isShowDel) {
                    return Type_Del_Item;
                } else {
                    return Type_Default_Item;
                }
            }
        }

        class InputViewHolder extends RecyclerView.ViewHolder {
            public EditText et_input;

            public InputViewHolder(@NonNull View itemView) {
                super(itemView);
                et_input = itemView.findViewById(R.id.et_input);
                et_input.addTextChangedListener(new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        super.afterTextChanged(editable);

                        // Typing clears any delete mark, so a later backspace edits text instead
                        // of removing a tag; a non-empty field gets the dashed border and an empty
                        // one has none.
                        if (editable != null && editable.toString().length() > 0) {
                            resetCheckedLastItem();

                            et_input.setBackground(getResources().getDrawable(R.drawable.shape_corner_2_xuxian));
                        } else {
                            et_input.setBackground(null);
                        }
                    }
                });
                et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                        // Done adds the typed tag, then refreshes tv_ok and clears any delete
                        // mark; returning true consumes the action.
                        if (i == EditorInfo.IME_ACTION_DONE) {
                            EditTextActionDone(et_input);
                            checkIsEnableTvOk();
                            resetCheckedLastItem();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                et_input.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent event) {
                        // Backspace on an empty field works in two steps: the first press marks
                        // the last selected tag for deletion, and the next press removes it.
                        // Returning false lets the EditText still handle the key.
                        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                            String content = et_input.getText().toString();
                            if (TextUtils.isEmpty(content)) {
                                boolean isDelPreItem = delItem();
                                if (!isDelPreItem) {
                                    checkedLastItem();
                                }
                                checkIsEnableTvOk();
                            }
                        }
                        return false;
                    }
                });
            }

            /**
             * Empty or whitespace-only input is ignored. A name already in the selected list,
             * ignoring case, is not added; the field is cleared and a toast is shown instead.
             */
            private void EditTextActionDone(EditText editText) {
                String text = editText.getText().toString().trim();
                if (TextUtils.isEmpty(text))
                    return;

                // 确认需要创建新分组
                boolean isRepetition = checkIsRepetition(text);

                if (!isRepetition) {
                    AllGroupBean bean = createAllGroupBean(text);
                    editText.setText("");
                    insertItem(bean);
                } else {
                    editText.setText("");

                    ToastUitl.showCenter("已有标签数据，请勿重复添加");
                }

            }

            /**
             * A typed name that matches a server group, ignoring case, reuses that bean. It keeps
             * its groupId and is highlighted in the full list, so it is saved as an existing group
             * rather than a new one.
             */
            private AllGroupBean createAllGroupBean(String text) {
                if (TextUtils.isEmpty(text)) return null;
                if (allGroup == null) {
                    AllGroupBean bean = new AllGroupBean();
                    bean.setGrouping(text);
                    bean.isShowDel = false;
                    bean.isChecked = true;
                    return bean;
                }

                for (AllGroupBean allGroupBean : allGroup) {
                    if (text.equalsIgnoreCase(allGroupBean.getGrouping())) {
                        allGroupBean.isShowDel = false;
                        allGroupBean.isChecked = true;

                        allItemAdapter.notifyItemChanged(allGroup.indexOf(allGroupBean));
                        return allGroupBean;
                    }
                }

                // With no match a bean without a groupId is made; createGrouping later sends such
                // beans as new group names.
                AllGroupBean bean = new AllGroupBean();
                bean.setGrouping(text);
                bean.isShowDel = false;
                bean.isChecked = true;
                return bean;

            }

            /**
             * Compares against the selected list only, ignoring case, not against all server
             * groups.
             */
            private boolean checkIsRepetition(String text) {
                if (TextUtils.isEmpty(text))
                    return false;
                for (AllGroupBean bean : list) {
                    if (text.equalsIgnoreCase(bean.getGrouping())) {
                        return true;
                    }
                }

                return false;
            }
        }

        class DelViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_data;

            public DelViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_data = itemView.findViewById(R.id.tv_data);
            }
        }

        class DefaultViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_data;

            public DefaultViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_data = itemView.findViewById(R.id.tv_data);

            }
        }

        /**
         * Appends to the shared list; notifying that single position moves the input row down one
         * place.
         */
        public void insertItem(AllGroupBean data) {
            if (list == null)
                return;
            list.add(data);
            notifyItemInserted(list.size() - 1);
        }

        /**
         * The index is taken before removal because the item's position is needed to notify its
         * removal. The range change then rebinds every later position, the input row included.
         */
        public void removeItemFromChecked(AllGroupBean data) {
            if (list == null)
                return;
            int index = list.indexOf(data);
            boolean remove = list.remove(data);
            if (remove) {
                notifyItemRemoved(index);
                notifyItemRangeChanged(index, getItemCount() - index);
            }
        }

        /**
         * Marks only the last selected tag for deletion and clears the mark on all others, so at
         * most one tag is marked; the whole list is rebound since any row may change type.
         */
        private void checkedLastItem() {
            if (list == null || list.size() <= 0)
                return;

            AllGroupBean bean = list.get(list.size() - 1);
            bean.isShowDel = true;
            for (AllGroupBean allGroupBean : list) {
                if (allGroupBean == bean)
                    continue;
                allGroupBean.isShowDel = false;
            }

            notifyDataSetChanged();
        }

        /**
         * Clears the first delete mark found. If none is marked, index stays 0 and row 0 is just
         * rebound unchanged.
         */
        private void resetCheckedLastItem() {
            if (list == null || list.size() <= 0)
                return;
            int index = 0;
            for (AllGroupBean allGroupBean : list) {
                if (allGroupBean.isShowDel) {
                    index = list.indexOf(allGroupBean);
                    allGroupBean.isShowDel = false;
                    break;
                }
            }

            notifyItemChanged(index);
        }

        /**
         * Removes the tag marked for deletion, if any, and unchecks it so the full list shows it
         * as unselected. Returns false when nothing was marked, which tells the caller to mark the
         * last tag instead.
         */
        private boolean delItem() {
            if (list == null)
                return false;
            AllGroupBean bean = null;
            for (AllGroupBean allGroupBean : list) {
                if (allGroupBean.isShowDel) {
                    bean = allGroupBean;
                    bean.isChecked = false;
                    bean.isShowDel = false;
                    break;
                }
            }
            if (bean == null)
                return false;
            removeItemFromChecked(bean);
            if (allItemAdapter == null)
                return true;
            allItemAdapter.notifyDataSetChanged();
            return true;
        }
    }

    /**
     * 服务器查询的所有分租情况
     */
    class AllItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the same object as allGroup, not a copy.
         */
        private List<AllGroupBean> list;

        public AllItemAdapter(List<AllGroupBean> list) {
            this.list = list == null ? new ArrayList<AllGroupBean>() : list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {

            return new DefaultViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fenzhu_zhiliaofangshi_layout, viewGroup, false));

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AllGroupBean allGroupBean = list.get(position);
            DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
            // Checked groups get red text on a tinted shape and unchecked ones get dark text with
            // a grey border. The bean is stored as the row's tag for the click handler.
            if (allGroupBean.isChecked) {
                defaultViewHolder.tv_data.setTextColor(Color.parseColor("#D90427"));
                defaultViewHolder.tv_data.setBackgroundResource(R.drawable.shape_corner_2_bg_fdf1f3);
            } else {
                defaultViewHolder.tv_data.setTextColor(Color.parseColor("#333333"));
                defaultViewHolder.tv_data.setBackgroundResource(R.drawable.shape_corner_2_border_b3b3b3);
            }
            defaultViewHolder.itemView.setTag(allGroupBean);
            defaultViewHolder.tv_data.setText(allGroupBean.getGrouping());
        }


        @Override
        public int getItemCount() {
            return list.size();
        }


        class DefaultViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_data;

            public DefaultViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_data = itemView.findViewById(R.id.tv_data);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked bean comes from the tag set while binding. Toggling it adds
                        // the same object to, or removes it from, the selected list, which keeps
                        // both lists in step; any delete mark is cleared afterwards.
                        AllGroupBean bean = (AllGroupBean) v.getTag();
                        bean.isChecked = !bean.isChecked;
                        bean.isShowDel = false;
                        notifyItemChanged(list.indexOf(bean));

                        if (checkItemAdapter == null) return;

                        if (bean.isChecked) {
                            checkItemAdapter.insertItem(bean);
                        } else {
                            checkItemAdapter.removeItemFromChecked(bean);
                        }
                        checkIsEnableTvOk();
                        checkItemAdapter.resetCheckedLastItem();
                    }
                });
            }
        }
    }
}
