/*
 * Searches by name for the stored doctor id and keeps a history of up to ten names, saved as JSON
 * in shared preferences and shown as tags. Typing a query or tapping a tag moves that name to the
 * front of the history and saves it. It then stores the name in searchName and calls onRefresh for
 * page one, after which the adapter's load-more callback fetches later pages using currentPage.
 * tempList is the in-memory history shared by the search listener, the tag listener and the delete
 * button. onResume reloads it from preferences and reruns the last search.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.bean.ResultBean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.NewSearchBean;
import com.cydavio.syrjys.hospital.adapter.Hospital_Doctor_List_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Doctor_List_Bean;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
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

public class SearchChuFangActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.search_set_back)
    ImageView setBack;
    @BindView(R.id.new_search)
    SearchInputView newSearch;
    @BindView(R.id.new_search_flowlayout)
    TagFlowLayout SearchFlowLayout;
    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;
    @BindView(R.id.new_search_LinearLayout)
    LinearLayout SearchLinearLayout;
    @BindView(R.id.search_delete_history)
    ImageView SearchDeleteHistory;
    /**
     * History, newest first; reassigned from preferences by getHistoryData on each onResume.
     */
    LinkedList<NewSearchBean> tempList;
    private String searchName;

    private String doctorID;
    private Hospital_Doctor_List_Adapter adapter;
    /**
     * Next page for load-more: set to 2 after a successful refresh and raised by one for each
     * non-empty page.
     */
    private int currentPage;
    List<AllHealthProductsBean> allHealthProductsBeanList;

    /**
     * When preference jumpHtml equals "1" and recipeSearch is non-empty, a web page built from
     * recipeSearch opens instead of this screen, started from the application context rather than
     * the given activity.
     */
    public static void startActivity(Activity activity) {

        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "recipeSearch"))) {
            AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "recipeSearch")));
        } else {
            Intent intent = new Intent(activity, SearchChuFangActivity.class);
            activity.startActivity(intent);
        }

    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Doctor id read once here and sent with every search and page request.
        doctorID = SPUtils.getSharedStringData(mContext, "id");


        EditText et_input = newSearch.getInputView();
        et_input.setFocusable(true);
        et_input.requestFocus();
        // Posted so the keyboard request runs on a later pass of the UI thread, after focus has
        // been requested.
        et_input.post(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(SearchChuFangActivity.this, et_input);
            }
        });


        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            // Rejects the whole inserted chunk when any character matches one of the pattern's
            // ranges: returning "" drops it, while null keeps the input unchanged. For example,
            // pasting text containing one emoji inserts nothing.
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
        // This array replaces any filters the view already had.
        et_input.setFilters(new InputFilter[]{emojiFilter});



        newSearch.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewCancelInput() {

            }

            @Override
            public void onSearchViewDoSearch(String msg) {

                // Non-empty text is de-duplicated by name (first match only), put at the front of
                // the history, saved and searched; empty text only shows a toast.
                if (msg.length() > 0) {
                    if (tempList != null) {
                        for (int i = 0; i < tempList.size(); i++) {
                            NewSearchBean bean = tempList.get(i);
                            if (bean.getName().equals(msg)) {
                                tempList.remove(bean);
                                break;
                            }
                        }
                    }
                    NewSearchBean bean = new NewSearchBean();
                    bean.setName(msg);
                    if (!TextUtils.isEmpty(msg)) {
                        addBeanToList(bean);
                        // The whole list is stored as JSON under chu_fang_history_search, the key
                        // getHistoryData reads.
                        SPUtils.setSharedStringData(mContext, "chu_fang_history_search", new Gson().toJson(tempList));
                    }

                    searchName = msg;
                    onRefresh(msg);

                } else {
                    ToastUitl.show("搜索内容不能为空", Toast.LENGTH_SHORT);
                }
            }
        });

        //RecyclerView
        recyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Hospital_Doctor_List_Adapter(this, null);
        recyclerSearch.setAdapter(adapter);
        // Empty view inflated against the list's parent for its layout params but not attached,
        // then handed to the adapter.
        View inflate = inflater.inflate(R.layout.search_new_no_data_layout, (ViewGroup) recyclerSearch.getParent(), false);
        adapter.setEmptyView(inflate);
        adapter.setOnLoadMoreListener(this);
    }


    /**
     * Always asks for page 1 with 20 rows and type "0"; the same values are sent both through
     * ParamsSignUtils and as plain params.
     */
    private void onRefresh(String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorID);
        map.put("page", "1");
        map.put("row", "20");
        map.put("type", "0");
        map.put("name", msg);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<Hospital_Doctor_List_Bean>>>post(AppConstant.URL.QUERY_PRESCRIPTIONS_NEW)
                .params(paramsSign)
                .params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<Hospital_Doctor_List_Bean>>>(mContext) {
                    // A success hides the history panel and shows results; a null data list leaves
                    // the old rows and currentPage as they were.
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                        SearchLinearLayout.setVisibility(View.GONE);
                        recyclerSearch.setVisibility(View.VISIBLE);
                        List<Hospital_Doctor_List_Bean> result = response.body().data;
                        if (result != null) {
                            currentPage = 2;
                            adapter.setNewData(result);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Removes the end-of-list footer a previous load-more may have added,
                        // whether or not this request succeeded.
                        adapter.removeAllFooterView();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorID);
        // Example: after a refresh currentPage is 2; a page with rows appends them and raises it
        // to 3, while an empty or null page ends loading and appends the no-more footer instead.
        map.put("page", currentPage + "");
        map.put("row", "20");
        map.put("type", "0");
        // Uses searchName, so paging continues the last query typed or tapped, not the current
        // input text.
        map.put("name", searchName);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<Hospital_Doctor_List_Bean>>>post(AppConstant.URL.QUERY_PRESCRIPTIONS_NEW)
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<Hospital_Doctor_List_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                        List<Hospital_Doctor_List_Bean> result = response.body().data;
                        if (null != result && result.size() > 0) {
                            ++currentPage;
                            adapter.addData(result);
                        } else {
                            adapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_no_data3, (ViewGroup) recyclerSearch.getParent(), false);
                            adapter.addFooterView(view);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                        super.onError(response);
                        // On failure the adapter shows its retry state and currentPage is
                        // unchanged, so a retry asks for the same page.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded before the search reruns, and the last query is fetched again from
        // page 1 on each return to this screen.
        getHistoryData();
        if (searchName != null) {
            onRefresh(searchName);
        }
        // When the adapter holds a solutions bean, its record id is posted with state "1" and the
        // reply is ignored.
        if (adapter != null && adapter.getSolutionsBean() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("recordId", adapter.getSolutionsBean().getRecordId());
            map.put("state", "1");
            // 封装签名与公参
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
            OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.MODIFY_YAOFANG)
                    .params(paramsSign)
                    .params(map)
                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {

                        }
                    });
        }


    }

    private void getHistoryData() {
        String local = SPUtils.getSharedStringData(mContext, "chu_fang_history_search");
        // When the stored value yields no list, a new empty list is used and the history panel is
        // hidden; otherwise the panel is shown.
        tempList = new Gson().fromJson(local, (new TypeToken<LinkedList<NewSearchBean>>() {
        }).getType());
        if (tempList == null) {
            tempList = new LinkedList<>();
            SearchLinearLayout.setVisibility(View.GONE);
        } else {
            SearchLinearLayout.setVisibility(View.VISIBLE);
        }
        setFlowLayoutData(SearchFlowLayout, tempList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_chu_fang;
    }

    //初始化标签栏目自定义布局的方法
    private void setFlowLayoutData(TagFlowLayout tagFlowLayout, List<NewSearchBean> commSearchBeanList) {
        tagFlowLayout.setAdapter(new TagAdapter<NewSearchBean>(commSearchBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, NewSearchBean searchBean) {
                TextView tv = (TextView) inflater.inflate(R.layout.search_tag_view, tagFlowLayout, false);
                tv.setText(searchBean.getName());
                return tv;
            }
        });
        //设置标签点击事件
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped entry is read before tempList is edited, because from getHistoryData
                // this list is tempList itself and a removal would shift positions.
                NewSearchBean bean = commSearchBeanList.get(position);
                for (int i = 0; i < tempList.size(); i++) {
                    NewSearchBean temp = tempList.get(i);
                    if (temp.getName().equals(bean.getName())) {
                        tempList.remove(temp);
                        break;
                    }
                }

                // Same move-to-front as a typed search: the matching name was removed above, and
                // this entry goes first before the list is saved.
                addBeanToList(bean);
                SPUtils.setSharedStringData(mContext, "chu_fang_history_search", new com.google.gson.Gson().toJson(tempList));
                searchName = bean.getName();
                onRefresh(bean.getName());
                // Puts the tapped name into the input through the view's own method.
                newSearch.setSearchTextAndSearch(bean.getName());

                return true;
            }
        });
    }

    /**
     * Keeps at most ten entries: with ten stored, adding an eleventh at the front drops the oldest
     * from the end. Callers remove an existing equal name first.
     */
    private void addBeanToList(NewSearchBean newSearch) {
        tempList.addFirst(newSearch);
        if (tempList.size() == 11) {
            tempList.removeLast();
        }
    }

    @OnClick(R.id.search_delete_history)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_delete_history:

                //删除历史记录
                SPUtils.setSharedStringData(mContext, "chu_fang_history_search", "");
                // tempList is emptied in place, and the tags get a fresh empty list after the
                // saved history has been overwritten.
                tempList.clear();
                setFlowLayoutData(SearchFlowLayout, new ArrayList<>());
                SearchLinearLayout.setVisibility(View.GONE);
                break;
        }
    }
}
