/*
 * Lets a doctor build a list of drug rows, each with a name, a monthly amount and a radio choice,
 * and submit them in one request. initData loads the full drug catalogue once through getAllDrug
 * and seeds one empty row. Typing in a row's name field stores the text in allList, records that
 * row in updatingPosition and calls selectorDrug, which filters the catalogue into the horizontal
 * suggestion strip. Tapping a suggestion writes its name into the row at updatingPosition and
 * hides the strip. The title bar's right action checks every row and posts allList as JSON with
 * the doctor id. allList is the one backing list shared by both adapters and the submit step, so
 * each edit is stored there rather than read back from the views.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.hospital.SetTemplate.bean.KfCxBean;
import com.cydavio.syrjys.hospital.bean.AddApplyDrugListBean;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_Bean;
import com.cydavio.syrjys.widgets.AskDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hospital_Drug_Add_Activity extends BaseActivity{
    @BindView(R.id.hospital_drug_add_titleBar)
    NormalTitleBar TitleBar;
    /**
     * Horizontal strip of catalogue names that match the text typed in the row being edited; it is
     * hidden while there are no matches.
     */
    RecyclerView edit_prescription_drugs_rv_new1;
    /**
     * Vertical list of editable rows, one per entry of allList.
     */
    RecyclerView rv_list;
    String doctorId;
    /**
     * Full catalogue from getAllDrug; it stays null until a response with respCode 1001 arrives,
     * and selectorDrug does nothing while it is null or empty.
     */
    private List<KfCxBean> allListData;
    /**
     * Reused across searches and cleared before each filter pass; the suggestion adapter copies
     * it, so clearing it does not change what is on screen.
     */
    private List<KfCxBean> selectorDrugList;
    private KaiFang_Adapter drugAdaoter;
    /**
     * Backing data for every row: the row adapter, the suggestion click, the text and radio
     * listeners and the submit step all read and write this same list.
     */
    List<AddApplyDrugListBean> allList=new ArrayList<>();
    private AddDrugAdapter addDrugAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.hospital_drug_add_activity;
    }

    @Override
    public void initView() {

        // These two lists are looked up by hand because only TitleBar is set by the binding class.
        edit_prescription_drugs_rv_new1 = findViewById(R.id.edit_prescription_drugs_rv_new1);
        rv_list = findViewById(R.id.rv_list);
        rv_list .setLayoutManager(new LinearLayoutManager(this));
        // Sent as doctorId when the rows are submitted.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        TitleBar.setTitleText("申请添药");
        TitleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title text is the submit action.
        TitleBar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });
    }
    /**
     * Appends a blank row whose agentId is 1, so its first radio button shows as checked. The
     * whole list is then passed again to the row adapter so it redraws.
     */
    private void addOneDataBean() {
        AddApplyDrugListBean bean=new AddApplyDrugListBean();
        bean.setAgentId(1);
        allList.add(bean);
        addDrugAdapter.setNewData(allList);
    }

    /**
     * Order matters here: both adapters must exist before addOneDataBean, because it calls
     * addDrugAdapter.setNewData, and that call replaces the empty list given to the constructor
     * with allList.
     */
    @Override
    public void initData() {
        findViewById(R.id.tv_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOneDataBean();
            }
        });
        drugAdaoter = new KaiFang_Adapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        edit_prescription_drugs_rv_new1.setLayoutManager(layoutManager);
        edit_prescription_drugs_rv_new1.setAdapter(drugAdaoter);
        addDrugAdapter = new AddDrugAdapter(new ArrayList<AddApplyDrugListBean>());
        rv_list.setAdapter(addDrugAdapter);
        addOneDataBean();
        getAllDrug();
    }
    public void showRcyc() {
        edit_prescription_drugs_rv_new1.setVisibility(View.VISIBLE);
    }
    /**
     * 隐藏所有药物
     */
    public void hideRecyc() {
        if (edit_prescription_drugs_rv_new1.getVisibility() == View.VISIBLE) {
            edit_prescription_drugs_rv_new1.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the rows in order and stops at the first one whose name or monthly amount is empty,
     * showing a centered toast. The watchers store trimmed text, so a field of spaces counts as
     * empty.
     */
    public void onViewClicked() {
        for(AddApplyDrugListBean bean:allList){
            if(TextUtils.isEmpty(bean.getContent())){
                ToastUitl.showCenter("请输入药味名称");
                return;
            }
            if(TextUtils.isEmpty(bean.getMonthCount())){
                ToastUitl.showCenter("请输入月使用量，且不能为0");
                return;
            }
        }
        // The signature is computed from map, and then both the signature params and the plain
        // params are posted.
        Map<String, String> map = new HashMap<>(8);
        map.put("doctorId", doctorId);
        // Gson serializes every row, including its agentId, into a single ingredients string.
        map.put("ingredients", new Gson().toJson(allList));
        Map<String, String> map1 = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.addIngredients)
                .params(map1)
                .params(map)
                .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                        ToastUitl.showShort("申请成功");
                        finish();
                    }
                });
    }
    /**
     * Sends no fields of its own; only the params produced by ParamsSignUtils for an empty map are
     * posted.
     */
    private void getAllDrug() {
        HashMap<String, String> map = new HashMap<>(8);
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<KfCxBean>>>post(AppConstant.URL.CHUFANG_DEFAULT_MOREDATA)
                .params(signMap)
                .params(map)
                .execute(new DialogCallback<BaseResponse<List<KfCxBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<KfCxBean>>> response) {
                        // Only a respCode of 1001 fills the catalogue; any other code leaves
                        // allListData unchanged.
                        if (response.body().respCode == 1001) {
                            allListData = response.body().data;
                            drugAdaoter.setmResultList(allListData);
                        }
                    }
                });
    }
    /**
     * Index of the row whose name was last edited, set by the name watcher; suggestion clicks
     * write into this row. It starts at 0, the seeded first row.
     */
    private int updatingPosition;
    /**
     * Empty input hides the strip. With no catalogue it returns without touching visibility.
     * Otherwise an entry matches when its name contains the text as typed, when getNameShort
     * contains the uppercased text, or when a non-empty other name contains it. For example, input
     * "ab" is looked for as "ab" in the name and as "AB" in the short name.
     */
    private void selectorDrug(String name) {
        if (TextUtils.isEmpty(name)) {
            hideRecyc();
            return;
        }
        if (allListData == null || allListData.size() <= 0) {
            return;
        }
        if (selectorDrugList == null) {
            selectorDrugList = new ArrayList<>();
        } else {
            selectorDrugList.clear();
        }
        for (KfCxBean bean : allListData) {
            if (bean.getName().indexOf(name) != -1 || ("" + bean.getNameShort()).indexOf(name.toUpperCase()) != -1
                    || !TextUtils.isEmpty(bean.getOtherName()) && bean.getOtherName().indexOf(name) != -1) {
                selectorDrugList.add(bean);
            }
        }
        // Shows the strip only when at least one entry matched.
        drugAdaoter.setmResultList(selectorDrugList);
        if (selectorDrugList.size() > 0)
            showRcyc();
        else
            hideRecyc();
    }
    /**
     * 显示所有药物信息
     */
    class KaiFang_Adapter extends RecyclerView.Adapter<KaiFang_Adapter.DrugViewHolder> {
        private List<KfCxBean> mResultList;
        private Context mContext;

        public KaiFang_Adapter(Context mContext) {
            this.mContext = mContext;
            mResultList = new ArrayList<>();
        }

        /**
         * Copies the given entries into a fresh list, so later changes to the caller's list do not
         * reach this adapter until the next call.
         */
        public void setmResultList(List<KfCxBean> mResultList) {
            this.mResultList = new ArrayList<>();
            this.mResultList.addAll(mResultList);
            notifyDataSetChanged();
        }

        @Override
        public DrugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_label, parent, false);
            return new DrugViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DrugViewHolder holder, final int position) {
            final KfCxBean kfCxBean = mResultList.get(position);
            holder.contentTV.setText(kfCxBean.getName());
            holder.contentTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes into allList at updatingPosition, not at this item's position, and
                    // then rebinds all rows so the chosen name appears in its EditText.
                    allList.get(updatingPosition).setContent(kfCxBean.getName());
                    addDrugAdapter.setNewData(allList);
                    hideRecyc();
                }
            });
        }


        @Override
        public int getItemCount() {
            return mResultList == null ? 0 : mResultList.size();
        }

        public class DrugViewHolder extends RecyclerView.ViewHolder {
            TextView contentTV;

            public DrugViewHolder(View itemView) {
                super(itemView);
                contentTV = itemView.findViewById(R.id.item_label_content_tv);
            }
        }
    }
    /**
     * Binds each AddApplyDrugListBean to one editable row with name, monthly amount and radio
     * group, reading and writing allList by the holder's adapter position.
     */
    class AddDrugAdapter extends BaseQuickAdapter<AddApplyDrugListBean> {

        public AddDrugAdapter(List<AddApplyDrugListBean> data) {
            super(R.layout.item_san_ge_sb_youxiuyuangong, data);
        }

        @Override
        protected void convert(final BaseViewHolder baseViewHolder, AddApplyDrugListBean bean) {

            // The delete control is shown only while there is more than one row, so the last row
            // cannot be removed.
            if (getItemCount() > 1) {
                baseViewHolder.setVisible(R.id.is_show_delete_lay, true);
                baseViewHolder.setOnClickListener(R.id.is_show_delete_lay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AskDialog.Builder()
                                .title("再次确认是否删除")
                                .leftBtnText("取消")
                                .rightBtnText("确认删除")
                                .setLine_IsShow(false)
                                .rightClickListener(new AskDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        // The position is read when the delete is confirmed, so it
                                        // points to the row's place at that moment.
                                        AddApplyDrugListBean remove = allList.get(baseViewHolder.getAdapterPosition());
                                        allList.remove(remove);
                                        setNewData(allList);
                                    }
                                })
                                .build()
                                .show(((BaseActivity) mContext).getSupportFragmentManager());
                    }
                });

            } else {
                baseViewHolder.setVisible(R.id.is_show_delete_lay, false);
            }
            EditText editText = baseViewHolder.getView(R.id.et_name);
            // The previous watcher is kept in the view's tag. Removing it before setText stops the
            // text set here from firing it and re-running selectorDrug, and stops a reused
            // EditText from still writing into the row it showed before.
            editText.removeTextChangedListener((TextWatcherAdaper) editText.getTag(R.id.et_name));
            editText.setText(allList.get(baseViewHolder.getAdapterPosition()).getContent());
            TextWatcherAdaper nameWatcher = new TextWatcherAdaper() {
                @Override
                public void afterTextChanged(Editable s) {
                    String trim = s.toString().trim();
                    allList.get(baseViewHolder.getAdapterPosition()).setContent(trim);
                    // Records this row so that a suggestion tap fills this row.
                    updatingPosition = baseViewHolder.getAdapterPosition();
                    selectorDrug(trim);

                }
            };
            editText.addTextChangedListener(nameWatcher);
            editText.setTag(R.id.et_name, nameWatcher);
            EditText ke_et = baseViewHolder.getView(R.id.et_ke);
            ke_et.setText(allList.get(baseViewHolder.getAdapterPosition()).getMonthCount());

            // Moves focus to the amount field and keeps the keyboard up only for the row being
            // edited, once it has a name and no amount yet. After a suggestion is picked, that
            // row's rebind lands the cursor in its amount field.
            if (
                    TextUtils.isEmpty(allList.get(baseViewHolder.getAdapterPosition()).getMonthCount())
                    && baseViewHolder.getAdapterPosition() == updatingPosition
                    && !TextUtils.isEmpty(allList.get(baseViewHolder.getAdapterPosition()).getContent())) {
                ke_et.setFocusable(true);//设置输入框可聚集
                ke_et.setFocusableInTouchMode(true);//设置触摸聚焦
                ke_et.requestFocus();//请求焦点
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);//自动弹出键盘
            }
            // Stores the trimmed monthly amount into the row.
            ke_et.addTextChangedListener(new TextWatcherAdaper() {
                @Override
                public void afterTextChanged(Editable s) {
                    String trim = s.toString().trim();
                    allList.get(baseViewHolder.getAdapterPosition()).setMonthCount(trim);
                }
            });
            RadioGroup rg = baseViewHolder.getView(R.id.rg_lay);
            // rb_1 stores agentId 1, rb_2 stores 8, and any other checked id stores 2.
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_1) {
                        allList.get(baseViewHolder.getAdapterPosition()).setAgentId(1);
                    } else if (checkedId == R.id.rb_2) {
                        allList.get(baseViewHolder.getAdapterPosition()).setAgentId(8);
                    } else {
                        allList.get(baseViewHolder.getAdapterPosition()).setAgentId(2);
                    }
                }
            });
            // The listener is already attached, so this setChecked also fires it. A stored agentId
            // other than 1 or 8 checks rb_3 and is therefore rewritten to 2.
            if(allList.get(baseViewHolder.getAdapterPosition()).getAgentId()==1){
                baseViewHolder.setChecked(R.id.rb_1,true);
            }else if(allList.get(baseViewHolder.getAdapterPosition()).getAgentId()==8){
                baseViewHolder.setChecked(R.id.rb_2,true);
            }else{
                baseViewHolder.setChecked(R.id.rb_3,true);
            }
        }
    }

}
