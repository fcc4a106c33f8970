/*
 * Drives a goods search screen. Typing sends a name query to the server and shows the matches in a
 * list; an empty result brings back a panel of local search history and server-supplied common
 * searches. History is an in-memory LinkedList (tempList) mirrored as JSON in shared preferences
 * under "history_search", reloaded on every resume and capped at ten entries. Pressing Enter,
 * tapping a history or common tag, or tapping a suggestion row each move the chosen name to the
 * front of that history and save it, except that Enter skips saving empty text. Each of them then
 * opens GoodsSearchActivity with the name and a TAG of "SearchActivity".
 */
package com.cydavio.syrjys.goods.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.MaxLengthWatcher;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.goods.bean.CommSearchBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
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

public class SearchActivity extends BaseActivity {


    @BindView(R.id.search_goods_history_layout)
    LinearLayout historyLl;
    @BindView(R.id.id_flowlayout1)
    TagFlowLayout mFlowLayout1;
    @BindView(R.id.search_goods_often_layout)
    LinearLayout oftenLl;
    @BindView(R.id.id_flowlayout2)
    TagFlowLayout mFlowLayout2;

    @BindView(R.id.search_LinearLayout)
    LinearLayout searchLinearLayout;
    @BindView(R.id.search_listView)
    FillListView listView;
    @BindView(R.id.search_editText)
    EditText searchEt;
    @BindView(R.id.search_titleBar)
    NormalTitleBar titleBar;
    /**
     * Suggestion list adapter. It is created with no data and filled only by getGoodsByName
     * results.
     */
    SearchAdapter adapter;
    /**
     * Search history, newest first. getHistoryData replaces the whole list whenever it reloads,
     * and the Enter key, tag clicks, suggestion rows and the delete button all share it.
     */
    LinkedList<CommSearchBean> tempList;

    @Override
    public void initView() {
        titleBar.setTitleText("搜索");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Rejects any inserted chunk that contains a character matched by the pattern. Returning
        // an empty string drops the whole insertion, not just the matched character, and shows a
        // toast. Returning null keeps the text as typed.
        InputFilter filter = new InputFilter() {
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
        // setFilters replaces the field's existing filter array with this single filter.
        searchEt.setFilters(new InputFilter[]{filter});
        //搜索
        searchEt.addTextChangedListener(new MaxLengthWatcher(20, searchEt) {
            @Override
            public void editChangeTextStr(String etStr) {
                // Each text change reported by the watcher sends one fuzzy-name request to the
                // server.
                getGoodsByName(etStr);
            }

            @Override
            public void editTextStr(String etStr) {

            }

        });
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key-up, so a single Enter press, which sends both a down and an up
                // event, triggers only one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    //搜索动作
                    String goodsName = searchEt.getText().toString();
                    // Removes any entry with the same name first, so repeating a search moves it
                    // to the front instead of adding a duplicate.
                    for (int i = 0; i < tempList.size(); i++) {
                        CommSearchBean bean = tempList.get(i);
                        if (bean.getName().equals(goodsName)) {
                            tempList.remove(bean);
                            break;
                        }
                    }
                    CommSearchBean bean = new CommSearchBean();
                    bean.setName(goodsName);
                    // Empty text still opens the results screen but is never written to history.
                    if (!TextUtils.isEmpty(goodsName)) {
                        addBeanToList(bean);
                        // History is persisted right after each change so it survives leaving the
                        // screen; the next getHistoryData call reads it back.
                        SPUtils.setSharedStringData(mContext, "history_search", new Gson().toJson(tempList));
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsName", goodsName);
                    bundle.putString("TAG", "SearchActivity");
                    startActivity(GoodsSearchActivity.class, bundle);
                    return true;
                }
                return false;
            }
        });
        adapter = new SearchAdapter(mContext, null, R.layout.search1_item);
        listView.setAdapter(adapter);

    }

    /**
     * Inserts newest first and trims to ten. With ten saved entries, adding one makes eleven and
     * the oldest (last) entry is dropped. Callers remove same-name entries beforehand, so the size
     * grows one at a time and the equality check is enough.
     */
    private void addBeanToList(CommSearchBean bean) {
        tempList.addFirst(bean);
        if (tempList.size() == 11) {
            tempList.removeLast();
        }
    }

    /**
     * 模糊查询商品
     */
    private void getGoodsByName(String etStr) {
        // Sends the typed text plus the stored member id. Both the signature map from
        // ParamsSignUtils and the raw parameters are attached to the request.
        Map<String, String> params = new HashMap<>();
        params.put("name", etStr);
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<CommSearchBean>>>post(AppConstant.URL.QUERY_GOODS_BY_NAME).params(signParams)
                .params(params)
                .tag(this).execute(new JsonCallback<BaseResponse<List<CommSearchBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<CommSearchBean>>> response) {
                //有数据展示数据，没数据展示常用搜索
                List<CommSearchBean> resultData = response.body().data;
                // A non-empty result replaces the list contents and shows the list in place of the
                // history/common panel. An empty or null result hides the list and brings the
                // panel back.
                if (resultData != null && resultData.size() > 0) {
                    adapter.clearDatas();
                    adapter.addData(resultData);
                    listView.setVisibility(View.VISIBLE);
                    searchLinearLayout.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    searchLinearLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void initData() {
        getHistoryData();
        getCommSearchData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getHistoryData();
    }

    /**
     * 获取历史搜索
     */
    private void getHistoryData() {
        String historyStr = SPUtils.getSharedStringData(mContext, "history_search");
        Gson gson = new Gson();
        // Deserialises into a LinkedList because addBeanToList uses addFirst and removeLast on it.
        tempList = gson.fromJson(historyStr, new TypeToken<LinkedList<CommSearchBean>>() {
        }.getType());
        // A missing or cleared preference can leave Gson returning null, so this falls back to an
        // empty list before anything reads the size.
        if (tempList == null) {
            tempList = new LinkedList<CommSearchBean>();
        }
        if (tempList.size() == 0) {
            historyLl.setVisibility(View.GONE);
        } else {
            historyLl.setVisibility(View.VISIBLE);
        }

        setFlowLayoutData(mFlowLayout1, tempList);
    }

    /**
     * 常用搜索数据
     */

    private void getCommSearchData() {
        Map<String, String> params = new HashMap<>();
        params.put("", "");
        params.put("", "");
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(params);
        // Unlike the per-keystroke name query, this request uses DialogCallback. It is called only
        // from initData, so the common-search tags load once per initData call.
        OkGo.<BaseResponse<List<CommSearchBean>>>post(AppConstant.URL.QUERY_COMMON_SEARCH).params(signParams)
                .params(params)
                .tag(this).execute(new DialogCallback<BaseResponse<List<CommSearchBean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<CommSearchBean>>> response) {
                List<CommSearchBean> resultData = response.body().data;
                // The section header is hidden when there is nothing to show, but the adapter is
                // still set with the result.
                if (resultData == null || resultData.size() == 0) {
                    oftenLl.setVisibility(View.GONE);
                } else {
                    oftenLl.setVisibility(View.VISIBLE);
                }
                setFlowLayoutData(mFlowLayout2, resultData);
            }
        });
    }

    /**
     * Binds one TextView tag per bean and wires each click to search for that bean's name. Used
     * for both the history layout and the common-search layout.
     */
    private void setFlowLayoutData(final TagFlowLayout tagFlowLayout, final List<CommSearchBean> commSearchBeanList) {
        tagFlowLayout.setAdapter(new TagAdapter<CommSearchBean>(commSearchBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, CommSearchBean commSearchBean) {
                TextView tv = (TextView) inflater.inflate(R.layout.search_tag_view,
                        tagFlowLayout, false);
                tv.setText(commSearchBean.getName());
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Reads the bean from the list captured at bind time before history is edited. For
                // the history layout that list is the current tempList, so the bean is removed and
                // re-added at the front rather than duplicated.
                CommSearchBean bean = commSearchBeanList.get(position);
                for (int i = 0; i < tempList.size(); i++) {
                    CommSearchBean bean1 = tempList.get(i);
                    if (bean1.getName().equals(bean.getName())) {
                        tempList.remove(bean1);
                        break;
                    }
                }
                addBeanToList(bean);
                // The tag layout is not rebound here; the new order appears after onResume reloads
                // history.
                SPUtils.setSharedStringData(mContext, "history_search", new Gson().toJson(tempList));
                Bundle bundle = new Bundle();
                bundle.putString("goodsName", bean.getName());
                bundle.putString("TAG", "SearchActivity");
                startActivity(GoodsSearchActivity.class, bundle);
                return true;
            }
        });

    }


    @OnClick({R.id.search_delete_history, R.id.search_cancleBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_cancleBtn:
                finish();
                break;
            case R.id.search_delete_history:
                // Clears both the stored history and the in-memory list, then rebinds the history
                // tags to an empty list and hides the section.
                SPUtils.removeSharedStringData(mContext, "history_search");
                SPUtils.setSharedStringData(mContext, "history_search", "");
                tempList.clear();
                setFlowLayoutData(mFlowLayout1, new ArrayList<>());
                historyLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Suggestion row adapter. Its click handler repeats the same history bookkeeping as the Enter
     * key and tag clicks.
     */
    class SearchAdapter extends CommonAdaper<CommSearchBean> {

        public SearchAdapter(Context context, List<CommSearchBean> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final CommSearchBean item) {
            TextView name = holder.getView(R.id.search1_item_name);
            name.setText(item.getName());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the suggestion list first, so returning from the results screen shows
                    // the history panel instead of stale suggestions.
                    listView.setVisibility(View.GONE);
                    searchLinearLayout.setVisibility(View.VISIBLE);
                    for (int j = 0; j < tempList.size(); j++) {
                        CommSearchBean bean = tempList.get(j);
                        if (bean.getName().equals(item.getName())) {
                            tempList.remove(bean);
                            break;
                        }
                    }
                    addBeanToList(item);
                    SPUtils.setSharedStringData(mContext, "history_search", new Gson().toJson(tempList));
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsName", item.getName());
                    bundle.putString("TAG", "SearchActivity");
                    startActivity(GoodsSearchActivity.class, bundle);
                }
            });
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }
}
