/*
 * Searches the doctor's prescription list by name and keeps a short history of recent searches; in
 * edit mode it also lets the doctor pick several results and carry them into prescribing. A typed
 * or tapped query is moved to the front of the history, which is saved as JSON in shared
 * preferences, and is then passed to onRefresh. onRefresh posts page 1 and resets paging, and
 * onLoadMoreRequested fetches later pages using the same name and filters. The two filter
 * checkboxes open a popup, and its choice sets the shared type and rules fields and reruns the
 * search. When editType is 1, the edit button routes the selection by drug type, either back to
 * the caller as a result or on to KaiFang_Activity.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChangYongFang_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.CommonsIDBean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.NewSearchBean;
import com.cydavio.syrjys.hospital.SetTemplate.listener.IsSelectListener;
import com.cydavio.syrjys.hospital.ui.jingdianchufangActivity;
import com.cydavio.syrjys.hospital.ui.lishifangyulanyeActivity;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.view.ChooseCYFTypePopupWindow;
import com.cydavio.syrjys.prescribe.view.DrugTypeConfirmDialogFragment;
import com.cydavio.syrjys.widgets.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered as the adapter's load-more listener in initView, so the adapter calls
 * onLoadMoreRequested when the list is scrolled to its end.
 */
public class SearchNewActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.search_set_back)
    ImageView setBack;
    @BindView(R.id.search_delete_history)
    ImageView SearchDeleteHistory;
    @BindView(R.id.new_search_flowlayout)
    TagFlowLayout SearchFlowLayout;

    @BindView(R.id.new_search)
    SearchInputView newSearch;//搜索框
    /**
     * Read from the shared preference "id" in initView and sent as doctorId with every search
     * request.
     */
    private String doctorID;
    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;//经典处方列表
    @BindView(R.id.new_search_LinearLayout)
    LinearLayout SearchLinearLayout;
    @BindView(R.id.edit_upData)
    TextView editUpData;//去编辑按钮
    @BindView(R.id.shai_xuan_lay)
    LinearLayout shai_xuan_lay;
    /**
     * Holds the selected prescriptions while the drug-type confirm dialog is open, because the
     * dialog callbacks run later and read the list from here.
     */
    private ArrayList<ChangYongFang_Bean> tempLists;
    private ChangYongFang_Adapter adapter;

    /**
     * Last searched term. It is null until the first search, and onResume reruns the search only
     * once it is set. Load-more and the filter popup also reuse it.
     */
    private String searchName;
    /**
     * Type filter sent to the server. Empty means no type parameter is sent. The popup's choices
     * 0, 1 and 2 set it to "3", "2" and "1", and choice 3 clears it.
     */
    private String type;
    /**
     * Next page number for load-more. onRefresh sets it to 2 after page 1 arrives, and each
     * non-empty load-more page raises it by one.
     */
    private int currentPage;

    /**
     * Records which checkbox opened the popup: 3 for the prescription-type box and 2 for the
     * time/count box. The popup callback uses it to decide which field the choice updates.
     */
    private int updateIndex;
    /**
     * Rule sent to the server only when type is "1" or "2". Its value "0" also makes rows show
     * their time instead of a use count.
     */
    private String rules = "0";
    /**
     * Comes from the intent extra "editType", which defaults to 0. A value of 1 shows the row
     * checkboxes and the edit button, and makes the edit action return a result instead of
     * starting KaiFang_Activity.
     */
    private int editType;

    /**
     * Rebuilt on every selection change and used only to show the selected count on the edit
     * button.
     */
    private List<ChangYongFang_Bean> listData = new ArrayList<>();
    /**
     * Search history with the most recent entry first, capped at 10 by addBeanToList. It is
     * reloaded from preferences in onResume, so it is null until the first onResume.
     */
    LinkedList<NewSearchBean> tempList;

    /**
     * Product list loaded from preferences in initData. It stays null when nothing is stored, and
     * in that case drug-type names are shown blank.
     */
    List<AllHealthProductsBean> allHealthProductsBeanList;
    /**
     * Non-null while the filter popup is showing. createChooseDrugTypeDialog uses it to avoid
     * opening a second popup.
     */
    private ChooseCYFTypePopupWindow chooseDrugTypePopupWindow;
    @BindView(R.id.drug_type_checkbox)
    CheckBox drug_type_checkbox;
    @BindView(R.id.time_count_type_checkbox)
    CheckBox time_count_type_checkbox;

    @BindView(R.id.rl_container)
    LinearLayout rl_container;

    /**
     * App settings loaded from preferences. Its agent list decides which drug types are supported,
     * and a null value is treated as supporting none.
     */
    private QueryYztAppSetBean queryYztAppSetBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_new;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            editType = getIntent().getIntExtra("editType", 0);
        }
        //点击导航栏的返回箭头
        setBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doctorID = SPUtils.getSharedStringData(mContext, "id");
        final EditText et_input = newSearch.getInputView();
        et_input.setFocusable(true);
        et_input.requestFocus();
        // Posting the call delays the keyboard until the view has been laid out and holds the
        // focus requested just above.
        et_input.post(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(SearchNewActivity.this, et_input);
            }
        });
        //禁止输入表情
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // find() scans the whole inserted text. If one matching character appears in a
                // paste, the entire insertion is dropped: returning "" rejects it, while returning
                // null accepts the source unchanged.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUitl.show("不支持输入表情", Toast.LENGTH_SHORT);
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the whole filter array on the input view, so this emoji filter
        // becomes its only filter.
        et_input.setFilters(new InputFilter[]{emojiFilter});
        newSearch.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {

            @Override
            public void onSearchViewCancelInput() {
            }

            @Override
            public void onSearchViewDoSearch(String text) {
                //必须包含一个字及以上
                if (text.length() > 0) {
                    //添加到历史
                    if (tempList != null) {//1.查询列表中是否相同，2.将相同的移到第一位
                        // Removes the first entry with the same name, so a repeated query moves to
                        // the front instead of appearing twice. The break stops the loop right
                        // after removal, before later indices shift.
                        for (int n = 0; n < tempList.size(); n++) {
                            NewSearchBean temp = tempList.get(n);
                            if (temp.getName().equals(text)) {
                                tempList.remove(temp);
                                break;
                            }
                        }
                    }

                    NewSearchBean info1 = new NewSearchBean();
                    info1.setName(text);
                    if (!TextUtils.isEmpty(text)) {
                        // Prepends the query and trims the history to 10 entries, then saves the
                        // whole list as JSON under "new_history_search".
                        addBeanToList(info1);
                        SPUtils.setSharedStringData(mContext, "new_history_search", new Gson().toJson(tempList));
                    }

                    // Stored before the request so that load-more, the filter popup and onResume
                    // all reuse the same term.
                    searchName = text;
                    onRefresh(text);
                } else {
                    ToastUitl.show("搜索内容不能为空", Toast.LENGTH_SHORT);
                }
            }
        });
        initCheckBoxListener();
        recyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data. The empty view set below appears whenever a search
        // returns no rows.
        adapter = new ChangYongFang_Adapter(R.layout.changyongfang_item, null);
        recyclerSearch.setAdapter(adapter);
        View v = inflater.inflate(R.layout.search_new_no_data_layout, (ViewGroup) recyclerSearch.getParent(), false);
        adapter.setEmptyView(v);

        adapter.setOnLoadMoreListener(this);
        // Sets the initial state of the edit button. onRefresh later hides it in edit mode when a
        // search returns no rows.
        if (editType == 1) {
            editUpData.setVisibility(View.VISIBLE);
        } else {
            editUpData.setVisibility(View.GONE);
        }
        editUpData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEditDrugAction(v);
            }
        });
    }

    private void initCheckBoxListener() {
        // The starting label matches the starting empty type, which sends no type filter.
        drug_type_checkbox.setText("全部处方");
        drug_type_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking a box opens the popup with the box's current label as the selected
                // entry and index 3 for this box. Unchecking it closes the popup.
                if (b) {
                    createChooseDrugTypeDialog(drug_type_checkbox.getText().toString(), 3);
                } else {
                    dismissChooseDrugTypeDialg();
                }
            }
        });

        time_count_type_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    createChooseDrugTypeDialog(time_count_type_checkbox.getText().toString(), 2);
                } else {
                    dismissChooseDrugTypeDialg();
                }
            }
        });
    }

    private void createChooseDrugTypeDialog(String selectedType, int index) {
        // Returns while a popup is already open. Checking the other box at that moment opens
        // nothing, and updateIndex keeps the value of the box that opened the popup.
        if (chooseDrugTypePopupWindow != null) {
            return;
        }
        updateIndex = index;
        try {
            chooseDrugTypePopupWindow = new ChooseCYFTypePopupWindow(this, rl_container, 0, selectedType, index, new ChooseCYFTypePopupWindow.DrugTypeWindowListener() {
                @Override
                public void onClickDrugType(String drugTypeName, int type) {
                    // Maps the prescription-type choice to the type field. For example, choice 1
                    // sends type "2" and shows the time/count box on the next request. Choice 0
                    // also resets rules to "0", and choice 3 clears the filter and restores the
                    // "all" label.
                    if (updateIndex == 3) {
                        drug_type_checkbox.setText(drugTypeName);
                        if (type == 0) {
                            SearchNewActivity.this.type = "3";
                            rules = "0";
                        } else if (type == 1) {
                            SearchNewActivity.this.type = "2";
                        } else if (type == 2) {
                            SearchNewActivity.this.type = "1";
                        } else if (type == 3) {
                            SearchNewActivity.this.type = "";
                            drug_type_checkbox.setText("全部处方");
                        }

                    } else {
                        time_count_type_checkbox.setText(drugTypeName);
                        // For the time/count box, the choice index itself becomes the rule. For
                        // example, choice 2 sends rules "2".
                        rules = "" + type;
                    }

                    // Reruns page 1 with the current filters. searchName may still be null here if
                    // no search has run yet.
                    onRefresh(searchName);
                }

                @Override
                public void onDrugTypeWindowDismiss() {
                    // Unchecking both boxes keeps them in step with the closed popup. Clearing the
                    // field lets the next check create a new popup.
                    drug_type_checkbox.setChecked(false);
                    time_count_type_checkbox.setChecked(false);
                    chooseDrugTypePopupWindow = null;
                }

                @Override
                public void onDrugTypeWindowCreate() {

                }

                @Override
                public void onClickDrugTypeWindowBg() {
                    // A tap on the background only unchecks the boxes. The checkbox listeners then
                    // call dismissChooseDrugTypeDialg to close the popup.
                    drug_type_checkbox.setChecked(false);
                    time_count_type_checkbox.setChecked(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing when no popup is open. Otherwise it asks the popup to close and forgets it, so
     * a later check can open a new one.
     */
    private void dismissChooseDrugTypeDialg() {
        if (chooseDrugTypePopupWindow == null) {
            return;
        }
        chooseDrugTypePopupWindow.toDismissFilterWindow();
        chooseDrugTypePopupWindow = null;
    }
    /**
     * Loads page 1 for the given name and replaces the list contents. It shares the filter rules
     * with onLoadMoreRequested, so both must be changed together.
     */
    private void onRefresh(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorID);
        map.put("name", name);
        // Page 1 with 20 rows. Load-more uses the same row count, so changing one without the
        // other would skip or repeat rows.
        map.put("page", "" + 1);
        map.put("row", "" + 20);
        // With no type or type "3", the time/count box is hidden and rules is forced to "0".
        // Otherwise the box is shown and the stored rule is sent. For example, type "2" with rules
        // "1" sends rules=1.
        if (TextUtils.isEmpty(type) || TextUtils.equals(type, "3")) {
            time_count_type_checkbox.setVisibility(View.GONE);
            map.put("rules", "0");
        } else {
            time_count_type_checkbox.setVisibility(View.VISIBLE);
            map.put("rules", rules);
        }

        // The type key is left out entirely when no type filter is set.
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }

        // The signature is computed from the plain parameters, and both the signature parameters
        // and the plain map go into the request body.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post(AppConstant.URL.PUBLICFANG)
                .params(paramsSign)
                .params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<ChangYongFang_Bean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        // Results replace the history panel.
                        SearchLinearLayout.setVisibility(View.GONE);
                        recyclerSearch.setVisibility(View.VISIBLE);
                        List<ChangYongFang_Bean> data = response.body().data;
                        if (data != null) {
                            shai_xuan_lay.setVisibility(View.VISIBLE);
                            if (editType == 1) {
                                editUpData.setVisibility(View.VISIBLE);
                            }
                            // Page 1 is now shown, so the next load-more asks for page 2.
                            currentPage = 2;
                            adapter.setNewData(data);
                            // An empty result keeps the adapter's empty view and, in edit mode,
                            // hides the edit button.
                            if (data.size() <= 0) {
                                if (shai_xuan_lay.getVisibility() == View.VISIBLE) {
                                    shai_xuan_lay.setVisibility(View.VISIBLE);
                                }
                                if (editType == 1) {
                                    editUpData.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (shai_xuan_lay.getVisibility() == View.VISIBLE) {
                                shai_xuan_lay.setVisibility(View.VISIBLE);
                            }
                            if (editType == 1) {
                                editUpData.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure. It removes the "no more data"
                        // footer left by an earlier load-more, so a new result set does not end
                        // with it.
                        adapter.removeAllFooterView();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorID);
        map.put("name", searchName);
        map.put("page", "" + currentPage);
        map.put("row", "" + 20);

        if (TextUtils.isEmpty(type) || TextUtils.equals(type, "3")) {
            time_count_type_checkbox.setVisibility(View.GONE);
            map.put("rules", "0");
        } else {
            time_count_type_checkbox.setVisibility(View.VISIBLE);
            map.put("rules", rules);
        }

        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post(AppConstant.URL.PUBLICFANG)
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        List<ChangYongFang_Bean> data = response.body().data;
                        // A non-empty page is appended and advances the page counter. An empty or
                        // null page ends loading and adds the "no more" footer. For example, page
                        // 2 with rows moves currentPage to 3, and an empty page 3 adds the footer.
                        if (data != null && data.size() > 0) {
                            currentPage++;
                            adapter.addData(data);
                        } else {
                            adapter.loadComplete();
                            View view = SearchNewActivity.this.inflater.inflate(R.layout.item_no_no_data3, (ViewGroup) recyclerSearch.getParent(), false);
                            adapter.addFooterView(view);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        super.onError(response);
                        // currentPage is unchanged on failure, so a retry asks for the same page
                        // again.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    @Override
    protected void onResume() {
        // Reloads the history and reruns the last search each time the screen returns to the
        // foreground, such as after a detail screen closes.
        super.onResume();
        getHistoryData();
        if (this.searchName != null) {
            onRefresh(this.searchName);
        }
    }

    @Override
    public void initData() {
        // Both lookups come from values cached in preferences. They stay null when nothing is
        // stored there.
        String drugTypeListStr = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(drugTypeListStr)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(drugTypeListStr, AllHealthProductsBean[].class);
        }
        String queryYztAppSetStr = SPUtils.getSharedStringData(this, "QueryYztAppSetBean");
        if (!TextUtils.isEmpty(queryYztAppSetStr)) {
            queryYztAppSetBean = GsonUtils.parseData(queryYztAppSetStr, QueryYztAppSetBean.class);
        }
    }

    private void getHistoryData() {
        String history = SPUtils.getSharedStringData(mContext, "new_history_search");
        // Gson returns null for an absent or empty string, and clearing the history stores an
        // empty string. In that case a new empty list is created and the history panel is hidden.
        tempList = new Gson().fromJson(history, new TypeToken<LinkedList<NewSearchBean>>() {
        }.getType());
        if (tempList == null) {
            tempList = new LinkedList<>();
            SearchLinearLayout.setVisibility(View.GONE);
        } else {
            SearchLinearLayout.setVisibility(View.VISIBLE);
        }
        setFlowLayoutData(SearchFlowLayout, tempList);
    }

    /**
     * Shows each history entry as a tag. Tapping a tag moves that entry to the front, saves the
     * history and runs the search.
     */
    private void setFlowLayoutData(final TagFlowLayout tagFlowLayout, final List<NewSearchBean> commSearchBeanList) {
        tagFlowLayout.setAdapter(new TagAdapter<NewSearchBean>(commSearchBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, NewSearchBean commSearchBean) {
                TextView tv = (TextView) SearchNewActivity.this.inflater.inflate(R.layout.search_tag_view, tagFlowLayout, false);
                tv.setText(commSearchBean.getName());
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The entry is read before tempList is changed. When this adapter is built from
                // getHistoryData, commSearchBeanList is that same list.
                NewSearchBean tempInfo = commSearchBeanList.get(position);
                for (int n = 0; n < tempList.size(); n++) {
                    NewSearchBean temp = tempList.get(n);
                    if (temp.getName().equals(tempInfo.getName())) {
                        tempList.remove(temp);
                        break;
                    }
                }
                addBeanToList(tempInfo);
                SPUtils.setSharedStringData(mContext, "new_history_search", new Gson().toJson(tempList));

                searchName = tempInfo.getName();
                onRefresh(tempInfo.getName());
                // Also puts the tapped term into the search box.
                newSearch.setSearchTextAndSearch(tempInfo.getName());
                return true;
            }
        });
    }

    /**
     * Prepends the entry, and when the list reaches 11 it drops the oldest, keeping 10. For
     * example, 10 entries plus a new one give 11, and the last one is removed. The check relies on
     * each call adding exactly one entry.
     */
    private void addBeanToList(NewSearchBean info) {
        tempList.addFirst(info);
        if (tempList.size() == 11) {
            tempList.removeLast();
        }
    }

    /**
     * Binds one prescription row. As IsSelectListener, it recounts the selection after each
     * checkbox or row toggle.
     */
    class ChangYongFang_Adapter extends BaseQuickAdapter<ChangYongFang_Bean> implements IsSelectListener {

        public ChangYongFang_Adapter(int layoutResId, List<ChangYongFang_Bean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final ChangYongFang_Bean item) {

            holder.setText(R.id.changyongfang_name, item.getName());

            // Only type "3" rows show a drug-type label, resolved from agentType through the
            // cached product list.
            if ("3".equals(item.getType())) {
                String drugTypeName = "";
                if (allHealthProductsBeanList != null) {
                    drugTypeName = PrescribeOnlineBasicBean.getDrugTypeNameByType(item.getAgentType(), allHealthProductsBeanList);
                }
                holder.setText(R.id.tv_drug_type, drugTypeName);
                View typeView = holder.getView(R.id.tv_drug_type);
                typeView.setVisibility(View.VISIBLE);
            } else {
                View typeView = holder.getView(R.id.tv_drug_type);
                typeView.setVisibility(View.GONE);
            }
            // Joins each drug as name, weight and the gram unit followed by a separator. For
            // example, drugs A 10 and B 5 give "A10克丶B5克丶". Unlike the preview text built on row
            // click, the trailing separator is kept here.
            String drug = "";
            for (int i = 0; i < item.getDrug().size(); i++) {
                drug += item.getDrug().get(i).getName() + item.getDrug().get(i).getWeight() + "克丶";
            }
            holder.setText(R.id.yaopin_name, drug);
            // Rule "0" always shows the time. Under any other rule, type "3" rows still show the
            // time and other rows show the use count. A non-zero count is colored; for example, 4
            // gives "使用4次" with 4 highlighted.
            if (TextUtils.equals("0", rules)) {
                holder.setText(R.id.yaofang_time, TimeUtil.getCustomTiemTwo(item.getTime(), TimeUtil.dateFormatYMDHMS));
            } else {
                if ("3".equals(item.getType())) {
                    holder.setText(R.id.yaofang_time, TimeUtil.getCustomTiemTwo(item.getTime(), TimeUtil.dateFormatYMDHMS));
                } else {
                    if (item.getUseCount() == 0) {
                        holder.setText(R.id.yaofang_time, "使用" + item.getUseCount() + "次");
                    } else {
                        holder.setText(R.id.yaofang_time, Html.fromHtml("使用<font color = '#BD6E18'>" + item.getUseCount() + "</font>次"));
                    }
                }
            }

            // The checked state is set from the item on every bind, so recycled views show the
            // right selection.
            final CheckBox checkBox = holder.getView(R.id.changyongfang_check);
            if (editType == 1) {
                checkBox.setVisibility(View.VISIBLE);
                //显示多选按钮
                checkBox.setChecked(item.isSelect());
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // Flips the select flag of the item at the holder's current position, syncs the box to
            // it and updates the selected count.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getData().get(holder.getPosition()).isSelect()) {
                        getData().get(holder.getPosition()).setSelect(!getData().get(holder.getPosition()).isSelect());
                    } else {
                        getData().get(holder.getPosition()).setSelect(!getData().get(holder.getPosition()).isSelect());
                    }
                    checkBox.setChecked(getData().get(holder.getPosition()).isSelect());
                    isSelect();
                }
            });
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a row click toggles the selection. Otherwise type "1" opens the
                    // classic prescription page, type "2" opens CommonSideActivity, and any other
                    // type opens the history preview.
                    if (editType == 1) {
                        if (getData().get(holder.getPosition()).isSelect()) {
                            getData().get(holder.getPosition()).setSelect(!getData().get(holder.getPosition()).isSelect());
                        } else {
                            getData().get(holder.getPosition()).setSelect(!getData().get(holder.getPosition()).isSelect());
                        }
                        checkBox.setChecked(getData().get(holder.getPosition()).isSelect());
                        isSelect();
                    } else if (item.getType().equals("1")) {
                        Intent intent = new Intent(mContext, jingdianchufangActivity.class);
                        intent.putExtra("zzcc", item.getAuthor().toString());
                        intent.putExtra("bean", (Parcelable) item);
                        intent.putExtra("zz", item.getAttending().toString().replace("\n", ","));
                        intent.putExtra("name", item.getName());
                        intent.putExtra("text", item.getDrugName());
                        mContext.startActivity(intent);
                    } else if (item.getType().equals("2")) {
                        Intent intent = new Intent(mContext, CommonSideActivity.class);
                        if (item.getTime() != null) {
                            // Converts the stored time into the minute-level display format. A
                            // null time is passed as an empty string.
                            intent.putExtra("time", TimeUtil.getStringByFormat(item.getTime(),TimeUtil.dateFormatYMDHMS,TimeUtil.dateFormatY_M_DHM));
                        } else {
                            intent.putExtra("time", "");
                        }

                        intent.putExtra("id", item.getId());
                        intent.putExtra("name", item.getName());
                        intent.putExtra("text", item.getDrugName());
                        intent.putExtra("bean", (Parcelable) item);
                        mContext.startActivity(intent);
                    } else {
                        String drug = "";
                        String getAgentTypeName = "";
                        // Each drug weight is multiplied by the prescription's multiple. For agent
                        // types 8 and 2, drugs with a special decoction id above 1 also get that
                        // decoction name in parentheses.
                        for (int i = 0; i < item.getDrug().size(); i++) {
                            if(item.getAgentType() == 8 || item.getAgentType() == 2){
                                if (item.getDrug().get(i).getSpecialDecoctionId() > 1){
                                    drug += item.getDrug().get(i).getName() + item.getDrug().get(i).getWeight()*item.getDrugMultiple() + "克" + "(" + item.getDrug().get(i).getSpecialDecoctionName() +")"+ "丶";
                                }else{
                                    drug += item.getDrug().get(i).getName() + item.getDrug().get(i).getWeight()*item.getDrugMultiple() + "克丶";
                                }
                            } else {
                                drug += item.getDrug().get(i).getName() + item.getDrug().get(i).getWeight()*item.getDrugMultiple() + "克丶";
                            }

                        }
                        // Removes the trailing separator so the preview text ends with the last
                        // drug.
                        if (drug.endsWith("丶")) {//去掉结尾的丶
                            drug = drug.substring(0, drug.length() - 1);
                        }

                        if (allHealthProductsBeanList != null) {
                            getAgentTypeName = PrescribeOnlineBasicBean.getDrugTypeNameByType(item.getAgentType(), allHealthProductsBeanList);
                        }
                        Intent intent = new Intent(mContext, lishifangyulanyeActivity.class);
                        intent.putExtra("time", TimeUtil.getStringByFormat(item.getTime(),TimeUtil.dateFormatYMDHMS,TimeUtil.dateFormatY_M_DHM));
                        intent.putExtra("times", item.getDrugMultiple());
                        intent.putExtra("name", item.getName());
                        intent.putExtra("text", drug);
                        intent.putExtra("bean", (Parcelable) item);
                        intent.putExtra("getAgentTypeName", getAgentTypeName);
                        intent.putExtra("getAgentType",item.getAgentType());
                        mContext.startActivity(intent);
                    }
                }
            });

        }

        @Override
        public void isSelect() {
            listData.clear();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).isSelect()) {
                    listData.add(adapter.getData().get(i));
                }
            }
            String upDate = "";
            if (listData.size() > 0) {
                upDate = "(" + listData.size() + ")";
            } else {
                upDate = "";
            }
            editUpData.setText("去编辑" + upDate);
        }
    }



    @OnClick(R.id.search_delete_history)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_delete_history://删除搜索历史
                // Stores an empty string, which getHistoryData later turns into an empty history
                // with the panel hidden.
                SPUtils.setSharedStringData(mContext, "new_history_search", "");
                tempList.clear();
                // A new empty list is passed so the tag view shows no entries.
                setFlowLayoutData(SearchFlowLayout, new ArrayList<NewSearchBean>());
                SearchLinearLayout.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Posts the selected prescriptions as a JSON array of id/type pairs for the doctor. The
     * response body is not used.
     */
    private void ediCommonList(String commons) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", getDoctorId());
        map.put("commons", commons);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.EDI_COMMON_LIST)
                .params(paramsSign)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {

                    }
                });
    }

    /**
     * Collects the selected rows and decides, from their drug type and the current prescription's
     * type, whether to go on directly or ask the doctor to confirm a type.
     */
    private void doEditDrugAction(View v) {
        //.保存列表中所有选中的药方
        ArrayList<ChangYongFang_Bean> list = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelect()) {
                list.add(adapter.getData().get(i));
            }
        }
        // With nothing selected, only a toast is shown and nothing else happens.
        if (list.size() <= 0) {
            ToastUitl.show("请选择药方", Toast.LENGTH_SHORT);
            return;
        }
        List<CommonsIDBean> idBeanList = new ArrayList<>();
        for (ChangYongFang_Bean bean : list) {
            CommonsIDBean commonsIDBean = new CommonsIDBean();
            commonsIDBean.setId(bean.getId());
            commonsIDBean.setType(bean.getType());
            idBeanList.add(commonsIDBean);
            ediCommonList(GsonUtils.toJson(idBeanList));
        }
        // The current type comes from the intent and defaults to 0. The history type is taken from
        // the first selected row only.
        int currentDrugType = getIntent().getIntExtra("drugType", 0);//本次处方的当前处方
        int lishiDrugType = list.get(0).getAgentType();//历史方的药方类型
        //处理对应的飞跳和变更
        if (PrescribeOnlineBasicBean.checkIsRightDrugType(lishiDrugType)
                && (!PrescribeOnlineBasicBean.checkIsRightDrugType(currentDrugType) || lishiDrugType != currentDrugType)) {//历史方类型有效且与当前方类型不同
            // Branch taken when the history type is supported by the settings and there is no
            // valid current type. The selection then goes straight on with the history type,
            // returned as a result in edit mode or passed to KaiFang_Activity otherwise.
            if (queryYztAppSetBean != null && QueryYztAppSetBean.isContainTheType(queryYztAppSetBean.getAgentList(), list.get(0).getAgentType()) && !PrescribeOnlineBasicBean.checkIsRightDrugType(currentDrugType)) {//当前方没生成且药房支持历史方剂型，直接去开方页面
                if (editType == 1) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("list", list);
                    intent.putExtra("drugType", list.get(0).getAgentType());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, KaiFang_Activity.class);
                    intent.putParcelableArrayListExtra("list", list);
                    intent.putExtra("drugType", list.get(0).getAgentType());
                    startActivity(intent);
                    finish();
                }
            } else if (PrescribeOnlineBasicBean.checkIsRightDrugType(currentDrugType) && queryYztAppSetBean != null && QueryYztAppSetBean.isContainTheType(queryYztAppSetBean.getAgentList(), list.get(0).getAgentType()) && currentDrugType != list.get(0).getAgentType()) {//当两个方都存在且不一致，弹窗提示
                // Both types are valid and supported but differ, so the confirm dialog lets the
                // doctor choose one of them. tempLists keeps the selection for the dialog
                // callbacks.
                tempLists = list;
                showDrugTypeConfirmDialog(allHealthProductsBeanList,
                        this.getString(R.string.drug_type_change_note_message_string),
                        currentDrugType,
                        list.get(0).getAgentType());

            } else if (queryYztAppSetBean == null || !QueryYztAppSetBean.isContainTheType(queryYztAppSetBean.getAgentList(), list.get(0).getAgentType())) {//弹窗提示没有配置
                // The settings are missing or do not list the history type. The dialog shows that
                // message and passes -1 as the history type.
                tempLists = list;
                showDrugTypeConfirmDialog(allHealthProductsBeanList,
                        "当前药房不存在您选择的历史方剂型，无法切换",
                        currentDrugType,
                        -1);
            }
        } else {//历史方类型无效或与当前方一致，不指定剂型，默认去开方页
            // When the history type is invalid or equals the current one, no drugType extra is
            // sent.
            if (editType == 1) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("list", list);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent(this, KaiFang_Activity.class);
                intent.putParcelableArrayListExtra("list", list);
                startActivity(intent);
                finish();
            }
        }
    }
    /**
     * Shows the type-confirm dialog. Picking the left or right type forwards that type with
     * tempLists, reselection forwards -1, and cancel leaves the screen as it is. Each forwarding
     * path returns a result in edit mode or otherwise starts KaiFang_Activity, then closes this
     * screen.
     */
    private void showDrugTypeConfirmDialog(List<AllHealthProductsBean> drugAllTypes, String message, int currentDrugType, int hisDrugType) {
        DrugTypeConfirmDialogFragment dialogFragment = new DrugTypeConfirmDialogFragment();
        dialogFragment.setBaseData(drugAllTypes, "剂型确认", message,
                currentDrugType, hisDrugType);
        dialogFragment.setBaseConfirmListener(new DrugTypeConfirmDialogFragment.BaseConfirmListener() {

            @Override
            public void onCheckLeftType(int leftType) {
                if (editType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("list", tempLists);
                    intent.putExtra("drugType", leftType);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(SearchNewActivity.this, KaiFang_Activity.class);
                    intent.putExtra("list", tempLists);
                    intent.putExtra("drugType", leftType);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onCheckRightType(int rightType) {
                if (editType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("list", tempLists);
                    intent.putExtra("drugType", rightType);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(SearchNewActivity.this, KaiFang_Activity.class);
                    intent.putExtra("list", tempLists);
                    intent.putExtra("drugType", rightType);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onReselection() {
                if (editType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("list", tempLists);
                    intent.putExtra("drugType", -1);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(SearchNewActivity.this, KaiFang_Activity.class);
                    intent.putExtra("list", tempLists);
                    intent.putExtra("drugType", -1);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The dialog is shown through a fade transaction under the tag "chongtu".
        dialogFragment.show(fragmentTransaction, "chongtu");
    }
}
